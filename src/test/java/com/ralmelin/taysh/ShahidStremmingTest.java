/*
 * Plays an episode in ShahidStremming under Robolectric, seeding the MainActivity statics that an
 * episode pick sets, then firing the VideoView's prepared callback by hand. It checks that
 * playback starts at the saved position and that the prepare swaps the loading views for the
 * banner when show is set, clearing show. It also checks that a pause writes the current position
 * back to Position and a resume brings the loading views back.
 */
package com.ralmelin.taysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ShahidStremmingTest {

	private static final String EPISODE = "http://s1.cpl.delvenetworks.com/media/ep.mp4";

	private ActivityController<ShahidStremming> controller;
	private VideoView videoView;
	private ShadowVideoView video;

	/** Starts the player as an episode pick does. */
	private ShahidStremming play(final int position, final boolean show) {
		MainActivity.videoUri = EPISODE;
		MainActivity.Position = position;
		MainActivity.show = show;
		// The statics must be set before setup, because creation reads them to pick the URI and
		// start position.
		controller = Robolectric.buildActivity(ShahidStremming.class).setup();
		videoView = controller.get().findViewById(R.id.videoView1);
		video = shadowOf(videoView);
		return controller.get();
	}

	private void prepared() {
		// Passes a null MediaPlayer; the test relies on the listener not using its argument.
		video.getOnPreparedListener().onPrepared(null);
	}

	@Test
	public void playsThePickedEpisodeFromItsPosition() {
		final ShahidStremming activity = play(4200, true);
		final View progress = activity.findViewById(R.id.progressBar1);
		final TextView message = activity.findViewById(R.id.message);
		final View banner = activity.findViewById(R.id.adView);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(EPISODE, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals("Loading, please wait", message.getText().toString());

		prepared();
		// Preparing seeks to the seeded Position, 4200 ms here.
		assertEquals(4200, videoView.getCurrentPosition());
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.GONE, message.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(MainActivity.show);

		videoView.seekTo(7300);
		controller.pause();
		// Pausing at 7300 stores 7300 in MainActivity.Position, so the next start of the player
		// seeks there.
		assertEquals(7300, MainActivity.Position);
		controller.resume();
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Resuming shows the progress bar and message again until the next prepare.
		assertEquals(View.VISIBLE, message.getVisibility());
	}

	@Test
	public void withShowClearedAPrepareLeavesTheBannerHidden() {
		final ShahidStremming activity = play(0, false);
		prepared();
		// With show false the banner stays INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
	}
}
