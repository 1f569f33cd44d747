/*
 * Ties the screen receiver to the service's lifetime. The receiver is registered in onCreate and
 * unregistered in onDestroy, so screen events stop reaching it once the service is destroyed.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a lockScreenReeiver registered for screen off and on, which Android sends only to
 * receivers registered in code.
 */
public class MyService extends Service {
	lockScreenReeiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		receiver = new lockScreenReeiver();
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and recreating
		// it runs onCreate, which registers the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
