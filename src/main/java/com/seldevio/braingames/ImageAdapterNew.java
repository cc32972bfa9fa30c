/*
 * Supplies a grid with four cells that all show the same circle drawable. Each cell's height is
 * worked out from the screen height held in GridChallengeGameActivity.Height, minus a margin
 * chosen by screen density, then divided by the column count given to the constructor. New cells
 * are inflated from grid_item and their image is loaded through Glide, while a recycled view is
 * handed back as it is.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageAdapterNew extends BaseAdapter {
	Context mContext;
	
	public static Integer[] images = { R.drawable.circle_new,R.drawable.circle_new, R.drawable.circle_new,
		 R.drawable.circle_new};

	/**
	 * Used as the divisor for the cell height, so a value of zero makes getView throw
	 * ArithmeticException.
	 */
	int columns =0;
	public ImageAdapterNew(Context c,int cols) {
		mContext=c;
		
		columns=cols;
		
	}

	 public int getCount() {
		 
	  return images.length;
	 }

	 public Object getItem(int position) {
	  return null;
	 }

	 public long getItemId(int position) {
	  return 0;
	 }
	 public View getView(int position, View convertView, ViewGroup parent) {
		 View rowView = convertView;
		    
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only a freshly inflated cell gets sized and loaded. A recycled convertView is
			// returned unchanged and keeps the height and image it was first given.
			if(convertView==null)
			{
				View gridView= inflater.inflate(R.layout.grid_item, null);
				ImageView imageview = (ImageView) gridView.findViewById(R.id.imageview);
				
				int Height = 0;
				DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
				int displayDensity = mDisplayMetrics.densityDpi;
				// shrink the available height by a density-dependent margin
				switch (displayDensity)
				{
				case DisplayMetrics.DENSITY_LOW:
				     Height = GridChallengeGameActivity.Height - 100;
				    break;
				case DisplayMetrics.DENSITY_MEDIUM:
				     Height = GridChallengeGameActivity.Height - 150;
				    break;
				case DisplayMetrics.DENSITY_HIGH:
				     Height = GridChallengeGameActivity.Height - 190;
				    break;
				case DisplayMetrics.DENSITY_XHIGH:
				     Height = GridChallengeGameActivity.Height - 210;
				    break;
				case DisplayMetrics.DENSITY_XXHIGH:
					 Height = GridChallengeGameActivity.Height - 280;
					    break;
				case DisplayMetrics.DENSITY_XXXHIGH:
					 Height = GridChallengeGameActivity.Height - 350;
					    break;
				default:
					 Height = GridChallengeGameActivity.Height - 200;
					    break;
				}

				// Example: an xhigh screen with GridChallengeGameActivity.Height 1210 gives 1210 -
				// 210 = 1000, and with 2 columns each cell is 500 pixels tall.
				Height=Height/columns;
			    
				
				
				gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Height));
				// Glide decodes the bitmap at 1080x600 whatever the cell size.
				Glide.with(mContext).load(images[position]).asBitmap()
				.override(1080, 600)
				.into(imageview);
				
				return gridView;
			}
			return rowView;	
			 }
	 
	 }
