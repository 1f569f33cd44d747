/*
 * Robolectric tests that drive each settings page through taps and dialogs, then open
 * First_Activity to check that the lock screen reads what was saved. A gallery pick is answered by
 * registering a generated PNG with the shadow content resolver and sending a RESULT_OK reply to
 * the pending ACTION_PICK request. loadPicked therefore decodes and scales a real picture.
 */
package day.inc.lovecouple.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings pages, read back through the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	static <T extends Activity> T open(Class<T> page) {
		// setup runs create, start and resume, so the onCreate wiring is done and saved
		// preferences are applied before the test uses the page.
		return Robolectric.buildActivity(page).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Presses OK on the latest dialog, the colour picker, then idles the main looper so its
	 * handler saves the colour before the test reads it.
	 */
	static void okColour() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the gallery pick that the activity started with a picture of that colour. */
	void pick(Activity activity, int color) {
		// 960 by 600 is larger than loadPicked's 480-pixel bound, so the stored picture is scaled
		// to 480 by 300.
		Bitmap picture = Bitmap.createBitmap(960, 600, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The colour goes into the path so each pick has its own URI.
		Uri uri = Uri.parse("content://media/external/images/media/" + color);
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Takes the ACTION_PICK request that the preceding click started, so the click must come
		// first.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void namePageSavesTheNameItsVisibilityAndColour() {
		SettingNamePage page = open(SettingNamePage.class);
		click(page, R.id.txtSetName);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.setNameDialEditName)).setText("Ravi");
		dialog.findViewById(R.id.setNameBtnOk).performClick();
		assertFalse(dialog.isShowing());
		// Toggles the name's visibility off, then opens the colour picker and confirms it with OK.
		click(page, R.id.txtSetNameEnT);
		click(page, R.id.txtSetNameColor);
		okColour();

		First_Activity lock = open(First_Activity.class);
		TextView name = lock.findViewById(R.id.txtScName);
		assertEquals("Ravi", name.getText().toString());
		assertEquals(View.GONE, name.getVisibility());
		assertEquals(Color.BLUE, name.getCurrentTextColor());
	}

	@Test
	public void passwordDialogToastsOnEmptyFieldsAndSavesOnlyAnEqualPair() {
		SettingPwdPage page = open(SettingPwdPage.class);
		click(page, R.id.txtSetPwdEnT);
		assertEquals(1, prefs.getInt("CHK_ENABLE_PWD", 0));
		click(page, R.id.txtSetPwd);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText pwd = dialog.findViewById(R.id.PwdDialEdit);
		EditText confirm = dialog.findViewById(R.id.PwdConDialEdit);
		View ok = dialog.findViewById(R.id.setPwdBtnOk);

		ok.performClick();
		// The checks run in order: an empty password toasts first, then an empty confirmation.
		assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
		pwd.setText("4321");
		ok.performClick();
		assertEquals("Please enter Confirm password", ShadowToast.getTextOfLatestToast());
		confirm.setText("4320");
		ok.performClick();
		// A mismatched pair saves nothing and keeps the dialog open.
		assertFalse(prefs.contains("SET_PASSWORD"));
		assertTrue(dialog.isShowing());
		confirm.setText("4321");
		ok.performClick();
		assertEquals("4321", prefs.getString("SET_PASSWORD", null));
		assertEquals("Password Set Successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		// Cancel closes the dialog without saving anything.
		click(page, R.id.txtSetPwd);
		ShadowDialog.getLatestDialog().findViewById(R.id.setPwdBtnCancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void timeAndDatePageSetsVisibilityColoursAndTwentyFourHourTime() {
		SettingDatePage page = open(SettingDatePage.class);
		// The format defaults to 0 and the date to 1, so one tap on each gives 24-hour time and a
		// hidden date.
		click(page, R.id.txtSetTimeFormat);
		click(page, R.id.txtSetDateEnT);
		click(page, R.id.txtSetTimeColor);
		okColour();
		click(page, R.id.txtSetDateColor);
		okColour();
		assertTrue(prefs.contains("SET_TIME_COLOR") && prefs.contains("SET_DATE_COLOR"));

		First_Activity lock = open(First_Activity.class);
		lock.doWork();
		assertTrue(((TextView) lock.findViewById(R.id.txtScTime)).getText().toString().matches("\\d{1,2}:\\d{1,2}"));
		// In 24-hour mode, the label beside the time holds a one- or two-digit number instead of
		// AM or PM.
		assertTrue(((TextView) lock.findViewById(R.id.txtScTimeAm)).getText().toString().matches(" \\d{1,2}"));
		assertEquals(View.GONE, lock.findViewById(R.id.txtScDate).getVisibility());

		// The time defaults to shown, so one tap hides it on a newly opened lock screen.
		click(page, R.id.txtSetTimeEnT);
		assertEquals(View.GONE, open(First_Activity.class).findViewById(R.id.txtScTime).getVisibility());
	}

	@Test
	public void photosPageStoresEachPickedPhotoForTheLockScreen() {
		SingleTouchImageViewActivity page = open(SingleTouchImageViewActivity.class);
		click(page, R.id.imgPhoto2);
		pick(page, Color.RED);
		click(page, R.id.imgPhoto1);
		ShadowActivity.IntentForResult cancelled = shadowOf(page).getNextStartedActivityForResult();
		// A cancelled pick for slot one stores nothing.
		shadowOf(page).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		assertNull(prefs.getString("IMG_ONE", null));

		First_Activity lock = open(First_Activity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) lock.findViewById(R.id.imgMainPhoto2)).getDrawable()).getBitmap();
		// The 960-wide picture was halved to 480.
		assertEquals(480, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(10, 10));
		assertNull(((ImageView) lock.findViewById(R.id.imgMainPhoto1)).getDrawable());
	}

	@Test
	public void backgroundsPageSetsAThemeOrAGalleryPicture() {
		Backgrounds page = open(Backgrounds.class);
		((LinearLayout) page.findViewById(R.id.linThemes)).getChildAt(1).performClick();
		// The tap was on child 1, bg_2, the second entry of themes; it saves the theme and
		// finishes the page.
		assertTrue(page.isFinishing());
		View background = open(First_Activity.class).findViewById(R.id.relativeLayout);
		assertEquals(R.drawable.bg_2, shadowOf(background.getBackground()).getCreatedFromResId());

		page = open(Backgrounds.class);
		click(page, R.id.btnGallery);
		pick(page, Color.BLUE);
		background = open(First_Activity.class).findViewById(R.id.relativeLayout);
		assertEquals(Color.BLUE, ((BitmapDrawable) background.getBackground()).getBitmap().getPixel(10, 10));
	}

	@Test
	public void settingsPagesAddTheBannerAndShowNothingOverIt() {
		// Each page is expected to put an AdView as the first child of its adView container.
		for (Class<? extends Activity> page : java.util.List.of(Settings.class, SettingNamePage.class, SettingPwdPage.class)) {
			RelativeLayout adView = open(page).findViewById(R.id.adView);
			assertTrue(adView.getChildAt(0) instanceof AdView);
		}
		// None of the pages opened a dialog on its own while being set up.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
