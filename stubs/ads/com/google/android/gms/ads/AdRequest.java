/*
 * Stand-in for Google Mobile Ads (no ad service here): only the members the settings pages call.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
