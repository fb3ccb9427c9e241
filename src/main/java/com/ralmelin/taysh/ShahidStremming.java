/*
 * Plays a video full screen from the address in MainActivity.videoUri, resuming at the shared
 * MainActivity.Position and writing the current position back there on each pause. A progress bar
 * and message cover the screen until the player is prepared. Then they are hidden, and a banner ad
 * is requested only if MainActivity.show is set, after which the flag is cleared.
 */
package com.ralmelin.taysh;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShahidStremming extends Activity {


	private ProgressBar progressBar;
	private TextView progressMsg;
	private AdView adView;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		setContentView(R.layout.activity_shahid_stremming);


		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressMsg = (TextView) findViewById(R.id.message);

		adView = (AdView) this.findViewById(R.id.adView);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
				// The toast's view is cast to a LinearLayout whose first child is taken as its
				// text, so this relies on the platform's default toast layout.
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(22);
				toastTV.setGravity(Gravity.CENTER);
				toast.show();


			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();

				adView.setVisibility(View.INVISIBLE);
			}
		});


		// Raised so the indicator draws above the video view.
		progressBar.bringToFront();
		progressBar.setVisibility(View.VISIBLE);
		progressMsg.setText("Loading, please wait");

		videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setVideoURI(Uri.parse(MainActivity.videoUri));

		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		mediaController.setVisibility(View.VISIBLE);

		videoView.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {

				// Seeking waits for preparation; Position is in milliseconds, so 90000 resumes at
				// 1:30.
				videoView.seekTo(MainActivity.Position);

				progressBar.setVisibility(View.GONE);
				progressMsg.setVisibility(View.GONE);
				if (MainActivity.show) {

					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
					adView.loadAd(adRequest);

					adView.setVisibility(View.VISIBLE);
					// Clearing the shared flag makes later preparations skip the ad request.
					MainActivity.show = false;
				}

			}
		});
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stored so onPrepared can seek back to this point.
		MainActivity.Position = videoView.getCurrentPosition();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Shown again on every resume, including the first after onCreate; only onPrepared hides
		// it.
		progressBar.setVisibility(View.VISIBLE);
		progressMsg.setVisibility(View.VISIBLE);


		
	}
}
