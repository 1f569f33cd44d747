/*
 * Loads an ad app list in the background. It posts a package id to Constant.list_link, parses the
 * JSON reply, and turns each app entry into an AdListData holding its name, package, icon URL and
 * downloaded icon bitmap, collected in arrAdListData. onPostExecute sets MainActivity.list_act to
 * 1 on every finish, including when the request or the parsing failed.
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

public class DownloadListIcon extends AsyncTask<String, Void, Bitmap> {
	int success = 0;
	ArrayList<AdListData> arrAdListData = new ArrayList<AdListData>();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Here download the data

		String packege_n = urls[0];
		String json_url = Constant.list_link;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// pid carries the first argument passed to execute().
			nameValuePairs.add(new BasicNameValuePair("pid", packege_n));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());

			JSONObject jsonObject;
			JSONArray jArray;
			jsonObject = new JSONObject(result);
			success = jsonObject.getInt("success");

			// Entries are read only when success is 1. A JSONException from a missing key jumps to
			// the catch below and leaves the list as it was built so far.
			if (success == 1) {
				jArray = jsonObject.getJSONArray("app_list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);
					String app_name = json.getString("app_name");
					String package_name = json.getString("package_name");
					String app_icon = json.getString("icon_url");

					AdListData exit_data = new AdListData();

					exit_data.setApp_name(app_name);
					exit_data.setPackage_name(package_name);
					exit_data.setApp_icon(app_icon);

					URL icon_url = null;
					Bitmap bmp = null;
					icon_url = new URL(app_icon);
					// Each icon is fetched synchronously, so a failed stream ends the whole loop;
					// if decodeStream cannot decode the bytes it returns null, and that null is
					// stored as the bitmap.
					try (InputStream icon_in = icon_url.openStream()) {
						bmp = BitmapFactory.decodeStream(icon_in);
					}
					exit_data.setBmp(bmp);

					arrAdListData.add(exit_data);

					// Passing the list again after each add means entries already read are kept
					// even if a later one fails.
					exit_data.setArrAdListData(arrAdListData);
				}
			}

		} catch (ClientProtocolException e) {

		} catch (IOException | JSONException e) {

		}
		// Returns null in every path; the results travel through AdListData instead.
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		MainActivity.list_act = 1;
	}
}
