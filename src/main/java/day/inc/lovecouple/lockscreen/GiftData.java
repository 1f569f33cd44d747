/*
 * Holds one gift app's name, package, icon source string and decoded Bitmap, plus a static list of
 * them. GiftActivity both adapts this list and indexes into it on a tap.
 */
package day.inc.lovecouple.lockscreen;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One gift app. The list that DownloadGift fills is kept here for GiftActivity.
 */
public class GiftData {

	/**
	 * Swapping in a list through setArrGiftData does not update an adapter that was already built
	 * on the old list.
	 */
	static ArrayList<GiftData> arrGiftData = new ArrayList<GiftData>();
	String app_name, package_name, app_icon;
	Bitmap bmp;

	public static ArrayList<GiftData> getArrGiftData() {
		return arrGiftData;
	}

	public static void setArrGiftData(ArrayList<GiftData> arr) {
		arrGiftData = arr;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
}
