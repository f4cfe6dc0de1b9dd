package libs;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Captures the scale of the activity's screen.
 */
public class ScreenSize {

	/**
	 * getMetrics writes into an existing object, so this one must be created first.
	 */
	private final DisplayMetrics metrics = new DisplayMetrics();

	public ScreenSize(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
}
