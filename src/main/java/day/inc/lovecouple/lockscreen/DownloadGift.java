/*
 * Fetches a gift app list on a background thread. It posts a package id to Constant.gift_link,
 * parses the JSON reply, and for each listed app downloads the icon into a GiftData that is added
 * to arr_gift. onPostExecute then sets MainActivity.gift_act to 1 whatever the outcome, so that
 * flag marks completion rather than success.
 */
package day.inc.lovecouple.lockscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadGift extends AsyncTask<String, Void, Bitmap> {

	int success = 0;
	ArrayList<GiftData> arr_gift = new ArrayList<GiftData>();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Here download the data

		String packege_n = urls[0];
		String json_url1 = Constant.gift_link;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url1);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// The first argument given to execute() is sent as the form field pid.
			nameValuePairs.add(new BasicNameValuePair("pid", packege_n));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());

			JSONObject jsonObject;
			JSONArray jArray;
			jsonObject = new JSONObject(result);
			success = jsonObject.getInt("success");

			// Entries are read only when success equals 1; any other value leaves arr_gift empty.
			// A missing success or app_list key throws a JSONException, which the catch below
			// absorbs.
			if (success == 1) {
				jArray = jsonObject.getJSONArray("app_list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);
					String app_name = json.getString("app_name");
					String package_name = json.getString("package_name");
					String app_icon = json.getString("icon_url");

					GiftData gift_data = new GiftData();

					gift_data.setApp_name(app_name);
					gift_data.setPackage_name(package_name);
					gift_data.setApp_icon(app_icon);

					URL icon_url = null;
					Bitmap bmp = null;
					icon_url = new URL(app_icon);
					// Icons are downloaded one at a time on this thread, and an IOException here
					// ends the whole loop while keeping the entries added before it.
					try (InputStream icon_in = icon_url.openStream()) {
						bmp = BitmapFactory.decodeStream(icon_in);
					}
					gift_data.setBmp(bmp);

					arr_gift.add(gift_data);

					// The same growing list is passed after every add, so a run that fails partway
					// has still handed over the entries read up to that point.
					gift_data.setArrGiftData(arr_gift);
				}
			}

		} catch (ClientProtocolException e) {

		} catch (IOException | JSONException e) {

		}
		// Returns null in every path; the downloaded data goes out through GiftData instead.
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		MainActivity.gift_act = 1;
	}
}
