/*
 * Boots the app under Robolectric and prints the view tree of the screen it reaches. Without the
 * activity system property it builds the launcher activity and follows the intent that activity
 * starts next. With the property it opens the named class of this package directly. Each printed
 * line gives the view's class and resource entry name, plus its text or last loaded URL, indented
 * two spaces per level.
 */
package com.valnoria.radiounivates;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in Robolectric, which stands for the phone, and prints the screen it shows:
 * mvn -q test -Dtest=Launch (add -Dactivity=ActivityFace for the Facebook screen).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Robolectric's player opens no connection: it needs to be told about the stream.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:8024/live"),
				new ShadowMediaPlayer.MediaInfo(3600000, 0));
		String name = System.getProperty("activity");
		Intent intent;
		if (name == null) {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// setup runs the launcher activity through create, start and resume, so any activity
			// it starts on creation is queued for getNextStartedActivity.
			Activity splash = Robolectric.buildActivity(
					Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
			// If the launcher activity started nothing during setup this is null, and the
			// getComponent call below throws.
			intent = shadowOf(splash).getNextStartedActivity();
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valnoria.radiounivates." + name);
		}
		Activity shown = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println(shown.getClass().getSimpleName() + " (" + shown.getTitle() + ")");
		// android.R.id.content is the frame that holds the layout set by setContentView, so the
		// printout starts at the app's own views.
		print(shown.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName());
		// Views without an id print their class only, since getResourceEntryName throws for NO_ID.
		if (view.getId() != View.NO_ID) {
			line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof WebView) {
			line.append(" ").append(shadowOf((WebView) view).getLastLoadedUrl());
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			// Children print depth-first with two more spaces per level; content starts at two, a
			// LinearLayout inside it at four, and a TextView inside that at six.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
