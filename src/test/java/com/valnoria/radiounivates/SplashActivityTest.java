/*
 * Checks that the package's launcher intent resolves to SplashActivity and that, once set up, the
 * splash starts MainActivity and finishes itself.
 */
package com.valnoria.radiounivates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherOpensMainScreenAndFinishes() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valnoria.radiounivates");
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

		// No clock time is advanced after setup, so the start and finish must happen during
		// setup's create, start and resume steps.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
