/*
 * Lets the user switch a password on or off and set its value, storing CHK_ENABLE_PWD and
 * SET_PASSWORD in default SharedPreferences. As on the name page, onCreate loads a banner and a
 * self-showing interstitial ad, restyles labels with FONT1.TTF, and shows the stored flag as a
 * check icon. The set-password button opens a dialog that commits only when both entries are
 * non-empty and match; otherwise a toast explains why and the dialog stays open.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingPwdPage extends Activity {
	ImageView btnEna;
	RelativeLayout redEnable,relPwd;
	Button txtSetPwd,txtSetPwdEnT;
	SharedPreferences sharedPrefs;
	private InterstitialAd interstitial;
	/**
	 * Each id must exist in settings_page_password, because viewTypeface does not check for a
	 * missing view.
	 */
	int idss[] = {R.id.txtNavText,R.id.txtSetPwdEnT,R.id.txtSetPwd};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_password);

		
		// Ad failures are swallowed so the password controls below are still wired.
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

			// Shows the interstitial the moment it loads; nothing happens on a failed load.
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
		
		for(int i=0; i<idss.length;i++){
			viewTypeface(idss[i]);
		}
		
		
		TextView nav=(TextView) findViewById(R.id.txtPwdTile);
		// Used for the enable button here; the dialog handler builds its own instance.
		Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
	
		btnEna = (ImageView) findViewById(R.id.btnSetPwdEnOnOff);
		txtSetPwdEnT = (Button) findViewById(R.id.txtSetPwdEnT);
		txtSetPwdEnT.setTypeface(face);
		// Unlike the name flag, a missing key defaults to 0, so the password stays off until the
		// user enables it.
		int swEnabled = sharedPrefs.getInt("CHK_ENABLE_PWD", 0);
		if( swEnabled == 1){
			btnEna.setImageResource(R.drawable.chek);
		}else{
			btnEna.setImageResource(R.drawable.unchek);
		}
		txtSetPwdEnT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor=sharedPrefs.edit();
				// Reads the stored flag on every tap and flips it: 1 becomes 0 with the unchecked
				// icon, and any other value becomes 1 with the checked icon; commit persists the
				// change before the handler returns.
				int swEnabled = sharedPrefs.getInt("CHK_ENABLE_PWD", 0);
				if( swEnabled == 1){
					editor.putInt("CHK_ENABLE_PWD",0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					editor.putInt("CHK_ENABLE_PWD",1);
					btnEna.setImageResource(R.drawable.chek);
				}
				editor.commit();
			}
		});
		txtSetPwd=(Button)findViewById(R.id.txtSetPwd);
		
		txtSetPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Dialog dilog = new Dialog(SettingPwdPage.this,R.style.FullHeightDialog);
				dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dilog.setContentView(R.layout.set_pwd_dialog);
				Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
				final EditText editPwd=(EditText)dilog.findViewById(R.id.PwdDialEdit);
				final EditText editPwdCon=(EditText)dilog.findViewById(R.id.PwdConDialEdit);
				TextView btnOk=(TextView)dilog.findViewById(R.id.setPwdBtnOk);
				btnOk.setTypeface(face);
				btnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checks run in order: empty password, then empty confirmation, then
						// equality. For example, "1234" against "1243" passes both empty checks,
						// ends in "Passwords do not match", and leaves the dialog open.
						if(editPwd.getText().toString().equals("")){
							Toast.makeText(SettingPwdPage.this, "Please enter password",Toast.LENGTH_SHORT).show();
						}else if(editPwdCon.getText().toString().equals("")){
							Toast.makeText(SettingPwdPage.this, "Please enter Confirm password",Toast.LENGTH_SHORT).show();
						}else if(editPwd.getText().toString().equals(editPwdCon.getText().toString())){
								SharedPreferences.Editor editor=sharedPrefs.edit();
								// Reached only when both fields are non-empty and equal; the new
								// value overwrites any earlier password.
								editor.putString("SET_PASSWORD",editPwd.getText().toString());
								editor.commit();
								Toast.makeText(SettingPwdPage.this, "Password Set Successfully",Toast.LENGTH_SHORT).show();
								dilog.cancel();
								
						}else{
							Toast.makeText(SettingPwdPage.this, "Passwords do not match",Toast.LENGTH_SHORT).show();
						}
					}
				});
				TextView btnCancel=(TextView)dilog.findViewById(R.id.setPwdBtnCancel);
				btnCancel.setTypeface(face);
				// Closes without touching SET_PASSWORD, so any earlier password stays as it was.
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dilog.cancel();
					}
				});
				dilog.show();
			}
		});

	}
	/**
	 * Loads FONT1.TTF and applies it to the view with this id; a failed lookup leaves txt null and
	 * throws.
	 */
	public void viewTypeface(int id){
		TextView txt=(TextView)findViewById(id);
		Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		txt.setTypeface(face);
	}
}
