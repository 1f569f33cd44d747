/*
 * Fills list rows from the AdListData entries given to it: each row shows an app name, an icon
 * bitmap and a randomly picked star image. A ViewHolder stored in each row's tag lets recycled
 * rows skip the findViewById lookups.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class AdListAdapter extends BaseAdapter {

	ArrayList<AdListData> arr_data;
	Activity activity;
	LayoutInflater inflater;
	/**
	 * min and max bound the random index into these three images, so it runs from 0 to 2.
	 */
	int rt_img[] = { R.drawable.ad_star1, R.drawable.ad_star2,
			R.drawable.ad_star3 };
	int min = 0;
	int max = rt_img.length - 1;

	public AdListAdapter(MainActivity mainActivity,
			ArrayList<AdListData> arradlistdata) {
		this.arr_data = arradlistdata;
		this.activity = mainActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arr_data.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position itself rather than the AdListData entry at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.adview_listitem_exit, null);
			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.appname);
			holder.app_img = (ImageView) vi.findViewById(R.id.appicon);
			holder.rate_img = (ImageView) vi.findViewById(R.id.apprating);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();
		// The icon comes from AdListData.getArrAdListData() but the name comes from arr_data, so
		// both lists must hold their entries in the same order.
		holder.app_img.setImageBitmap(AdListData.getArrAdListData().get(position)
				.getBmp());

		// random star rating shown next to each entry
		Random random = new Random();
		// nextInt(3) + 0 yields 0, 1 or 2, and a new value is drawn on every bind, so a row's
		// stars can change when it scrolls back into view.
		int randomNumber = random.nextInt((max - min) + 1) + min;
		holder.text.setText(arr_data.get(position).getApp_name());
		holder.rate_img.setImageResource(rt_img[randomNumber]);
		return vi;
	}

	public static class ViewHolder {
		public TextView text;
		public ImageView app_img;
		public ImageView rate_img;
	}

}
