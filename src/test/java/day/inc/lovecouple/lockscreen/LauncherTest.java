/*
 * Robolectric tests of the launcher against a local HTTP server that StartApp starts from a list
 * file. Each line of the file is one app: name, package and icon path separated by bars. Each test
 * first resets the static flags and lists, since they outlive any single activity, and the server
 * is stopped afterwards. The tests check the downloaded list sizes, the settings and gift
 * navigation, the more-apps dialog on back, the gift grid, and how the download treats this app's
 * own package and an icon that cannot be fetched.
 */
package day.inc.lovecouple.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher, the more-apps list on exit and the gift apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
	/**
	 * Every test sets this, either through launch or directly, so stopServer always has a server
	 * to stop.
	 */
	HttpServer server;

	@Before
	public void reset() {
		MainActivity.list_act = 0;
		MainActivity.gift_act = 0;
		AdListData.setArrAdListData(new ArrayList<AdListData>());
		GiftData.setArrGiftData(new ArrayList<GiftData>());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * The server starts before the activity is built because setup runs onCreate, which starts
	 * both downloads at once. awaitDownloads is called before returning, and the tests then read
	 * the lists.
	 */
	MainActivity launch(Path listFile) throws Exception {
		server = StartApp.startPromo(listFile);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		StartApp.awaitDownloads();
		return activity;
	}

	/** A list file under target/, its icons taken from stubs/promo/icons. */
	static Path listFile(String... lines) throws Exception {
		// Each call writes a new temp file, so tests do not share list contents.
		return Files.write(Files.createTempFile(Paths.get("target"), "list", ".txt"), java.util.Arrays.asList(lines));
	}

	@Test
	public void launcherDownloadsBothListsAndLeadsToSettingsAndGifts() throws Exception {
		MainActivity activity = launch(Paths.get("stubs/promo/apps.txt"));
		assertEquals(3, AdListData.getArrAdListData().size());
		assertEquals(3, GiftData.getArrGiftData().size());

		activity.findViewById(R.id.btnSettings).performClick();
		// getNextStartedActivity hands out started intents in order, so the first one is for
		// Settings and the second for GiftActivity.
		assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btnGift).performClick();
		assertEquals(GiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backListsMoreAppsWhoseTapOpensTheStoreAndExitCloses() throws Exception {
		MainActivity activity = launch(Paths.get("stubs/promo/apps.txt"));
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(list.getAdapter() instanceof AdListAdapter);
		assertEquals("Garden Live Wallpaper", ((TextView) row.findViewById(R.id.appname)).getText().toString());
		assertEquals(48, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.appicon)).getDrawable()).getBitmap().getWidth());
		assertNotNull(((ImageView) row.findViewById(R.id.apprating)).getDrawable());

		list.performItemClick(row, 1, 1);
		assertEquals("market://details?id=day.inc.garden.wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
		// Opening the store from a row leaves the launcher running; only the Exit button finishes
		// it.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The Exit click is handled through the main looper, so the looper is idled before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void giftGridOpensTheStorePageOfTheTappedApp() throws Exception {
		launch(Paths.get("stubs/promo/apps.txt"));
		GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
		GridView grid = gifts.findViewById(R.id.gridGift);
		assertTrue(grid.getAdapter() instanceof GiftAdapter);
		assertEquals(3, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(2, null, grid);
		assertNotNull(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.appicon)).getDrawable()).getBitmap());

		grid.performItemClick(cell, 2, 2);
		assertEquals("market://details?id=day.inc.ocean.clock", shadowOf(gifts).getNextStartedActivity().getDataString());
	}

	@Test
	public void noAppForTheCallerLeavesListsEmptySetsFlagsAndBackCloses() throws Exception {
		// The only listed app has this app's own package, so both downloads end with empty lists
		// but still set their flags.
		MainActivity activity = launch(listFile("This app|day.inc.lovecouple.lockscreen|../stubs/promo/icons/red.png"));
		assertEquals(1, MainActivity.list_act);
		assertEquals(1, MainActivity.gift_act);
		assertTrue(AdListData.getArrAdListData().isEmpty());
		assertTrue(GiftData.getArrGiftData().isEmpty());

		activity.onBackPressed();
		// list_act is 1 but the list is empty, so back skips the dialog and finishes.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void iconThatCannotBeFetchedEndsTheListKeepingEarlierApps() throws Exception {
		server = StartApp.startPromo(listFile("One|one.app|../stubs/promo/icons/red.png", "Two|two.app|../stubs/promo/icons/missing.png",
				"Three|three.app|../stubs/promo/icons/blue.png"));
		// get() waits for the background download, and idling the main looper then runs the step
		// that sets list_act. The second icon cannot be fetched, so the list ends there and the
		// third app is not added even though its icon exists.
		new DownloadListIcon().execute("day.inc.lovecouple.lockscreen").get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, MainActivity.list_act);
		assertEquals(1, AdListData.getArrAdListData().size());
		assertEquals("one.app", AdListData.getArrAdListData().get(0).getPackage_name());
	}
}
