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

/**
 * Grid adapter over the static images array; each cell loads its image resource through Glide and
 * is sized so that the given number of rows fill the usable screen height.
 */
public class FlipFlopMemoryAdaptor extends BaseAdapter {
    Context mContext;

    /**
     * Holds image resource ids, one per cell, and must be filled before the grid is displayed.
     */
    static Integer[] images = {0,9};



    static int gridItemHeight;


    int rows;
    //constructor
    public FlipFlopMemoryAdaptor(Context c, int rows) {
        this.mContext = c;
        this.rows = rows;

    }


    @Override
    public int getCount() {
        return images.length;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater=(LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        // Size is set only when a view is newly inflated; a recycled convertView keeps its size
        // and gets the image of its new position.
        if(convertView == null){
            grid =  inflater.inflate(R.layout.memory_grid_row, null);

            ImageView imgView=(ImageView)grid.findViewById(R.id.imageView);

            int iDensity = mContext.getResources().getDisplayMetrics().densityDpi;
            int iHeight;

            // Leave room for the rest of the screen depending on the display density
            switch(iDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    iHeight = MemoryMatchGameActivity.Height - 100;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    iHeight = MemoryMatchGameActivity.Height - 150;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    iHeight = MemoryMatchGameActivity.Height - 190;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    iHeight = MemoryMatchGameActivity.Height - 210;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    iHeight = MemoryMatchGameActivity.Height - 280;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    iHeight = MemoryMatchGameActivity.Height - 350;
                    break;
                default:
                    iHeight = MemoryMatchGameActivity.Height - 200;
            }


            // Each cell's height is the usable height divided by the rows; for example, 1920 - 280
            // = 1640 at xxhdpi with 4 rows gives 410 px.
            int h = iHeight/rows;
            gridItemHeight = h;
            grid.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, h));

            // Images are decoded at 300x300 to limit memory use.
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imgView);

        }else{
            grid = convertView;
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into((ImageView) grid.findViewById(R.id.imageView));
        }
        return grid;
    }

}
