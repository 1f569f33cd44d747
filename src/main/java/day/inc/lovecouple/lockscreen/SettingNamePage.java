/*
 * Lets the user set a name text, switch that name on or off, and pick its colour, saving each
 * choice to default SharedPreferences under SET_NAME, CHK_ENABLE_NAME and SET_NAME_COLOR. onCreate
 * first loads a banner ad and an interstitial ad. It then applies the FONT1.TTF typeface to the
 * page's labels and wires three buttons: one opens a text dialog, one flips the enable flag, and
 * one opens an AmbilWarnaDialog colour picker. Every write is committed at once, so other screens
 * see the new value the next time they read the same keys.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingNamePage extends Activity {
	ImageView btnEna;
	Button txtSetName,txtSetNameEnT,txtSetNameColor;
	RelativeLayout relSetName,redEnable,relColor;
	SharedPreferences sharedPrefs;
	private InterstitialAd interstitial;
	/**
	 * View ids restyled with the custom font in onCreate; each must exist in settings_page_name,
	 * because viewTypeface uses the found view without a null check.
	 */
	int idss[] = {R.id.txtNavText,R.id.txtSetNameEnT,R.id.txtSetName,R.id.txtSetNameColor};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_name);

		// Any exception from ad setup is swallowed here, so the preference controls below are
		// still wired when ads can't be created.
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

			// The interstitial is shown as soon as it finishes loading, so it appears over this
			// page without any user action; a failed load does nothing.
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
		// Every click handler below needs this, and it must be set before the enable icon is
		// chosen from the stored flag.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Runs after setContentView, because viewTypeface looks each view up in the inflated
		// layout.
		for(int i=0; i<idss.length;i++){
			viewTypeface(idss[i]);
		}
		
		
		txtSetNameEnT = (Button) findViewById(R.id.txtSetNameEnT);
		txtSetName = (Button) findViewById(R.id.txtSetName);
		txtSetNameColor = (Button) findViewById(R.id.txtSetNameColor);
		
		relSetName = (RelativeLayout) findViewById(R.id.relSetName);
		relColor= (RelativeLayout) findViewById(R.id.relSetNameColor);
		
		txtSetName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A fresh dialog is built on each tap; the transparent window background leaves
				// only the set_text_dialog layout's own drawing visible.
				final Dialog dilog = new Dialog(SettingNamePage.this, 	R.style.FullHeightDialog ); 
				dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dilog.setContentView(R.layout.set_text_dialog);
				TextView txtTitle =(TextView)dilog.findViewById(R.id.txtDialogNameTitle);
				Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
				txtTitle.setTypeface(face);
				final EditText editName=(EditText)dilog.findViewById(R.id.setNameDialEditName);
				TextView btnOk=(TextView)dilog.findViewById(R.id.setNameBtnOk);
				
				btnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor=sharedPrefs.edit();
						// Whatever was typed is stored and replaces any earlier name, even an
						// empty string; commit writes synchronously before the dialog closes.
						editor.putString("SET_NAME",editName.getText().toString());
						editor.commit();
						dilog.cancel();
					}
				});
				dilog.show();
				
			}
		});
		btnEna = (ImageView) findViewById(R.id.btnSetNameEnOnOff);
		redEnable = (RelativeLayout)findViewById( R.id.relSetNameEn );
		// A missing key counts as enabled (default 1), so the name starts switched on until the
		// user turns it off.
		int swEnabled = sharedPrefs.getInt("CHK_ENABLE_NAME", 1);
		if( swEnabled == 1){
			btnEna.setImageResource(R.drawable.chek);
		}else{
			btnEna.setImageResource(R.drawable.unchek);
		}
		txtSetNameEnT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor=sharedPrefs.edit();
				// Re-reads the stored value on every tap rather than caching it, so the icon and
				// the preference stay in step: 1 becomes 0 with the unchecked icon, and any other
				// value becomes 1 with the checked icon.
				int swEnabled = sharedPrefs.getInt("CHK_ENABLE_NAME", 1);
				if( swEnabled == 1){
					editor.putInt("CHK_ENABLE_NAME",0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					editor.putInt("CHK_ENABLE_NAME",1);
					btnEna.setImageResource(R.drawable.chek);
				}
				editor.commit();
			}
		});
		
		txtSetNameColor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				colorpicker();
			}
		});
	}

	/**
	 * The picker starts at blue every time, not at the stored colour; only OK writes
	 * SET_NAME_COLOR, and cancel leaves the saved colour unchanged.
	 */
	public void colorpicker(){
		int mColor = Color.BLUE;
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, mColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
					@Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    SharedPreferences.Editor editor=sharedPrefs.edit();
					editor.putInt("SET_NAME_COLOR",color);
					editor.commit();
                }
	                         
	            @Override                
	            public void onCancel(AmbilWarnaDialog dialog) {
	                     // cancel was selected by the user        
	             }                
	        });
		dialog.show();
	}
	/**
	 * Loads FONT1.TTF from assets on every call and applies it to the view with this id; if the id
	 * is absent from the layout, txt is null and the call throws.
	 */
	public void viewTypeface(int id){
		TextView txt=(TextView)findViewById(id);
		Typeface face =  Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		txt.setTypeface(face);
	}
}
