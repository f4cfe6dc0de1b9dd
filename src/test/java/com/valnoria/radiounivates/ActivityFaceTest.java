/*
 * Checks under Robolectric that ActivityFace loads its page in a JavaScript-enabled WebView, shows
 * a progress dialog that closes once loading finishes, puts the icone drawable beside its title,
 * and finishes only when the radio view is clicked.
 */
package com.valnoria.radiounivates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityFaceTest {

	@Test
	public void showsFacebookPageAndRadioCloses() {
		ActivityFace activity = Robolectric.buildActivity(ActivityFace.class).setup().get();
		WebView site = activity.findViewById(R.id.site);
		Dialog progress = ShadowDialog.getLatestDialog();

		assertEquals("http://m.facebook.com/campusradio", shadowOf(site).getLastLoadedUrl());
		assertTrue(site.getSettings().getJavaScriptEnabled());
		assertTrue(progress.isShowing());
		// Robolectric loads no page, so the test calls the client's onPageFinished itself; that
		// callback is what must dismiss the progress dialog.
		shadowOf(site).getWebViewClient().onPageFinished(site, "http://m.facebook.com/campusradio");
		assertFalse(progress.isShowing());

		TextView title = activity.findViewById(R.id.title);
		// Index 0 of getCompoundDrawables is the left drawable, so the icon must sit on the
		// title's left side.
		assertEquals(R.drawable.icone, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());

		activity.findViewById(R.id.face).performClick();
		activity.findViewById(R.id.mapa).performClick();
		// Clicks on face and mapa must leave the activity running; only radio finishes it.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.radio).performClick();
		assertTrue(activity.isFinishing());
	}
}
