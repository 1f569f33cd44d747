/*
 * Stand-in for Google Mobile Ads (no ad service here): only the members the settings pages call.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
