/*
 * Stand-in for the ads SDK's banner view: a plain empty View that the layouts inflate. It never
 * fills an ad and never calls its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(final AdListener listener) {
	}

	public void loadAd(final AdRequest request) {
	}
}
