/*
 * Drives MainActivity under Robolectric to check its full-screen layout, the fundo play and stop
 * toggle with its wifi lock, the link buttons, the exit and offline dialogs, the options menu and
 * the contactExists lookup. Before each test, stream registers media info for the stream address
 * so ShadowMediaPlayer can prepare it, and keeps the ConnectivityManager so tests can swap the
 * active network. The player and lock are read from MainActivity's private player and wifiLock
 * fields by reflection. Work posted to the main looper, such as the prepared callback or a dialog
 * button's listener, takes effect only once the looper is idled.
 */
package com.valnoria.radiounivates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import contacts.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Its shadow lets a test replace the active network before the activity checks it.
	 */
	private ConnectivityManager connectivity;
	/**
	 * Kept so a test can change the stream's behaviour, such as its preparation delay, before
	 * starting the activity.
	 */
	private ShadowMediaPlayer.MediaInfo live;

	@Before
	public void stream() {
		// MediaInfo(3600000, 0) means an hour-long duration and zero preparation delay, so
		// preparation completes at the next looper idle.
		live = new ShadowMediaPlayer.MediaInfo(3600000, 0);
		// Registered before each activity is built, since the shadow player looks this info up
		// when the data source is set.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:8024/live"), live);
		connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the resource id the fundo button's current drawable came from, which tells the play,
	 * load and pause states apart.
	 */
	private static int image(MainActivity activity) {
		return shadowOf(((ImageButton) activity.findViewById(R.id.fundo)).getDrawable()).getCreatedFromResId();
	}

	private static MediaPlayer player(MainActivity activity) {
		// The field name must match MainActivity's private field; the offline test below expects
		// null here when no stream was started.
		return ReflectionHelpers.getField(activity, "player");
	}

	private static WifiLock lock(MainActivity activity) {
		return ReflectionHelpers.getField(activity, "wifiLock");
	}

	/** Clicks fundo and lets the player report it is prepared. */
	private static void play(MainActivity activity) {
		activity.findViewById(R.id.fundo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of an AlertDialog, whose listener runs through the main looper. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenShowsStationPagesFullScreen() {
		MainActivity activity = start();
		int flags = activity.getWindow().getAttributes().flags;
		WebView tocadas = activity.findViewById(R.id.tocadas);
		WebView musica = activity.findViewById(R.id.musica);

		// Both window flags are required: full screen and keep-screen-on.
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// No action bar feature means the activity shows no title bar.
		assertFalse(activity.getWindow().hasFeature(android.view.Window.FEATURE_ACTION_BAR));
		assertEquals("https://www.campusradio.example/radio/app/applist", shadowOf(tocadas).getLastLoadedUrl());
		assertEquals("https://www.campusradio.example/radio/app/noar", shadowOf(musica).getLastLoadedUrl());
		assertTrue(tocadas.getSettings().getJavaScriptEnabled() && musica.getSettings().getJavaScriptEnabled());
		// Each of the three image buttons must be visible and have a drawable.
		for (int id : new int[] {R.id.face, R.id.site, R.id.fundo}) {
			ImageButton button = activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertNotNull(button.getDrawable());
		}
		// The toggle starts in its play state.
		assertEquals(R.drawable.new_play, image(activity));
	}

	@Test
	public void fundoPlaysAndStopsTheStream() {
		MainActivity activity = start();
		View fundo = activity.findViewById(R.id.fundo);

		fundo.performClick();
		// Captured after the first click; the second click below comes while it is still preparing
		// and must keep the load image.
		MediaPlayer first = player(activity);
		assertEquals(R.drawable.new_load, image(activity));
		fundo.performClick();
		assertEquals(R.drawable.new_load, image(activity));
		// Only after the looper runs the prepared callback does the button switch to pause, with
		// playback running and the wifi lock held.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.new_pause, image(activity));
		assertTrue(first.isPlaying());
		assertTrue(lock(activity).isHeld());

		fundo.performClick();
		assertEquals(R.drawable.new_play, image(activity));
		// END is the shadow state after release, so a stop must release the player, not merely
		// pause it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertFalse(lock(activity).isHeld());

		// Playing after a stop must work again; the player is read anew because the old one has
		// been released.
		play(activity);
		assertEquals(R.drawable.new_pause, image(activity));
		assertTrue(player(activity).isPlaying());
		assertTrue(lock(activity).isHeld());
	}

	@Test
	public void fundoStopsAndReplacesADroppedStream() {
		MainActivity activity = start();
		play(activity);
		MediaPlayer dropped = player(activity);
		// EMULATE makes calls that are invalid in the error state behave as they would on a device
		// instead of throwing in the test.
		shadowOf(dropped).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// MEDIA_ERROR_IO as the extra code simulates the stream dropping while it plays.
		shadowOf(dropped).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

		// After the error, a click must still release the dropped player and free the lock, and
		// the next play must create a working one.
		activity.findViewById(R.id.fundo).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dropped).getState());
		assertFalse(lock(activity).isHeld());

		play(activity);
		assertTrue(player(activity).isPlaying());
	}

	@Test
	public void faceAndSiteOpenTheStationLinks() {
		MainActivity activity = start();

		activity.findViewById(R.id.face).performClick();
		// getNextStartedActivity pops started intents in order, so each is read after its own
		// click.
		Intent face = shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.site).performClick();
		Intent site = shadowOf(activity).getNextStartedActivity();

		assertEquals(Intent.ACTION_VIEW, face.getAction());
		assertEquals("https://www.facebook.com/campusradio", face.getDataString());
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.campusradio.example/radio", site.getDataString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity activity = start();
		play(activity);
		MediaPlayer playing = player(activity);

		// Back must first ask; the negative button leaves the activity and the stream running.
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Você realmente deseja sair?", shadowOf(ask).getMessage());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(playing.isPlaying());

		activity.onBackPressed();
		// The positive button must release the player, free the lock and finish the activity.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertFalse(lock(activity).isHeld());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitWhilePreparingStopsTheStream() {
		// A one-second preparation delay keeps the player preparing when the exit is confirmed.
		live.setPreparationDelay(1000);
		MainActivity activity = start();
		activity.findViewById(R.id.fundo).performClick();
		MediaPlayer preparing = player(activity);

		activity.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Idling past the delay lets the prepared callback fire after the exit, and the player
		// must still be in END with the lock free.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
		assertFalse(lock(activity).isHeld());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineStartWarnsAndOkEndsTheApp() {
		// With no active network at all, starting the activity must show the warning right away.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start();

		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("É necessário estar conectado a internet para abrir o aplicativo.", shadowOf(warning).getMessage());
		press(warning, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		// OK must also kill the app's own process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void fundoOfflineWarnsAndOnlineAgainPlays() {
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Network info that exists but is not connected, so isOnline returns false through
		// isConnected rather than through the null check.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
		MainActivity activity = start();
		// The startup warning is dismissed so that the dialog checked next is the one opened by
		// the click.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		activity.findViewById(R.id.fundo).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// An offline click creates no player.
		assertEquals(null, player(activity));

		// Restoring the original network lets the same fundo button play.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		play(activity);
		assertEquals(R.drawable.new_pause, image(activity));
		assertTrue(player(activity).isPlaying());
	}

	@Test
	public void optionsMenuHasSettings() {
		MainActivity activity = start();
		RoboMenu menu = new RoboMenu(activity);

		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void internetDialogShowsMessageUntilOk() {
		MainActivity activity = start();

		// internett must put the given text into texto, and bt_ok only dismisses the dialog.
		activity.internett("Sem conexão");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Sem conexão", ((TextView) dialog.findViewById(R.id.texto)).getText().toString());
		dialog.findViewById(R.id.bt_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitDialogCancelsOrEndsTheApp() {
		MainActivity activity = start();

		// bt_cancelar only dismisses; bt_ok finishes the activity and kills the process.
		activity.sair();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button cancelar = dialog.findViewById(R.id.bt_cancelar);
		assertEquals("CANCELAR", cancelar.getText().toString());
		cancelar.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.sair();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void contactExistsMatchesStoredNumbers() {
		// Registers ContactsProvider under the contacts authority so the PhoneLookup queries reach
		// it; it must exist before the activity queries.
		Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
		MainActivity activity = start();
		// Stored numbers keep separators and a country prefix, so a match relies on
		// PhoneNumberUtils.compare rather than on equal strings.
		for (String[] contact : new String[][] {{"Ana", "51 3714-7000"}, {"Rádio", "5551999990000"}}) {
			ContentValues values = new ContentValues();
			values.put(PhoneLookup.DISPLAY_NAME, contact[0]);
			values.put(PhoneLookup.NUMBER, contact[1]);
			activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
		}

		// 5137147000 matches the stored 51 3714-7000 once separators are ignored; 5137140000
		// differs in its digits, and a null number is expected to match nothing.
		assertTrue(activity.contactExists(activity, "5137147000"));
		assertFalse(activity.contactExists(activity, "5137140000"));
		assertFalse(activity.contactExists(activity, null));
	}
}
