/*
 * Settings page for the lock screen's clock and date: whether the time shows, whether the date
 * shows, 12- or 24-hour time, and the colour of each. Every label first gets the asset font. Each
 * row then writes one int to the default SharedPreferences, which the lock screen reads when it
 * next builds its views. Nothing is stored until a row is tapped.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingDatePage extends Activity {
	SharedPreferences sharedPrefs;
	/**
	 * The labels that get the asset font. Each ID must exist in settings_page_date, since
	 * viewTypeface calls setTypeface on whatever findViewById returns.
	 */
	int idss[] = {R.id.txtNavText,R.id.txtSetTimeEnT,R.id.txtSetDateEnT,R.id.txtSetTimeFormat,R.id.txtSetTimeColor,R.id.txtSetDateColor};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_date);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		for(int i=0; i<idss.length;i++){
			viewTypeface(idss[i]);
		}
		
		// Time and date default to shown (1), so the first tap on either stores 0 and hides it.
		toggle(R.id.txtSetTimeEnT, R.id.btnSetTimeEnOnOff, "CHK_ENABLE_TIME", 1);
		toggle(R.id.txtSetDateEnT, R.id.btnSetDateEnOnOff, "CHK_ENABLE_DATE", 1);
		// 0 shows 12-hour time, 1 shows 24-hour time on the lock screen
		toggle(R.id.txtSetTimeFormat, R.id.btnSetTimeFormat, "SET_TIME_FORMATE", 0);
		colorpicker(R.id.txtSetTimeColor, "SET_TIME_COLOR");
		colorpicker(R.id.txtSetDateColor, "SET_DATE_COLOR");
	}

	// Each click flips the setting between 1 (chek) and 0 (unchek).
	public void toggle(int btnId, int imgId, final String key, final int defValue){
		final ImageView btnEna = (ImageView) findViewById(imgId);
		btnEna.setImageResource(sharedPrefs.getInt(key, defValue) == 1 ? R.drawable.chek : R.drawable.unchek);
		findViewById(btnId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored value is read on every click rather than kept in a local copy, so the
				// value and the icon stay in step. With default 0, the first tap stores 1 - 0 = 1
				// and shows chek; the next tap stores 0 again.
				int swEnabled = 1 - sharedPrefs.getInt(key, defValue);
				SharedPreferences.Editor editor=sharedPrefs.edit();
				editor.putInt(key, swEnabled);
				editor.commit();
				btnEna.setImageResource(swEnabled == 1 ? R.drawable.chek : R.drawable.unchek);
			}
		});
	}

	public void colorpicker(int btnId, final String key){
		findViewById(btnId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens at the stored colour, or at white when none is stored. Only OK
				// writes the new colour; cancel leaves the old one.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(SettingDatePage.this, sharedPrefs.getInt(key, Color.WHITE), new AmbilWarnaDialog.OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						SharedPreferences.Editor editor=sharedPrefs.edit();
						editor.putInt(key, color);
						editor.commit();
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
				dialog.show();
			}
		});
	}
	public void viewTypeface(int id){
		TextView txt=(TextView)findViewById(id);
		// The font is loaded from assets on every call, once per label.
		Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		txt.setTypeface(face);
	}
}
