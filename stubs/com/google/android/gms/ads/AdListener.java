/*
 * Stand-in for the ads SDK's listener: the callbacks that the code overrides, doing nothing by
 * default. The stand-in views never call them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
