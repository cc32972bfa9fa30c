/*
 * Supplies a set number of grid cells for the grid rotation game and colours each cell once, when
 * it is first inflated. When fillAll is off, cells whose position is a key of the given map become
 * red and are tagged "filled", and the rest become green. When fillAll is on, every cell becomes
 * green. Cell height comes from GridRotationGameActivity.Height and the column count.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Custom Grid Adapter.
 */
public class RotationAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Must be non-zero because getView divides by it.
	 */
	int columns = 0;
	int size = 4;
	public static Integer[] images = {R.drawable.circle_new, R.drawable.circle_new, R.drawable.circle_new, R.drawable.circle_new};
	/**
	 * Only the keys are checked: a position counts as filled when it is a key, whatever its value.
	 */
	HashMap<Integer, Integer> hashMap;
	boolean fillAll;
	List<Integer> listPostion;
	Context context;

	HashMap<Integer, Integer> newHashMap = new HashMap<Integer, Integer>();

	/**
	 * size becomes the value returned by getCount. hashMap may be null, in which case cells get no
	 * background from this adapter.
	 */
	public RotationAdapter(Context context, HashMap<Integer, Integer> hashMap,
			int columns, int size, boolean fillAll) {
		mContext = context;
		this.hashMap = hashMap;
		this.columns = columns;
		this.size = size;
		this.fillAll = fillAll;

	}

	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Items carry no data; cells are told apart only by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// inflate a grid cell and colour it by whether its position is filled
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		// Colour and height are set only on newly inflated cells. A recycled convertView is
		// returned as it is and keeps the colour from its earlier position.
		if (convertView == null) {
			gridView = inflater.inflate(R.layout.rotation_grid_row, null);
			// filled positions are red, the rest green
			TextView textView = (TextView) gridView.findViewById(R.id.textView);
			if (hashMap != null) {

				// fillAll takes precedence over the map and paints every cell green.
				if (fillAll) {
					textView.setBackgroundResource(R.drawable.button_green);
				} else {

					if (hashMap.containsKey(position)) {
						Log.e("postion", "" + position);
						textView.setBackgroundResource(R.drawable.button_red);
						textView.setTag("filled");
					} else {
						textView.setBackgroundResource(R.drawable.button_green);
					}
				}
			}
			int Height = 300;
			int density = mContext.getResources().getDisplayMetrics().densityDpi;
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				Height = GridRotationGameActivity.Height - 300;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				Height = GridRotationGameActivity.Height - 350;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				Height = GridRotationGameActivity.Height - 290;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				Height = GridRotationGameActivity.Height - 310;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				Height = GridRotationGameActivity.Height - 380;
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				Height = GridRotationGameActivity.Height - 450;
				break;
			default:
				Height = GridRotationGameActivity.Height - 300;
				break;
			}
			int rowHeight = Height / columns;
			// Each cell gets half of the activity's stored Height split over the columns, using
			// integer division. For example, Height 1200 with 4 columns gives 600 / 4 = 150
			// pixels.
			int height = GridRotationGameActivity.Height / 2;
			gridView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height / columns));
		} else {
			gridView = convertView;
		}
		return gridView;
	}

}
