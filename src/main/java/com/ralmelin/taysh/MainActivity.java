/*
 * Runs an episode picker: a fullscreen splash image spins once when tapped, and when the spin ends
 * it hides itself and shows the episode list and the action bar. Tapping a row checks for a
 * network connection, then opens a player screen for the URL at that row's index. The URL goes
 * through the static field videoUri, or as a URI for the YouTube player activity. A banner ad
 * loads at start, and an interstitial loads only when the user leaves through the back-key dialog.
 * Looping background music is created in onResume, paused in onPause and released in onStop, so
 * every method that touches the player depends on that lifecycle order.
 */
package com.ralmelin.taysh;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.android.youtube.OpenYouTubePlayerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {
	private AdView adView;
	AdRequest adRequest;

	/**
	 * Static, so it keeps its value across activity instances: closing the banner clears it, and
	 * picking an episode sets it again.
	 */
	static boolean showAd = true;
	private InterstitialAd interstitialAd;

	private ImageView about;
	public static boolean show = true;
	/**
	 * Set just before the streaming screen starts; that intent carries no extras, so the chosen
	 * URL reaches it only through this field.
	 */
	public static String videoUri;
	public static int Position = 0;

	MediaPlayer player;
	ImageView splash;
	boolean anim;
	ActionBar actionBar;
	/**
	 * Indexed in parallel with videoNames: both hold 15 entries in the same order, so list row i
	 * plays urls[i].
	 */
	final String[] urls = {
			
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/"
			+ "acc9296a05c44c2baf3cbb3a84858cbc-52363e2f70114ba18f8aea18d96e81df/"
			+ "tesh_eyal_s01_e01_vod.mp4",

			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/f6338e04587c43109907869f3b06c673-92531b6f44f045cd93f60ed897b7534b/tesh_eyal_s01_e02_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/c512193822cc4aadb099e1782dee16ca-b0dc50fe9af14ac380d9f6e79d6161f9/tesh_eyiaal_ep03-with-logo.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/59a74cd97f76446f8714eaebcd282459-fbd8eeda11334613ba8f4b82ca71a572/tesh_eyal_s01_e04_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/a76231c42b9149e98fb06171c980e456-43156f2b048e489c8046d1512f43fa9d/tesh_eyal_s01_e05_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/efda60b75b1945b08aa21dbfdc1a5205-219d7cdc513f466a84ff7d004c8b3e7c/tesh_eyal_s01_e06_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/7cb843bdc6e14cceb9f2fbffbb071d57-4378e1a6672e42549a383969236ac6f7/tesh_eyal_s01_e07_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/49a1b0a594244f74909f59ae3db9b38c-67aab36430824f9c963a1cc9a3aa62b1/tesh_eyal_s01_e08_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/06cb7a633b39446d97c3a0025030a85c-8913e3edc0b346f6b65b8453a3d6a0c5/tesh_eyal_s01_e09_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/14b486bcf8be4f309d731c04c53addbc-1576fc6697334f8fb9aadcec48694b48/tesh_eyal_s01_e10_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/d3d43325acf14f5e98a7584c7722a4a9-3657969f58bc4bbe84c964a7eb3b6b01/tesh_eyal_s01_e11_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/a697018d425b45329810b2e4fa6d6069-49feda37141849f997f6c39155f9c0f5/tesh_eyal_s01_e12_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/48d808c6c88d47ed8e8cdd6ebb15e486-0052ca8f9b974ebd87850dccbb1514ff/tesh_eyal_s01_e13_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/4718bc8096cf42608e2e3b1f7837b0a0-93eb8b234f4f46b6aaaf77f9e6df11b7/tesh_eyal_s01_e14_vod.mp4",
			"http://s1.cpl.delvenetworks.com/media/2fda1d3fd7ab453cad983544e8ed70e4/0332b7f949c74a359ebaa5986b2b82d8-dbec02ef2a3e48b08172110d5f2368ac/tesh_eyal_s01_e15_vod.mp4",
			
			 };

	Bitmap bmp = null;
	Bitmap test = null;

	/**
	 * These titles fill the list in this order, and their order must keep matching urls.
	 */
	String videoNames[] = { "أولى ياء", "الشغالة", "الثالثة", "الرابعة",
			"الخامسة", "خفة النفس", "الجار للجار", "من يساعد من",
			"الهدية مطية", "الحرنتف", "الحادية عشرة", "التوصيلات", "التفتيش",
			"ناموا عندنا", "الطريق الى مكة", };

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the layout is drawn without the status bar from the first
		// frame.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));
		// The action bar is hidden until the splash spin ends, and the listener below shows it
		// again.
		actionBar.hide();
		splash = (ImageView) findViewById(R.id.image);
		final ListView listview = (ListView) findViewById(R.id.listView1);
		// Rotates 0 to 350 degrees about the image centre, with both pivots at 0.5 of its own
		// size, over 1000 ms at constant speed.
		final RotateAnimation rotate = new RotateAnimation(0, 350,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(1000);

		Animation.AnimationListener listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			// The only place the list becomes visible, so the user must tap the splash and let the
			// spin finish before any episode can be picked.
			@Override
			public void onAnimationEnd(final Animation animation) {
				splash.setVisibility(View.INVISIBLE);
				listview.setVisibility(View.VISIBLE);
				actionBar.show();
			}
		};
		rotate.setAnimationListener(listener);
		final ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < videoNames.length; ++i) {
			list.add(videoNames[i]);
		}
		final StableArrayAdapter adapter = new StableArrayAdapter(this,
				android.R.layout.simple_list_item_1, list);

		listview.setAdapter(adapter);
		// Kept hidden while the splash image is on screen.
		listview.setVisibility(View.INVISIBLE);
		adView = (AdView) this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// When showAd is still true, which it is on first launch or after an episode was picked, a
		// fresh request is built and loaded into the banner again.
		if (showAd == true) {
			adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);
		}
		adView.setAdListener(new AdListener() {
			// Builds a long toast and reaches into its default view for the first child, enlarging
			// its text to 22 and centring it.
			@Override
			public void onAdLoaded() {
				final Toast toast = Toast.makeText(getApplicationContext(),
						"", Toast.LENGTH_LONG);
				final LinearLayout linearLayoutToast = (LinearLayout) toast
						.getView();
				final TextView toastTV = (TextView) linearLayoutToast
						.getChildAt(0);
				toastTV.setTextSize(22);
				toastTV.setGravity(Gravity.CENTER);
				toast.show();
			}

			// Hides the banner and clears the static flag, so the next onCreate skips the second
			// load until an episode click sets the flag again.
			@Override
			public void onAdClosed() {
				adView.setVisibility(View.INVISIBLE);
				showAd = false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// Any exception thrown inside the click is caught and ignored, so the click then
				// ends with no screen opened.
				try {
					if (checkInternetConnection()) {
						// Resets the shared static values to their starting state before a new
						// video opens.
						Position = 0;
						show = true;
						showAd = true;
						final String item = ((TextView) view).getText()
								.toString();
						Toast.makeText(getApplicationContext(), item,
								Toast.LENGTH_LONG).show();
						// Chooses the player by URL prefix: every entry in urls starts with this
						// prefix, so the streaming screen is chosen. The YouTube branch runs only
						// for an entry without it, which is passed as a ytv: URI.
						if (urls[position].startsWith("http://s1.cpl.delvenetworks.com/")) {

							videoUri = urls[position];
							final Intent intent = new Intent(MainActivity.this,
									ShahidStremming.class);
							startActivity(intent);
						} else {
							final Intent i = new Intent(
									null,
									Uri.parse("ytv:"
											+ urls[position]),
									MainActivity.this,
									OpenYouTubePlayerActivity.class);
							startActivity(i);

						}

					} else {
						Toast.makeText(getApplicationContext(),
								"لا يوجد اتصال بالانترنت",

								Toast.LENGTH_LONG).show();

					}
				} catch (Exception e) {

				}
			}
		});

		about = (ImageView) findViewById(R.id.about);
		// Starts gone; the menu's item3 shows it, and tapping it hides it again.
		about.setVisibility(View.GONE);
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				about.setVisibility(View.INVISIBLE);
			}
		});

		anim = false;

		splash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// The anim flag is never reset here, so the spin runs at most once per onCreate
				// and later taps on the splash do nothing.
				if (anim == false) {
					anim = true;
					splash.startAnimation(rotate);

				}

			}
		});

	}

	/**
	 * Adds only a title-to-index map to ArrayAdapter. Titles are map keys, so a repeated title
	 * would keep the index of its last occurrence.
	 */
	private class StableArrayAdapter extends ArrayAdapter<String> {
		HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();

		public StableArrayAdapter(final Context context,
				final int textViewResourceId, final List<String> objects) {
			super(context, textViewResourceId, objects);
			for (int i = 0; i < objects.size(); ++i) {
				mIdMap.put(objects.get(i), i);
			}
		}

	}

	/**
	 * Shows the interstitial only if it has finished loading; otherwise the call does nothing.
	 */
	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// item1 breaks out of the switch and falls through to the store-page launch after it.
		case R.id.item1:
			break;
		// item2 opens the developer listing only.
		case R.id.item2:
			final Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://developer?id=رؤية"));
			try {

				startActivity(intent);
			} catch (Exception e) {

			}

			return true;
		case R.id.item3:

			about.setVisibility(View.VISIBLE);

			return true;
		case R.id.item4:
			// The catch tries the same view intent once more, and a second failure is ignored.
			try {
				final Intent facebookPage = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/sample.page"));
				startActivity(facebookPage);
			} catch (Exception e1) {
				final Intent facebookPageRetry = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/sample.page"));
				try {
					startActivity(facebookPageRetry);
				} catch (Exception e2) {
				}
			}
			return true;
		case R.id.item5:
			// create the send intent
			final Intent shareIntent = new Intent(
					android.content.Intent.ACTION_SEND);

			// set the type
			shareIntent.setType("text/plain");

			// add a subject
			final String shareBody = "Just Try it ,\nhttps://play.google.com/store/apps/details?id=com.ralmelin.taysh";
			shareIntent
					.putExtra(android.content.Intent.EXTRA_SUBJECT, "طيش عيال !");

			// add the message
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

			// start the chooser for sharing
			startActivity(Intent.createChooser(shareIntent, "Share via"));

			return true;
		// Unknown items are reported as handled and never reach the store-page launch.
		default:
			return true;
		}
		// item1 opens the app's store page
		final Intent storePage = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.ralmelin.taysh"));
		// A failed launch is ignored and the item is still reported as handled.
		try {
			startActivity(storePage);
		} catch (Exception e) {

		}
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key only shows the dialog and consumes the event, so the activity waits for an
		// answer.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					this);
			// Setting Dialog Title
			alertDialog.setTitle("مسامير");
			// Setting Dialog Message
			alertDialog
					.setMessage("اسنمنع باروع مشاهد  في تطبيق 'برنامج مسامير '\nحيث للترفيه معنى أخر..!");
			// Setting Positive Button
			alertDialog.setPositiveButton(">تحميل",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							// Finishes this activity only if the store intent started; if it
							// throws, the dialog closes and the user stays here.
							try {
								final Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.ralmelin.Masamir"));
								startActivity(intent);
								MainActivity.this.finish();
							} catch (Exception e) {
							}
						}
					});
			// Setting Negative Button
			alertDialog.setNegativeButton("لاحقا . خروج",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {

							// Reuses the last banner request. The listener shows the interstitial
							// once it loads, but finish() runs at once without waiting for that.
							interstitialAd.loadAd(adRequest);
							interstitialAd.setAdListener(new AdListener() {
								@Override
								public void onAdLoaded() {
									displayInterstitial();
								}
							});
							finish();

						}
					});
			// Showing Alert Message
			alertDialog.show();
			return true;
		}
		// The home key pauses the music and consumes the event, so super.onKeyDown is not called for
		// it.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			player.pause();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only; the player is released in onStop and rebuilt in onResume.
		player.pause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new MediaPlayer is created on every resume; one left from a pause without a stop is
		// released first. It plays the asset's byte range from its file descriptor, looping, and
		// prepares synchronously before start.
		try {
			final AssetFileDescriptor afd = getAssets().openFd("sound.mp3");
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			player.setLooping(true);
			player.prepare();
			player.start();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops, releases and drops the player so the next onResume builds a fresh one; onPause has
		// already paused it.
		player.stop();
		player.release();
		player = null;
	}

	/**
	 * Returns true only when an active network exists, is available and is connected.
	 * getActiveNetworkInfo is asked three times, and the null test first stops the other two from
	 * running on null.
	 */
	boolean checkInternetConnection() {

		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return !(cm.getActiveNetworkInfo() == null)
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}
}
