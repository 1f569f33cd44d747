/*
 * Two photo slots for the lock screen, each tied by index to a preference key and an ImageView. On
 * create, each slot shows its stored Base64 picture. A tap starts a gallery pick whose request
 * code is the slot index. onActivityResult uses that code to choose the key and the view, stores
 * the scaled picture as Base64 and shows it. pickImage and loadPicked are static so Backgrounds
 * can reuse the same pick and load steps.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the lock screen's two photos: a tap on a slot picks a picture from the gallery.
 */
public class SingleTouchImageViewActivity extends Activity {
	SharedPreferences sharedPrefs;
	/**
	 * An index in keys matches the same index in ids and is also the request code, so the two
	 * arrays must keep the same length and order.
	 */
	String keys[] = {"IMG_ONE", "IMG_TWO"};
	int ids[] = {R.id.imgPhoto1, R.id.imgPhoto2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < ids.length; i++) {
			final int slot = i;
			ImageView img = (ImageView) findViewById(ids[i]);
			String srt = sharedPrefs.getString(keys[i], null);
			if (srt != null) {
				img.setImageBitmap(First_Activity.decodeBase64(srt));
			}
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pickImage(SingleTouchImageViewActivity.this, slot);
				}
			});
		}
	}

	public static void pickImage(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	// The picked picture scaled down to at most 480 pixels a side, or null when none was picked.
	public static Bitmap loadPicked(Activity activity, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return null;
		}
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			if (bmp == null) {
				return null;
			}
			// The scale never exceeds 1, so small pictures keep their size. A 960 by 600 picture
			// gets 480 / 960 = 0.5 and becomes 480 by 300.
			float scale = Math.min(1f, 480f / Math.max(bmp.getWidth(), bmp.getHeight()));
			return Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
					Math.round(bmp.getHeight() * scale), true);
		} catch (IOException e) {
			// A picture that cannot be opened is treated the same as no pick.
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bmp = loadPicked(this, resultCode, data);
		if (bmp != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			// requestCode is the slot index that onCreate passed to pickImage.
			editor.putString(keys[requestCode], First_Activity.encodeBase64(bmp));
			editor.commit();
			((ImageView) findViewById(ids[requestCode])).setImageBitmap(bmp);
		}
	}
}
