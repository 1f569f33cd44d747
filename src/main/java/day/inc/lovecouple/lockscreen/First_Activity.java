/*
 * Shows a full-screen lock screen whose background, clock, date, name label, two photos and
 * optional four-digit PIN pad all come from the default SharedPreferences, with images stored as
 * Base64 PNG strings. onCreate reads every setting once, wires up the keypad and starts a
 * background thread that calls doWork each second, which posts the clock and date text to the UI
 * thread. Horizontal flings move the ViewFlipper through SwipeLeft and SwipeRight, and a right
 * swipe finishes the activity when no PIN is enabled. With a PIN, each digit passes through
 * imgPass, setPass and SetEdit, and a match with the stored password finishes the activity.
 */
package day.inc.lovecouple.lockscreen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class First_Activity extends Activity {

	SharedPreferences sharedPrefs;
	ViewFlipper page;
	Typeface faceAll, faceAll2;
	TextView txtDate;
	TextView txtTime, txtTimeAm, txtName;
	TextView dot1, dot2, dot3, dot4;
	LinearLayout linPwdMain;
	ImageView imgMainPhoto1, imgMainPhoto2;
	ImageView imgSlide;
	Animation animFlipInForeward, animFlipOutForeward, animFlipInBackward,
			animFlipOutBackward;
	Timer timer;
	Thread myThread;

	ImageView btnDial, btncam;
	String srtPwd = "";
	int chkLenth = 0;

	/**
	 * chkL starts at 1 and chkR at 0, so the first fling acted on is a right swipe. After that the
	 * flags alternate, so a second fling in the same direction in a row is ignored.
	 */
	int chkL = 1;
	int chkR = 0;
	GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling counts only when the horizontal distance between the down and up events
			// exceeds 50 pixels. For example, going from x=300 to x=220 is 80 pixels, which is a
			// left swipe. Vertical movement and velocity are never looked at.
			float sensitvity = 50;
			if ((e1.getX() - e2.getX()) > sensitvity) {

				if (chkL == 0) {
					SwipeLeft();
					chkL = 1;
					chkR = 0;
				}
			} else if ((e2.getX() - e1.getX()) > sensitvity) {
				if (chkR == 0) {
					SwipeRight();
					chkL = 0;
					chkR = 1;
				}
			}
			// Returns true for every fling, ignored ones too, so the gesture is always reported as
			// consumed.
			return true;
		}

	};
	/**
	 * Built while the fields are initialised, from the listener above. onTouchEvent forwards every
	 * touch on the activity to it.
	 */
	GestureDetector gestureDetector = new GestureDetector(
			simpleOnGestureListener);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.firstactivity);

		// The service starts only when CHK_ENABLE is 1. The default of 0 leaves it stopped.
		if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
			startService(new Intent(this, MyService.class));
		}

		onAttachedToWindow();
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativeLayout);
		linPwdMain = (LinearLayout) findViewById(R.id.linPwdMain);
		btncam = (ImageView) findViewById(R.id.btncam);
		btnDial = (ImageView) findViewById(R.id.btnDailer);

		btnDial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL opens the dialer with this tel: URI already filled in and leaves
				// placing the call to the user.
				intent.setData(Uri.parse("tel:" + 101));

				// The dialer and camera buttons both use request code 0.
				startActivityForResult(intent, 0);

			}
		});
		btncam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 0);

			}
		});

		imgSlide = (ImageView) findViewById(R.id.txtScHelp);
		imgSlide.setBackgroundResource(R.drawable.slidetoun);
		// The slidetoun background must be an animation-list drawable, or this cast throws
		// ClassCastException.
		AnimationDrawable flyAnime = (AnimationDrawable) imgSlide
				.getBackground();
		flyAnime.start();
		animFlipInForeward = AnimationUtils
				.loadAnimation(First_Activity.this, R.anim.flipin);
		animFlipOutForeward = AnimationUtils.loadAnimation(
				First_Activity.this, R.anim.flipout);
		animFlipInBackward = AnimationUtils.loadAnimation(First_Activity.this,
				R.anim.flipin_reverse);
		animFlipOutBackward = AnimationUtils.loadAnimation(First_Activity.this,
				R.anim.flipout_reverse);
		// The display metrics are read once here, and only widthPixels is used below to size the
		// photos.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		txtTime = (TextView) findViewById(R.id.txtScTime);
		txtTimeAm = (TextView) findViewById(R.id.txtScTimeAm);
		txtDate = (TextView) findViewById(R.id.txtScDate);
		txtName = (TextView) findViewById(R.id.txtScName);
		page = (ViewFlipper) findViewById(R.id.flipper);
		// Starts on the child at index 1 rather than the first child, so the first swipe moves
		// away from it.
		page.setDisplayedChild(1);
		dot1 = (TextView) findViewById(R.id.dot1);
		dot2 = (TextView) findViewById(R.id.dot2);
		dot3 = (TextView) findViewById(R.id.dot3);
		dot4 = (TextView) findViewById(R.id.dot4);

		// CHK_Back of 1 (the default) uses the drawable resource ID stored in CHK_THEME. Any other
		// value decodes the Base64 PNG stored in BACK_PHOTO instead.
		if (sharedPrefs.getInt("CHK_Back", 1) == 1) {
			rel.setBackgroundResource(sharedPrefs.getInt("CHK_THEME",
					R.drawable.bg_1));
		} else {
			Drawable d = new BitmapDrawable(getResources(),
					decodeBase64(sharedPrefs.getString("BACK_PHOTO", null)));
			rel.setBackgroundDrawable(d);
		}
		if (sharedPrefs.getInt("CHK_ENABLE_TIME", 1) == 1) {
			txtTime.setVisibility(View.VISIBLE);
			txtTimeAm.setVisibility(View.VISIBLE);
		} else {
			txtTime.setVisibility(View.GONE);
			txtTimeAm.setVisibility(View.GONE);
		}
		txtTime.setTextColor(sharedPrefs.getInt("SET_TIME_COLOR", Color.WHITE));
		txtTimeAm
				.setTextColor(sharedPrefs.getInt("SET_TIME_COLOR", Color.WHITE));
		// Both typefaces read the same SET_TIME_FONT key and differ only in their fallback asset.
		// Once a font has been saved, the name and the time therefore use the same file.
		faceAll = Typeface.createFromAsset(getAssets(), sharedPrefs.getString(
				"SET_TIME_FONT", "FONT1.TTF"));
		faceAll2 = Typeface.createFromAsset(getAssets(), sharedPrefs.getString(
				"SET_TIME_FONT", "SFD.ttf"));
		txtTime.setTypeface(faceAll2);
		txtTimeAm.setTypeface(faceAll2);
		if (sharedPrefs.getInt("CHK_ENABLE_DATE", 1) == 1) {
			txtDate.setVisibility(View.VISIBLE);
		} else {
			txtDate.setVisibility(View.GONE);
		}
		txtDate.setTextColor(sharedPrefs.getInt("SET_DATE_COLOR", Color.WHITE));
		txtDate.setTypeface(faceAll2);
		if (sharedPrefs.getInt("CHK_ENABLE_NAME", 1) == 1) {
			txtName.setVisibility(View.VISIBLE);
		} else {
			txtName.setVisibility(View.GONE);
		}
		txtName.setText(sharedPrefs.getString("SET_NAME", "Lover Name"));
		txtName.setTextColor(sharedPrefs
				.getInt("SET_NAME_COLOR", Color.WHITE));
		txtName.setTypeface(faceAll);
		// On large and xlarge screens the clock is raised to 120sp and the side text (AM/PM or
		// seconds) to 35sp.
		if (isTablet(this)) {
			txtTime.setTextSize(120);
			txtTimeAm.setTextSize(35);
		}
		if (sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 1) {
			linPwdMain.setVisibility(View.VISIBLE);
		} else {
			linPwdMain.setVisibility(View.GONE);
		}
		int width = dm.widthPixels;
		imgMainPhoto1 = (ImageView) findViewById(R.id.imgMainPhoto1);
		imgMainPhoto2 = (ImageView) findViewById(R.id.imgMainPhoto2);
		// Each photo is half the screen width plus 50 pixels tall. On a display 1080 pixels wide
		// that gives 590.
		imgMainPhoto1.getLayoutParams().height = (width / 2) + 50;
		imgMainPhoto2.getLayoutParams().height = (width / 2) + 50;
		// If IMG_ONE or IMG_TWO is missing, the layout's own image stays in place.
		String srt1 = sharedPrefs.getString("IMG_ONE", null);
		if (srt1 != null) {
			Bitmap bit1 = decodeBase64(srt1);
			imgMainPhoto1.setImageBitmap(bit1);
		}
		String srt2 = sharedPrefs.getString("IMG_TWO", null);
		if (srt2 != null) {
			Bitmap bit2 = decodeBase64(srt2);
			imgMainPhoto2.setImageBitmap(bit2);
		}
		
		// The clock thread runs until onDestroy interrupts it.
		myThread = new Thread(new CountDownRunner());
		myThread.start();
		// Each keypad label passes its matching num ID to imgPass, which switches on those IDs and
		// not on the clicked view.
		findViewById(R.id.txt0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num0);
			}
		});
		findViewById(R.id.txt1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num1);
			}
		});
		findViewById(R.id.txt2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num2);
			}
		});
		findViewById(R.id.txt3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num3);
			}
		});
		findViewById(R.id.txt4).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num4);
			}
		});
		findViewById(R.id.txt5).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num5);
			}
		});
		findViewById(R.id.txt6).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num6);
			}
		});
		findViewById(R.id.txt7).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num7);
			}
		});
		findViewById(R.id.txt8).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num8);
			}
		});
		findViewById(R.id.txt9).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.num9);
			}
		});
		findViewById(R.id.txtErase).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgPass(R.id.numErase);
			}
		});

	}

	/**
	 * The inverse of encodeBase64: turns the text into bytes and the bytes into a Bitmap.
	 * BitmapFactory returns null when the bytes are not a decodable image.
	 */
	public static Bitmap decodeBase64(String input) {
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory
				.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/**
	 * Compresses the bitmap as lossless PNG, where the quality value of 100 has no effect, and
	 * returns it as Base64 text. This is the format the class reads back from preferences.
	 */
	public static String encodeBase64(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Right swipes play the reverse flip animations. The page changes before the activity may
	 * finish.
	 */
	private void SwipeRight() {
		page.setInAnimation(animFlipInBackward);
		page.setOutAnimation(animFlipOutBackward);
		page.showPrevious();
		// Without a password, swiping right unlocks the screen
		if (sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 0) {
			this.finish();
		}
	}

	private void SwipeLeft() {
		page.setInAnimation(animFlipInForeward);
		page.setOutAnimation(animFlipOutForeward);
		page.showNext();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Called from the clock thread. All view updates are posted to the UI thread, because views
	 * may only be changed there.
	 */
	public void doWork() {
		runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void run() {
				try {
					Date dt = new Date();
					int hours = dt.getHours();
					int minutes = dt.getMinutes();
					int seconds = dt.getSeconds();
					// Builds a 24-hour H:mm string with zero-padded minutes and unpadded hours.
					// For example, 9 and 5 give 9:05, and 21 and 5 give 21:05.
					String curTime = hours + ":" + (minutes < 10 ? "0" : "") + minutes;

					// SET_TIME_FORMATE of 0 (the default) shows the 12-hour hh:mm time with the
					// AM/PM marker beside it. Any other value shows the 24-hour string with the
					// current seconds in the side field.
					if (sharedPrefs.getInt("SET_TIME_FORMATE", 0) == 0) {
						DateFormat df = new SimpleDateFormat("hh:mm");
						String time = df.format(Calendar.getInstance()
								.getTime());

						DateFormat df2 = new SimpleDateFormat("a");
						String time2 = df2.format(Calendar.getInstance()
								.getTime());
						txtTime.setText(time);
						txtTimeAm.setText(" " + time2);
					} else {
						txtTime.setText(curTime);
						txtTimeAm.setText(" " + seconds);
					}
					// Shows the short day name, day of month, short month and four-digit year in
					// the default locale.
					DateFormat df = new SimpleDateFormat("EEE, d MMM, yyyy");
					String date = df.format(Calendar.getInstance().getTime());
					txtDate.setText(date);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Loops once a second until the thread is interrupted. An InterruptedException from sleep
	 * clears the interrupt flag, so it is set again here to let the while check end the loop.
	 */
	class CountDownRunner implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();
					Thread.sleep(1000); // Pause of 1 Second
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Appends the pressed digit while fewer than four have been entered. setPass runs before
	 * chkLenth is incremented, so it fills the dot for the current position: the third digit
	 * (chkLenth 2) fills dot3. Erase clears the entry and empties all the dots.
	 */
	public void imgPass(int v) {
		switch (v) {
		case R.id.num1:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "1";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num2:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "2";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num3:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "3";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num4:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "4";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num5:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "5";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num6:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "6";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num7:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "7";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num8:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "8";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num9:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "9";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num0:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "0";
				setPass();
				chkLenth = chkLenth + 1;
				SetEdit(srtPwd);
			}
			break;
		case R.id.numErase:
			srtPwd = "";
			chkLenth = 0;
			setPassD();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills only the dot at index chkLenth. A chkLenth of 4 or more changes nothing.
	 */
	public void setPass() {
		if (chkLenth == 0) {
			dot1.setBackgroundResource(R.drawable.password_dot1);
		}
		if (chkLenth == 1) {
			dot2.setBackgroundResource(R.drawable.password_dot1);
		}
		if (chkLenth == 2) {
			dot3.setBackgroundResource(R.drawable.password_dot1);
		}
		if (chkLenth == 3) {
			dot4.setBackgroundResource(R.drawable.password_dot1);
		}
	}

	/**
	 * Sets all four dots back to the empty drawable, either after an erase or after a wrong
	 * four-digit entry.
	 */
	public void setPassD() {
		dot1.setBackgroundResource(R.drawable.password_dot2);
		dot2.setBackgroundResource(R.drawable.password_dot2);
		dot3.setBackgroundResource(R.drawable.password_dot2);
		dot4.setBackgroundResource(R.drawable.password_dot2);
	}

	/**
	 * Compares the entry with SET_PASSWORD after every digit, so a stored password shorter than
	 * four digits unlocks as soon as it has been typed. A non-matching four-digit entry is cleared
	 * so typing can start again.
	 */
	public void SetEdit(String srt) {
		if (sharedPrefs.getString("SET_PASSWORD", "1234").equals(srtPwd)) {
			finish();
		} else {
			if (srtPwd.length() == 4) {
				srtPwd = "";
				chkLenth = 0;
				setPassD();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Interrupts the clock loop before the activity is torn down, so it stops posting updates
		// to views that are gone.
		myThread.interrupt();
		super.onDestroy();
	}
	
	// Swallows the home key while the lock screen is shown
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if(event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
	        return false;
	    }
	    return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // For home and back, super.onKeyDown is skipped and false is returned. All other keys get
	    // the default handling.
	    if(keyCode == KeyEvent.KEYCODE_HOME||keyCode == KeyEvent.KEYCODE_BACK) {
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Treats a screen as a tablet when the size class in its masked screenLayout bits is large or
	 * xlarge.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
}
