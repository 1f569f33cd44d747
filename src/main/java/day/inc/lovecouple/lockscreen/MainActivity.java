/*
 * Acts as the launcher. On create it starts both background downloads for this package, then wires
 * the settings button, and the gift button once the gift download is done. Back opens a more-apps
 * dialog only when the list download has ended and left at least one app; otherwise the activity
 * closes normally. openStore is shared with GiftActivity to open a package's store page.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
	// Set to 1 by DownloadListIcon and DownloadGift once their download has ended.
	public static int list_act = 0;
	public static int gift_act = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new DownloadListIcon().execute(getPackageName());
		new DownloadGift().execute(getPackageName());

		findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Settings.class));
			}
		});
		findViewById(R.id.btnGift).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap before the download ends does nothing and is not queued for later.
				if (gift_act == 1) {
					startActivity(new Intent(MainActivity.this, GiftActivity.class));
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Both checks are needed because the flag is set even when the download ends with no apps,
		// as when the only listed app is this one.
		if (list_act == 1 && !AdListData.getArrAdListData().isEmpty()) {
			new AlertDialog.Builder(this)
					.setTitle("More apps")
					.setAdapter(new AdListAdapter(this, AdListData.getArrAdListData()),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// which is the tapped row's position, the same index the
									// adapter used to draw it.
									openStore(MainActivity.this, AdListData.getArrAdListData()
											.get(which).getPackage_name());
								}
							})
					.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} else {
			super.onBackPressed();
		}
	}

	public static void openStore(Activity activity, String package_name) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + package_name)));
	}
}
