/*
 * Supplies the cells of a grid for the controlling skill game, using the four entries of images.
 * Each new cell is inflated from grid_item and given a height taken from
 * ControllingSkillGameActivity.Height. That height is reduced by a margin chosen by screen
 * density, reduced further when isInternet is set, and divided by the column count. Glide then
 * loads the drawable into the cell's ImageView.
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

public class ControllingSkillAdapter extends BaseAdapter {
    Context mContext;


    /**
     * Its length is what getCount returns, so the grid has four cells, all using the same
     * drawable.
     */
    public static Integer[] images = {
            R.drawable.circle_new,R.drawable.circle_new,
            R.drawable.circle_new,R.drawable.circle_new};

    int columns=0;
    boolean isInternet;
    /**
     * cols must be non-zero, since getView divides by it, and ControllingSkillGameActivity.Height
     * must be set before the grid lays out.
     */
    public ControllingSkillAdapter(Context c, int cols,boolean isInternet){
        mContext=c;
        this.columns=cols;
        this.isInternet=isInternet;
    }
    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data object, and every item id below is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int h=0;
        View grid = convertView;
        // Sizing and image loading happen only for new views. A recycled convertView is returned
        // unchanged, with its earlier height and image.
        if (convertView == null) {

            grid = inflater.inflate(R.layout.grid_item, null);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageview);

            int density = mContext.getResources().getDisplayMetrics().densityDpi;

            // Cell height: screen height minus a density-dependent margin, with extra room when online
            switch (density) {

                case DisplayMetrics.DENSITY_LOW:
                    h= ControllingSkillGameActivity.Height-100;
                    if(isInternet){
                        // Worked example: at low density, with a Height of 800 and isInternet
                        // true, h becomes 800 - 100 - 50 = 650.
                        h=h-50;
                    }
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    h=ControllingSkillGameActivity.Height-150;
                    if(isInternet){
                        h=h-75;
                    }
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    h=ControllingSkillGameActivity.Height-190;
                    if(isInternet){
                        h=h-100;
                    }
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    h=ControllingSkillGameActivity.Height-210;
                    if(isInternet){
                        h=h-100;
                    }
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    h=ControllingSkillGameActivity.Height-280;
                    if(isInternet){
                        h=h-140;
                    }
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    h=ControllingSkillGameActivity.Height-350;
                    if(isInternet){
                        h=h-170;
                    }
                    break;
                // Any densityDpi not listed above, such as an in-between bucket, uses the 200 and
                // 100 margins.
                default:
                    h=ControllingSkillGameActivity.Height-200;
                    if(isInternet){
                        h=h-100;
                    }
                    break;
            }

            // Integer division, so 650 with two columns gives cells 325 pixels tall, and any
            // remainder is dropped.
            h= h/columns;


           grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,h));

            // The drawable is decoded as a bitmap at a fixed 1080x600 size, whatever the computed
            // cell height.
            Glide.with(mContext)
                    .load(images[position])
                    .asBitmap()
                    .override(1080, 600)
                    .into(imageView);

        }
        return grid;
    }


}
