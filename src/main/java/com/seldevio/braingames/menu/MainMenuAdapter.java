/*
 * Feeds a list of BrainGame objects into a RecyclerView. It inflates main_menu_row for each row,
 * and the holder caches that row's child views once. onBindViewHolder then fills those views for a
 * position with the name, logo, percentage, lock state and coloured progress bar. The list is kept
 * by reference, so getItemCount and binding always reflect its current contents.
 */
package com.seldevio.braingames.menu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.seldevio.braingames.R;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

    List<BrainGame> gamesList;
    Context context;

    public MainMenuAdapter(Context context,List<BrainGame> gamesList) {
        this.gamesList = gamesList;
        this.context = context;
    }

    /**
     * Looks up the row's child views once so that rebinding a recycled row needs no further
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView gameName;
        public TextView medalsTxt;
        public TextView progressTxt;
        public ImageView logo;
        public RoundCornerProgressBar progress;
        public ImageView lock;
        public ImageView medal;


        public MyViewHolder(View view) {
            super(view);
            gameName = (TextView) view.findViewById(R.id.gameName);
            progress = (RoundCornerProgressBar) view.findViewById(R.id.percentageCompletion);
            progressTxt = (TextView) view.findViewById(R.id.progressTxt);
            medalsTxt = (TextView) view.findViewById(R.id.medalsTxt);
            logo = (ImageView) view.findViewById(R.id.gameLogo);
            lock = (ImageView) view.findViewById(R.id.lock);
            medal = (ImageView) view.findViewById(R.id.medalLogo);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_menu_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BrainGame brainGame = gamesList.get(position);
        holder.gameName.setText(brainGame.getGameName());

        // Loads the drawable resource id as a bitmap, decoded at 500x500.
        Glide
                .with(context)
                .load(brainGame.getLogo())
                .asBitmap()
                .override(500, 500)
                .into(holder.logo);
        // Both texts show the completion value. For example, 40 becomes "40" in the medals text
        // and "40%" in the progress text.
        holder.medalsTxt.setText(String.valueOf(brainGame.getCompletionPercentage()));
        holder.progressTxt.setText(String.valueOf(brainGame.getCompletionPercentage()) + "%");

        // Each branch sets all three views, because a recycled holder may still carry the other
        // state from its previous row.
        if (brainGame.isLocked()) {
            holder.lock.setVisibility(View.VISIBLE);
            holder.medal.setVisibility(View.GONE);
            holder.medalsTxt.setVisibility(View.GONE);
        } else {
            holder.lock.setVisibility(View.GONE);
            holder.medal.setVisibility(View.VISIBLE);
            holder.medalsTxt.setVisibility(View.VISIBLE);
        }
        // A null or malformed colour string makes Color.parseColor throw here.
        holder.progress.setProgressColor(Color.parseColor(brainGame.getProgressClrString()));
        holder.progress.setProgressBackgroundColor(Color.parseColor("#F3EEEE"));
        // The bar works on a 0 to 100 scale. A value of 0 is drawn as 1, so the bar shows a small
        // sliver of colour, while 37 is drawn as 37.
        holder.progress.setMax(100);
        if (brainGame.getCompletionPercentage() == 0)
            holder.progress.setProgress(1);
        else
            holder.progress.setProgress(brainGame.getCompletionPercentage());


    }

    @Override
    public int getItemCount() {
        return gamesList.size();
    }
}
