/*
 * Boots the app's launcher activity under Robolectric with native graphics, backed by a local HTTP
 * server that answers the list and gift downloads. startPromo must run before the activity is
 * built, because it rewrites the static Constant links that the downloads use. After setup,
 * awaitDownloads pumps the main looper until MainActivity's static list_act and gift_act fields
 * are both nonzero. The server is then stopped, and the decor view is walked for its visible text
 * and drawn to a PNG.
 */
package day.inc.lovecouple.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import promo.PromoServer;

/**
 * Starts the app under Robolectric as the Android host would: the promotion stand-in on a free
 * loopback port, then the launcher activity that the manifest names. Prints what its screen shows
 * and writes a picture of it to target/start.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Starts the promotion stand-in on the list file and points Constant's links at it. */
	public static HttpServer startPromo(Path listFile) throws IOException {
		// Port 0 makes the server take a free loopback port; one file feeds both the list path and
		// the gift path, so both answers hold the same apps.
		HttpServer server = PromoServer.start(0, listFile, listFile);
		String www = "http://127.0.0.1:" + server.getAddress().getPort() + "/www/";
		Constant.list_link = www + "get_sayari_app_ad_list.php";
		Constant.gift_link = www + "get_sayari_app_ad_gift.php";
		return server;
	}

	/** Waits until both download tasks have ended and posted their result. */
	public static void awaitDownloads() throws InterruptedException {
		// At most 400 rounds of 25 ms, about 10 seconds, and on timeout it returns without error;
		// each round idles the main looper so that results posted to it get run.
		for (int i = 0; i < 400 && (MainActivity.list_act == 0 || MainActivity.gift_act == 0); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void start() throws Exception {
		HttpServer server = startPromo(Paths.get("stubs/promo/apps.txt"));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent that the manifest declares, not from a hard-coded
		// name; setup() takes it through create, start and resume so its views exist.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		awaitDownloads();
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);

		System.out.println("Launcher: " + activity.getClass().getSimpleName());
		View screen = activity.getWindow().getDecorView();
		print(screen);
		System.out.println("More apps: " + AdListData.getArrAdListData().size() + ", gift apps: "
				+ GiftData.getArrGiftData().size());
		// The decor view must already have a nonzero width and height, or createBitmap throws.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, because FileOutputStream does not create folders.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/start.png");
	}

	/**
	 * Walks the views depth first and prints each shown TextView's text in child order; hidden
	 * ones print nothing, and a TextView is never searched for children.
	 */
	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
