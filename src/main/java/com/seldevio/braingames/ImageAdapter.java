package com.seldevio.braingames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter of the remember-faces round: cell p shows the face mThumbIds[p], in order, so a
 * tapped position maps back to its face.
 */
public class ImageAdapter extends BaseAdapter {
	Context mContext;

	/** The faces of the running round, set by RememberFacesGameActivity before the grid is built. */
	public static Integer[] mThumbIds;

	/** Every face; a round takes the first levels+3, so level 15 needs 18. */
	public static Integer[] mAllThumbIds = { R.drawable.face_1, R.drawable.face_2, R.drawable.face_3,
		R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7, R.drawable.face_8,
		R.drawable.face_9, R.drawable.face_10, R.drawable.face_11, R.drawable.face_12, R.drawable.face_13,
		R.drawable.face_14, R.drawable.face_15, R.drawable.face_16, R.drawable.face_17, R.drawable.face_18 };

	/** The faces that are named with a female name. */
	public static Integer[] females = { R.drawable.face_2, R.drawable.face_4, R.drawable.face_6,
		R.drawable.face_8, R.drawable.face_10, R.drawable.face_12, R.drawable.face_14, R.drawable.face_16,
		R.drawable.face_18 };

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		// mThumbIds must be set before the grid is built. While it is null this throws.
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		// Taps are mapped by position into mThumbIds, so no item or id is given.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View gridView = convertView;
		// A recycled cell gets its face set again below, so it never keeps the previous one.
		if (gridView == null) {
			gridView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		}
		((ImageView) gridView.findViewById(R.id.imageview)).setImageResource(mThumbIds[position]);
		return gridView;
	}
}
