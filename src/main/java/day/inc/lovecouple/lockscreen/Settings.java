/*
 * Main settings screen. It sizes its rows to the device, shows and toggles the master CHK_ENABLE
 * flag, and opens the name, photo, date, background and password pages. On create and on every
 * toggle it starts or stops MyService, so the service request always matches the stored flag.
 * lockScreenReeiver reads the same flag on each broadcast, so a change here applies to the next
 * screen event. Ads are set up first inside a try block, and every later font and size step needs
 * the views of settings_main.
 */
package day.inc.lovecouple.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public class Settings extends Activity {
	TextView relEnabled,imgBack,imgPass, imgPhoto,imgDate,imgName;
	ImageView btnEna;
	RelativeLayout relNav;
	SharedPreferences sharedPrefs;
	String SColor;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);
		// Exceptions from ad setup are swallowed so the rest of the screen is still built.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Constant.BANNER_AD_PUB_ID);
			RelativeLayout rel = (RelativeLayout) findViewById(R.id.adView);
			rel.addView(adView);
			AdRequest adrr = new AdRequest.Builder().build();
			adView.loadAd(adrr);

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adrr);

			// The interstitial shows itself as soon as it loads; a failed load is ignored.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		viewTypeface(R.id.txtNavText);
		relEnabled = (TextView) findViewById(R.id.relEnabled);
		relNav = (RelativeLayout) findViewById(R.id.relNav);
		imgPhoto = (TextView) findViewById(R.id.imgSetPhoto);
		imgBack = (TextView) findViewById(R.id.imgSetBack);
	
		imgPass = (TextView) findViewById(R.id.imgSetPass);
		imgName = (TextView) findViewById(R.id.imgSetName);
		imgDate = (TextView) findViewById(R.id.imgSetDate);
		
		viewTypeface(R.id.relEnabled);
		viewTypeface(R.id.imgSetPhoto);
		viewTypeface(R.id.imgSetBack);
		viewTypeface(R.id.imgSetPass);
		viewTypeface(R.id.imgSetName);
		viewTypeface(R.id.imgSetDate);

		// Large and xlarge screens grow each row by a third of its layout height, using integer
		// division: 90 becomes 90 + 30 = 120, and 100 becomes 100 + 33 = 133. A height given as
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2) stays unchanged, because -1/3 and -2/3 are 0 in
		// Java.
		if (isTablet(Settings.this)) {
			relNav.getLayoutParams().height = relNav.getLayoutParams().height
					+ relNav.getLayoutParams().height / 3;
			relEnabled.getLayoutParams().height = relEnabled.getLayoutParams().height
					+ relEnabled.getLayoutParams().height / 3;
			imgPhoto.getLayoutParams().height = imgPhoto.getLayoutParams().height
					+ imgPhoto.getLayoutParams().height / 3;
			
			imgBack.getLayoutParams().height = imgBack.getLayoutParams().height
					+ imgBack.getLayoutParams().height / 3;
			
			imgPass.getLayoutParams().height = imgPass.getLayoutParams().height
					+ imgPass.getLayoutParams().height / 3;
			
			imgName.getLayoutParams().height = imgName.getLayoutParams().height
					+ imgName.getLayoutParams().height / 3;
			
			imgDate.getLayoutParams().height = imgDate.getLayoutParams().height
					+ imgDate.getLayoutParams().height / 3;

		} else {
			// Smaller screens size rows from the screen width in pixels instead. At a width of
			// 1080, the nav bar is (int)(1080 / 4.2) = 257 and each row is (int)(1080 / 6.5) =
			// 166, both truncated toward zero.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			relNav.getLayoutParams().height = (int) (width / 4.2);
			relEnabled.getLayoutParams().height = (int) (width / 6.5);
			imgPhoto.getLayoutParams().height = (int) (width / 6.5);
			imgBack.getLayoutParams().height = (int) (width / 6.5);
			imgPass.getLayoutParams().height = (int) (width / 6.5);
			imgName.getLayoutParams().height = (int) (width / 6.5);
			imgDate.getLayoutParams().height = (int) (width / 6.5);
		}

		btnEna = (ImageView) findViewById(R.id.btnEnaOnOff);

		// A missing key means disabled. Calling startService or stopService on every create brings
		// the service in line with the stored flag each time this screen opens.
		int swEnabledLi = sharedPrefs.getInt("CHK_ENABLE", 0);
		if (swEnabledLi == 1) {
			btnEna.setImageResource(R.drawable.chek);
			Intent intent = new Intent(this, MyService.class);
			startService(intent);
		} else {
			btnEna.setImageResource(R.drawable.unchek);
			Intent intent = new Intent(this, MyService.class);
			stopService(intent);
		}
		relEnabled.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Reads the stored flag on every tap. When it is 1, the handler stops MyService
				// and stores 0; otherwise it starts the service and stores 1. The icon is updated
				// to match, and commit writes the change before the handler returns.
				int swEnabledLi = sharedPrefs.getInt("CHK_ENABLE", 0);
				if (swEnabledLi == 1) {
					Intent intent = new Intent(Settings.this, MyService.class);
					stopService(intent);
					editor.putInt("CHK_ENABLE", 0);
					btnEna.setImageResource(R.drawable.unchek);
				} else {
					Intent intent = new Intent(Settings.this, MyService.class);
					startService(intent);
					editor.putInt("CHK_ENABLE", 1);
					btnEna.setImageResource(R.drawable.chek);
				}
				editor.commit();
			}
		});
		
		
		// Each row opens its own settings page as a new activity stacked on this one.
		imgName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(Settings.this, SettingNamePage.class);
				startActivity(inte);
			}
		});
		
		imgPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(Settings.this,SingleTouchImageViewActivity.class);
				startActivity(inte);
			}
		});
		imgDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(Settings.this,SettingDatePage.class);
				startActivity(inte);
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(Settings.this, Backgrounds.class);
	    		startActivity(inte);

			}
		});
	
		imgPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(Settings.this, SettingPwdPage.class);
				startActivity(inte);
			}
		});			
	}
	
	
	
	public void viewTypeface(int id){
		TextView txt=(TextView)findViewById(id);
		Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		txt.setTypeface(face);
	}
	/**
	 * Masks screenLayout with SCREENLAYOUT_SIZE_MASK to isolate the size class, then counts only
	 * LARGE and XLARGE as tablets; NORMAL, SMALL and UNDEFINED return false.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sharedPrefs.getInt("PASS_SHAPE", 1);
	}

	/**
	 * Decodes standard Base64 text into bytes and has BitmapFactory build a Bitmap from the whole
	 * array; BitmapFactory returns null when the bytes are not a supported image.
	 */
	public static Bitmap decodeBase64(String input) {
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
}
