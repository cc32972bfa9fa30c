/*
 * Supplies grid cells for a list of integers, one per entry, sizing each cell from
 * GoAscendingGameActivity.Height and the screen density. Positive numbers are shown as text and
 * stored as the view's tag, while zero or negative entries leave an empty cell. The show flag
 * chooses between readable numbers on one background and near-zero text on another, so the numbers
 * stay in the tags while unseen.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GoAscendingAdaptor extends BaseAdapter {


	Context mContext;
	ArrayList<Integer> numbers;
	int gridSize;
	/**
	 * Chooses whether numbers are drawn readably or hidden behind a near-zero text size.
	 */
	boolean show;

	static int gridItemHeight;

	public GoAscendingAdaptor(Context context,
			ArrayList<Integer> numbers,boolean show) {

		mContext = context;
		this.numbers = numbers;
		this.show = show;

	}

	@Override
	public int getCount() {

		return numbers.size();

	}

	@Override
	public Object getItem(int position) {

		// Returns no item and the id 0 below, so callers must read numbers directly by position.
		return null;

	}

	@Override
	public long getItemId(int position) {

		return 0;

	}

	// inflate a grid cell showing the number, its height scaled by screen density
	public View getView(int position, View convertView, ViewGroup parent) {

		View grid;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Builds a cell only when there is no recycled view; a recycled view is returned as it is,
		// with the text, tag and height it was first given.
		if (convertView == null) {

			grid = inflater.inflate(R.layout.go_asc_grid_row, null);

			final TextView textView = (TextView) grid
					.findViewById(R.id.textView);
			int hight = 200;
			// Every density bucket, including the default branch, overwrites the starting 200, so
			// that value never reaches the layout.
			int density = mContext.getResources().getDisplayMetrics().densityDpi;

			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				hight = GoAscendingGameActivity.Height - 100;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				hight = GoAscendingGameActivity.Height - 150;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				hight = GoAscendingGameActivity.Height - 190;
				break;
				case DisplayMetrics.DENSITY_XHIGH:
					hight = GoAscendingGameActivity.Height - 210;
					break;

				case DisplayMetrics.DENSITY_XXHIGH:
					hight = GoAscendingGameActivity.Height - 280;
					break;

				case DisplayMetrics.DENSITY_XXXHIGH:
					hight = GoAscendingGameActivity.Height - 350;
					break;

				default:
					hight = GoAscendingGameActivity.Height - 200;
			}

			// The tag keeps the number as a string on the view, apart from what is displayed.
			if( numbers.get(position) > 0) {
				textView.setText(String.valueOf(numbers.get(position)));
				textView.setTag(String.valueOf(numbers.get(position)));
			}else{
				textView.setVisibility(View.GONE);
			}
			if( show == true){
				textView.setTextSize(35);
				textView.setBackgroundResource(R.drawable.pp);
			}else{
				textView.setBackgroundResource(R.drawable.balck);
				// A text size of 0.001 keeps the number set on the view while it is effectively
				// invisible.
				textView.setTextSize(0.001f);
			}

			// The row was inflated without a parent, so its height is set here: with Height 1920
			// on an xhdpi screen it is (1920 − 210) / 5 = 342 px.
			grid.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, hight/ 5));

		} else {

			grid = convertView;

		}

		return grid;

	}
}
