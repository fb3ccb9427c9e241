/*
 * Drives MainActivity under Robolectric through its splash screen, episode list, options menu,
 * back-key dialog and background music, judging each by visible effects: view visibility, toasts,
 * started intents and the MediaPlayer's state. Every test gets a fresh activity from launch, but a
 * pick's results land in static fields of MainActivity (Position, show, showAd, videoUri), which
 * launch does not reset, so a test that asserts them sets them first. Started intents come off a
 * queue, so each check pops the one intent that the click just before it started.
 */
package com.ralmelin.taysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The controller steps the activity through pause, stop, restart and resume in the music test;
	 * activity is the instance it built.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// The host's part: Robolectric's MediaPlayer plays a source only when told its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() runs create, start, resume and makes the activity visible, so every test begins
		// with the splash up and the music already playing.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void splashSpinsOnceThenShowsTheEpisodeList() {
		final View splash = activity.findViewById(R.id.image);
		final ListView list = activity.findViewById(R.id.listView1);
		// Before any tap, the splash covers a full-screen window with the action bar hidden, and
		// the list already exists but is invisible.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertFalse(activity.getActionBar().isShowing());
		assertTrue(activity.player.isPlaying());
		assertTrue(activity.player.isLooping());

		splash.performClick();
		// The tap posts the switch to the main looper; idling for 1000 ms runs whatever falls due
		// in that time, so the list must be showing by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		assertEquals(View.INVISIBLE, splash.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(activity.getActionBar().isShowing());
		// The adapter holds exactly the 15 entries of videoNames, in the same order.
		assertEquals(15, list.getAdapter().getCount());
		for (int i = 0; i < 15; ++i) {
			assertEquals(activity.videoNames[i], list.getAdapter().getItem(i));
		}
	}

	/** Clicks row i of the episode list as a tap would, with the row's own TextView. */
	private void pick(final ListView list, final int i) {
		// getView with a null convertView builds a fresh row, so the listener gets a real row
		// view; the id passed is the position itself.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void eachEpisodeRowPlaysItsOwnEpisode() {
		final ListView list = activity.findViewById(R.id.listView1);
		for (int i = 0; i < 15; ++i) {
			// Seeds values that the pick must overwrite: 99 has to become 0 and both flags must
			// turn true, so a pick that left them alone fails.
			MainActivity.Position = 99;
			MainActivity.show = false;
			MainActivity.showAd = false;
			pick(list, i);

			assertEquals(activity.videoNames[i], ShadowToast.getTextOfLatestToast());
			assertEquals(0, MainActivity.Position);
			assertTrue(MainActivity.show && MainActivity.showAd);
			// The URI must contain "_e" or "_ep", then the two-digit episode number, then a
			// non-digit; for row 0 that is "01", so "_ep01.mp4" matches and "_ep012" does not. The
			// URI is also the failure message.
			assertTrue(MainActivity.videoUri, MainActivity.videoUri
					.matches(".*_ep?" + String.format("%02d", i + 1) + "\\D.*"));
			// Popping the started intent here leaves the queue empty for the next row's check.
			assertEquals(ShahidStremming.class.getName(), shadowOf(activity)
					.getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void withoutANetworkAPickOpensNothing() {
		final ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the pick shows the toast below and starts nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		pick((ListView) activity.findViewById(R.id.listView1), 0);

		assertEquals("لا يوجد اتصال بالانترنت", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private String openedUrl() {
		// Pops the next started intent and returns its data URI; it throws NullPointerException if
		// nothing was started.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void menuItemsOpenTheirPages() {
		// The menu has five items; item3 is covered in aboutShowsFromTheMenuAndHidesOnATap.
		assertEquals(5, shadowOf(activity).getOptionsMenu().size());

		shadowOf(activity).clickMenuItem(R.id.item1);
		assertEquals("market://details?id=com.ralmelin.taysh", openedUrl());

		shadowOf(activity).clickMenuItem(R.id.item2);
		assertEquals("market://developer?id=رؤية", openedUrl());
		// item2 queued exactly one intent, so nothing remains after openedUrl popped it.
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(activity).clickMenuItem(R.id.item4);
		assertEquals("http://www.facebook.com/sample.page", openedUrl());

		shadowOf(activity).clickMenuItem(R.id.item5);
		// item5's started intent wraps the share intent in EXTRA_INTENT, the way
		// Intent.createChooser does, so the checks read the inner intent.
		final Intent share = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("طيش عيال !", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("details?id=com.ralmelin.taysh"));
	}

	@Test
	public void aboutShowsFromTheMenuAndHidesOnATap() {
		final View about = activity.findViewById(R.id.about);
		// The about view starts GONE but a tap leaves it INVISIBLE, so the two assertions differ.
		assertEquals(View.GONE, about.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.item3);
		assertEquals(View.VISIBLE, about.getVisibility());
		about.performClick();
		assertEquals(View.INVISIBLE, about.getVisibility());
	}

	private void answerBackDialog(final int button) {
		// A whole press, down and up: the dialog stays up and the activity waits for an answer.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Only after both key events is the latest dialog the one the back key raised.
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("مسامير", shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.getButton(button).performClick();
		// AlertDialog button clicks are delivered through a handler, so the main looper must idle
		// before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backDialogDownloadOpensTheOtherAppAndFinishes() {
		answerBackDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive button opens the store page of another package and then finishes.
		assertTrue(openedUrl().endsWith("details?id=com.ralmelin.Masamir"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDialogLaterFinishesWithoutOpening() {
		answerBackDialog(DialogInterface.BUTTON_NEGATIVE);
		// The negative button starts nothing and still finishes.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicFollowsTheKeysAndTheLifecycle() {
		// The home key is consumed (onKeyDown returns true) and stops the music.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
		assertFalse(activity.player.isPlaying());

		// Restarts playback so the pause has something to stop; the player is captured because
		// resume replaces it.
		activity.player.start();
		controller.pause();
		final MediaPlayer paused = activity.player;
		assertFalse(paused.isPlaying());
		// Resumed without a stop, as under a translucent screen: the old player is let go.
		controller.resume();
		// END means the old player was released, not just paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
		assertTrue(activity.player.isPlaying());

		final MediaPlayer stopped = activity.player;
		// Pause then stop releases the player and clears the field to null.
		controller.pause().stop();
		assertNull(activity.player);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());

		controller.restart().resume();
		// After restart and resume, a new player plays; assertNotSame rules out reusing the
		// released one.
		assertNotSame(stopped, activity.player);
		assertTrue(activity.player.isPlaying());
	}
}
