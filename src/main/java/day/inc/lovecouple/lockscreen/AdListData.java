/*
 * Holds one promoted app's name, package, icon source string and decoded Bitmap, plus one static
 * list of these that the whole app shares. MainActivity builds its more-apps dialog from that list
 * when back is pressed.
 */
package day.inc.lovecouple.lockscreen;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One app of the more-apps list. The list that DownloadListIcon fills is kept here for the exit
 * dialog.
 */
public class AdListData {

	/**
	 * Every reader shares this list. setArrAdListData swaps in a different list, so a reference
	 * kept to the old one no longer sees later changes.
	 */
	static ArrayList<AdListData> arrAdListData = new ArrayList<AdListData>();
	String app_name, package_name, app_icon;
	Bitmap bmp;

	public static ArrayList<AdListData> getArrAdListData() {
		return arrAdListData;
	}

	public static void setArrAdListData(ArrayList<AdListData> arr) {
		arrAdListData = arr;
	}

	public String getApp_name() {
		return app_name;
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
