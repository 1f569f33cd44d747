/*
 * Supplies list rows that each show one GiftData bitmap pulsing in opacity next to a randomly
 * chosen star image. getView inflates raw_gift only when there is no recycled row, caches its two
 * ImageViews in a ViewHolder stored as the view's tag, and rebinds both images on every call.
 * getItem and getItemId both return the position itself, not the data object.
 */
package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class GiftAdapter extends BaseAdapter {

	ArrayList<GiftData> arr_data;
	LayoutInflater inflater;
	Activity activity;
	int[] rt_img = { R.drawable.ad_star1, R.drawable.ad_star2,
			R.drawable.ad_star3 };
	Animation animation0;
	/**
	 * min and max bound the index into rt_img, whose three entries run from 0 to 2.
	 */
	int min = 0;
	int max = 2;

	public GiftAdapter(GiftActivity giftActivity,
			ArrayList<GiftData> arr_gift) {
		arr_data = arr_gift;
		activity = giftActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One animation object is shared by every row. Opacity goes from 0.5 to 1 over 450 ms
		// after a 150 ms offset and reverses forever, so all the icons pulse in step.
		animation0 = new AlphaAnimation(0.5f, 1.0f);
		animation0.setInterpolator(new AccelerateInterpolator());
		animation0.setStartOffset(150);
		animation0.setDuration(450);
		animation0.setRepeatCount(Animation.INFINITE);
		animation0.setRepeatMode(Animation.REVERSE);

	}

	@Override
	public int getCount() {
		return arr_data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.raw_gift, null);
			holder = new ViewHolder();
			holder.app_img = (ImageView) vi.findViewById(R.id.appicon);
			holder.rate_img = (ImageView) vi.findViewById(R.id.app_rate);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.app_img.setImageBitmap(arr_data.get(position).getBmp());
		holder.app_img.startAnimation(animation0);

		// A new star index is drawn on every getView call, so a row's star can change when it
		// scrolls back into view.
		Random r = new Random();

		// Random star image between min and max inclusive
		int index = r.nextInt(max - min + 1) + min;
		holder.rate_img.setImageResource(rt_img[index]);

		return vi;
	}

	/**
	 * Holds the row's two ImageViews so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView app_img;
		public ImageView rate_img;

	}

}
