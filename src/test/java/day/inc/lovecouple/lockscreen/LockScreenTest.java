/*
 * Robolectric tests of locking: the enable row on Settings, the screen-off and boot broadcasts
 * through MyService, and First_Activity's clock, colours, swipe, PIN pad and shortcut keys. Each
 * test gets a fresh application with empty default preferences, so a test sets up its case by
 * writing preferences first. The time text is checked after calling doWork directly rather than
 * waiting on the activity's clock thread.
 */
package day.inc.lovecouple.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The lock switch, the relock service and the lock screen itself. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Returns the resource ID that Robolectric recorded when the drawable was created, from the
	 * view's background or, for an ImageView, its image. Tests compare this against R.drawable
	 * values.
	 */
	static int resId(View view, boolean background) {
		return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static void swipeRight(First_Activity lock) {
		// Sends a rightward drag at y 300, from x 20 through 150 to 280 within 100 ms, as one
		// down, move, up gesture. It goes through dispatchTouchEvent so the activity's own touch
		// handling sees it.
		long now = SystemClock.uptimeMillis();
		lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 300, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 300, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 280, 300, 0));
	}

	String nextStarted() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Null when no activity was started since the last call, since each call removes the
		// intent it returns.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void enableRowFlipsTheLockAndStartsOrStopsTheService() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		View row = settings.findViewById(R.id.relEnabled);
		View check = settings.findViewById(R.id.btnEnaOnOff);
		assertEquals(R.drawable.unchek, resId(check, false));
		// Drains any stop recorded while the page was set up, so the check after the second click
		// sees only that click's stop.
		shadowOf(app).getNextStoppedService();

		row.performClick();
		assertEquals(1, prefs.getInt("CHK_ENABLE", 0));
		assertEquals(R.drawable.chek, resId(check, false));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		row.performClick();
		assertEquals(0, prefs.getInt("CHK_ENABLE", 1));
		assertEquals(R.drawable.unchek, resId(check, false));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void screenOffAndBootOpenTheLockScreenOnlyWhenTheLockIsOn() {
		// The receiver only exists while the service lives, so the service is created and started
		// first.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With CHK_ENABLE unset, neither broadcast starts an activity.
		assertNull(nextStarted());

		prefs.edit().putInt("CHK_ENABLE", 1).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(First_Activity.class.getName(), nextStarted());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(First_Activity.class.getName(), nextStarted());

		// Destroying the service unregisters the receiver, so a later screen-off no longer opens
		// the lock screen.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted());
	}

	@Test
	public void lockScreenShowsTheNameColoursAndVisibilityThatAreSet() {
		prefs.edit().putString("SET_NAME", "Asha").putInt("SET_NAME_COLOR", Color.RED)
				.putInt("SET_TIME_COLOR", Color.YELLOW).putInt("CHK_ENABLE_DATE", 0).commit();
		First_Activity lock = Robolectric.buildActivity(First_Activity.class).setup().get();
		lock.doWork();
		TextView name = lock.findViewById(R.id.txtScName);
		TextView time = lock.findViewById(R.id.txtScTime);
		assertEquals("Asha", name.getText().toString());
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals(Color.YELLOW, time.getCurrentTextColor());
		// The default format is 12-hour: a two-digit time, plus a separate AM or PM label that
		// starts with a space.
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(((TextView) lock.findViewById(R.id.txtScTimeAm)).getText().toString().matches(" (AM|PM)"));
		assertEquals(View.GONE, lock.findViewById(R.id.txtScDate).getVisibility());
		// No CHK_Back or theme is stored, so bg_1 is the background.
		assertEquals(R.drawable.bg_1, resId(lock.findViewById(R.id.relativeLayout), true));
		// The lock face is child 1. Child 0 is the PIN pad, shown after a swipe when a password is
		// on.
		assertEquals(1, ((ViewFlipper) lock.findViewById(R.id.flipper)).getDisplayedChild());
	}

	@Test
	public void twentyFourHourClockShowsTwoDigitMinutes() {
		TimeZone zone = TimeZone.getDefault();
		// Worked example: if the UTC minute is 42, the zone offset is (65 - 42) % 60 = 23 minutes,
		// and 42 + 23 = 65 shows minute 5. Every starting minute lands on 5, so the regex checks
		// that the minute is zero-padded.
		long minute = System.currentTimeMillis() / 60000 % 60;
		TimeZone.setDefault(new SimpleTimeZone((int) (65 - minute) % 60 * 60000, "five past"));
		try {
			prefs.edit().putInt("SET_TIME_FORMATE", 1).commit();
			First_Activity lock = Robolectric.buildActivity(First_Activity.class).setup().get();
			lock.doWork();
			assertTrue(((TextView) lock.findViewById(R.id.txtScTime)).getText().toString().matches("\\d+:0\\d"));
		} finally {
			// Restores the zone so later tests in the same JVM see the usual default.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void closingTheLockScreenStopsItsClock() throws InterruptedException {
		ActivityController<First_Activity> controller = Robolectric.buildActivity(First_Activity.class).setup();
		Thread clock = controller.get().myThread;
		controller.pause().stop().destroy();
		// Waits at most three seconds for the clock thread to end after destroy.
		clock.join(3000);
		assertFalse(clock.isAlive());
	}

	@Test
	public void rightSwipeUnlocksWhenThereIsNoPassword() {
		First_Activity lock = Robolectric.buildActivity(First_Activity.class).setup().get();
		swipeRight(lock);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void pinPadFillsDotsResetsOnAWrongPinClearsOnEraseAndUnlocksOnTheRightPin() {
		prefs.edit().putInt("CHK_ENABLE_PWD", 1).commit();
		First_Activity lock = Robolectric.buildActivity(First_Activity.class).setup().get();
		swipeRight(lock);
		// With a password on, the swipe shows the PIN pad instead of unlocking.
		assertFalse(lock.isFinishing());
		assertEquals(0, ((ViewFlipper) lock.findViewById(R.id.flipper)).getDisplayedChild());

		lock.findViewById(R.id.txt1).performClick();
		lock.findViewById(R.id.txt2).performClick();
		// password_dot1 marks a filled dot and password_dot2 an empty one. Erase then clears both
		// entered digits, not just the last.
		assertEquals(R.drawable.password_dot1, resId(lock.findViewById(R.id.dot2), true));
		lock.findViewById(R.id.txtErase).performClick();
		assertEquals(R.drawable.password_dot2, resId(lock.findViewById(R.id.dot1), true));
		assertEquals(R.drawable.password_dot2, resId(lock.findViewById(R.id.dot2), true));

		for (int key : new int[] { R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt5 }) {
			lock.findViewById(key).performClick();
		}
		// A wrong four-digit entry does not unlock, and the dots are empty again afterwards.
		assertFalse(lock.isFinishing());
		assertEquals(R.drawable.password_dot2, resId(lock.findViewById(R.id.dot4), true));

		// No SET_PASSWORD was stored, and 1234 is the entry that unlocks here.
		for (int key : new int[] { R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4 }) {
			lock.findViewById(key).performClick();
		}
		assertTrue(lock.isFinishing());
	}

	@Test
	public void dialAndCameraKeysSendTheirIntents() {
		First_Activity lock = Robolectric.buildActivity(First_Activity.class).setup().get();
		lock.findViewById(R.id.btnDailer).performClick();
		Intent dial = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:101", dial.getDataString());
		lock.findViewById(R.id.btncam).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
