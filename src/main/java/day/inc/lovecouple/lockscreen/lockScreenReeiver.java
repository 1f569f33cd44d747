/*
 * Reacts to screen-off, screen-on and boot broadcasts, but only while CHK_ENABLE in default
 * SharedPreferences is 1, the same flag Settings toggles. Screen-off and boot start
 * First_Activity, and the two screen events record the screen state in the static wasScreenOn.
 */
package day.inc.lovecouple.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiver extends BroadcastReceiver {

    /**
     * Static, so every instance of this receiver in the process shares it; it starts true, and
     * this receiver sets it on each screen on/off broadcast.
     */
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    	// Read fresh on every broadcast, so a toggle in Settings applies to the very next event; a
    	// missing key counts as disabled.
    	int swEnabled = sharedPrefs.getInt("CHK_ENABLE", 0);
    	
    	if( swEnabled == 1){
	    	if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	            wasScreenOn = false;
	            Intent intent1 = new Intent(context, First_Activity.class);
	            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
	            // activity and has no task of its own to start into.
	            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	            context.startActivity(intent1);
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	            wasScreenOn = true;
	            Intent intent1 = new Intent(context, First_Activity.class);
	            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        }else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
	            Intent intent1 = new Intent(context, First_Activity.class);
	            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent1);
	        }
    	}
    }
}
