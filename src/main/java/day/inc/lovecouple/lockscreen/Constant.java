/*
 * Static, reassignable strings shared across the app: the endpoints the download tasks post to,
 * the ad unit ids and the display name.
 */
package day.inc.lovecouple.lockscreen;

public class Constant {

	public static String gift_link = "http://ads.example/www/get_sayari_app_ad_gift.php";
	public static String list_link = "http://ads.example/www/get_sayari_app_ad_list.php";
	public static String main_icon_link = "http://ads.example/www/get_sayari_app_ad.php";

	public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static String app_name = "Love Couple Lock";
}
