/*
 * Lets the user choose the lock screen background, stores the choice in the default
 * SharedPreferences, then closes. A tap on a theme thumbnail saves that drawable's resource ID
 * with CHK_Back set to 1. The gallery button uses SingleTouchImageViewActivity's picker. A picture
 * picked there comes back through onActivityResult and is saved as a Base64 string with CHK_Back
 * set to 0.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Picks the lock screen's background: one of the themes, or a picture from the gallery.
 */
public class Backgrounds extends Activity {
	SharedPreferences sharedPrefs;
	/**
	 * The thumbnails are added left to right in this order, so child index 1 of linThemes is bg_2.
	 */
	int themes[] = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgrounds);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		LinearLayout linThemes = (LinearLayout) findViewById(R.id.linThemes);
		for (final int theme : themes) {
			ImageView img = new ImageView(this);
			img.setImageResource(theme);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setPadding(8, 8, 8, 8);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putInt("CHK_Back", 1);
					editor.putInt("CHK_THEME", theme);
					editor.commit();
					finish();
				}
			});
			// A width of 0 with weight 1 gives each thumbnail an equal share of the row.
			linThemes.addView(img, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SingleTouchImageViewActivity.pickImage(Backgrounds.this, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a picture that cannot be read gives null, and the page then stays
		// open.
		Bitmap bmp = SingleTouchImageViewActivity.loadPicked(this, resultCode, data);
		if (bmp != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putInt("CHK_Back", 0);
			editor.putString("BACK_PHOTO", First_Activity.encodeBase64(bmp));
			editor.commit();
			finish();
		}
	}
}
