/*
 * Stand-in for Google Mobile Ads (no ad service here): only the members the settings pages call.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
