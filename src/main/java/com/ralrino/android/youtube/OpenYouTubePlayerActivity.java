/*
 * Plays the YouTube video named by its intent's data, ytv:<id>, in YouTube's own embeddable player
 * page shown in a WebView.
 */
package com.ralrino.android.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class OpenYouTubePlayerActivity extends Activity
{

	// ============================================================
	// Fields
	// ============================================================

	protected YouTubeId mVideoId;

	// ============================================================
	// Lifecycle
	// ============================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		mVideoId = new YouTubeId(getIntent().getData().getSchemeSpecificPart());

		final WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl("https://www.youtube.com/embed/" + mVideoId.getId());
	}

}
