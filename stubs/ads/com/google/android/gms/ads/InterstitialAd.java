/*
 * Stand-in for Google Mobile Ads (no ad service here): only the members the settings pages call.
 * The interstitial never loads, so nothing is ever shown over the pages.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Always false; the library's turns true after loading.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
