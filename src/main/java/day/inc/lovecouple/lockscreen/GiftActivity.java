package day.inc.lovecouple.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shows the gift apps that GiftData holds in a grid and opens the store page for the package of
 * the tapped app. The list must be filled before this screen opens, and MainActivity only starts
 * it once gift_act is 1. A tap reads the list at the same position the adapter used, so the grid
 * and the list stay in step.
 */
public class GiftActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift);
		GridView grid = (GridView) findViewById(R.id.gridGift);
		grid.setAdapter(new GiftAdapter(this, GiftData.getArrGiftData()));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainActivity.openStore(GiftActivity.this, GiftData.getArrGiftData()
						.get(position).getPackage_name());
			}
		});
	}
}
