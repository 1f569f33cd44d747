/*
 * Stand-in for Google Mobile Ads (no ad service here): only the members the settings pages call.
 * The banner is an empty view that the pages add to their adView.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Fetches nothing, unlike the library's ad request.
	 */
	public void loadAd(AdRequest request) {
	}
}
