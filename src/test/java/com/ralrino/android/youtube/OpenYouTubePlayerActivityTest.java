/*
 * Checks that OpenYouTubePlayerActivity turns its ytv:<id> data into the YouTube embed URL for
 * that id and loads it in a JavaScript-enabled WebView that fills the content view.
 */
package com.ralrino.android.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenYouTubePlayerActivityTest {

	@Test
	public void playsTheVideoNamedByItsYtvData() {
		// Built as MainActivity builds it for an entry that is a YouTube id.
		final Intent intent = new Intent(null, Uri.parse("ytv:aB3-x_9Zq0w"),
				RuntimeEnvironment.getApplication(), OpenYouTubePlayerActivity.class);
		final OpenYouTubePlayerActivity activity = Robolectric
				.buildActivity(OpenYouTubePlayerActivity.class, intent).setup().get();
		// setContentView makes the WebView the only child of android.R.id.content, so child 0 is
		// it.
		final WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// Everything after "ytv:" is appended as it stands, so the hyphen and underscore in the id
		// reach the URL unchanged.
		assertEquals("https://www.youtube.com/embed/aB3-x_9Zq0w", shadowOf(web).getLastLoadedUrl());
	}
}
