/*
 * Supplies the cells of a grid in the find-odd-number game. Each cell inflates grid_row and shows
 * the number at its index in the static images array. Its row height comes from
 * FindOddNumberGameActivity.Height and the grid size. Its image is chosen by the activity's level
 * and loaded through Glide. getItem and getItemId return fixed null and 0, so only getCount and
 * getView carry data.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class Adapter extends BaseAdapter
{
    Context mContext;
    /**
     * Shared by all adapters; its length is the cell count and element n is the text shown in cell
     * n.
     */
    static Integer[] images = { 0, 9};
    /**
     * Used both to shrink the text and as the divisor for row height, so it must be non-zero.
     */
    int gridSize = 0;

    public Adapter(Context c, int sz)
    {
        mContext = c;
        gridSize = sz;
    }

    @Override
    public int getCount()
    {
        return images.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadedView;

        // Only freshly inflated views are configured; a recycled convertView is returned
        // unchanged, keeping the text, height and image it was first built with.
        if (convertView == null)
        {
            loadedView = inflater.inflate(R.layout.grid_row, null);

            final TextView textView = (TextView)loadedView.findViewById(R.id.textView);
            // For example, gridSize 5 gives a text size of 30.
            textView.setTextSize(35-gridSize);
            ImageView imageView = (ImageView)loadedView.findViewById(R.id.imageView);

            textView.setText(String.valueOf(Adapter.images[position]));

            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

            // row height is the screen height minus a density-dependent margin
            int newHt = 0;
            // Example: on an XXHIGH screen with Height 1920, newHt becomes 1920 - 360 = 1560, and
            // with gridSize 3 each row gets 1560 / 3 = 520 pixels.
            switch (densityDpi)

            {
                case DisplayMetrics.DENSITY_LOW:
                    newHt = FindOddNumberGameActivity.Height - 150;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    newHt = FindOddNumberGameActivity.Height - 190;
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    newHt = FindOddNumberGameActivity.Height - 150;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    newHt = FindOddNumberGameActivity.Height - 280;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    newHt = FindOddNumberGameActivity.Height - 360;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    newHt = FindOddNumberGameActivity.Height - 450;
                    break;
                default:
                    newHt = FindOddNumberGameActivity.Height - 230;
            }


            int imageId = 0;
            // On even levels the two chair drawables alternate by cell parity; on odd levels every
            // cell gets the same drawable.
            if (FindOddNumberGameActivity.level % 2 == 0)
            {
                if (position %2 == 0)
                {
                    imageId = R.drawable.odd_chair_1;
                } else
                {
                    imageId = R.drawable.odd_chair_2;
                }
            } else
            {
                imageId = R.drawable.tele_vision_logo;
            }

            // Integer division, so any leftover pixels are dropped rather than spread across rows.
            newHt = newHt/gridSize;

            loadedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    newHt));

            // Glide decodes the drawable as a bitmap resized to 300 by 300 before placing it in
            // the cell's ImageView.
            Glide.with(mContext)
                    .load(imageId)
                    .asBitmap()
                    .override(300, 300)
                    .into(imageView);
        } else
        {
            loadedView = convertView;
        }

        return loadedView;
    }

}
