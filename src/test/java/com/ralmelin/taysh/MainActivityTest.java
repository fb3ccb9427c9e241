package com.ralmelin.taysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// The host's part: Robolectric's MediaPlayer plays a source only when told its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void splashSpinsOnceThenShowsTheEpisodeList() {
		final View splash = activity.findViewById(R.id.image);
		final ListView list = activity.findViewById(R.id.listView1);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertFalse(activity.getActionBar().isShowing());
		assertTrue(activity.player.isPlaying());
		assertTrue(activity.player.isLooping());

		splash.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		assertEquals(View.INVISIBLE, splash.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(activity.getActionBar().isShowing());
		assertEquals(15, list.getAdapter().getCount());
		for (int i = 0; i < 15; ++i) {
			assertEquals(activity.vidoesName[i], list.getAdapter().getItem(i));
		}
	}
}
