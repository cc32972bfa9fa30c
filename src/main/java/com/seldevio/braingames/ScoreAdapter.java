/*
 * Adapts a list of Player objects to a RecyclerView. Each row is inflated from score_row and its
 * four views are looked up once in the holder. Binding then fills them from the player at that
 * position, with Glide loading the picture.
 */
package com.seldevio.braingames;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Binds a leaderboard's top scores to rows: rank, picture, name and score. A player without a
 * picture gets the placeholder.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {

    /**
     * The list is kept by reference, not copied, so the row count follows its size whenever
     * getItemCount is called.
     */
    private List<Player> players;

    public ScoreAdapter(List<Player> players) {
        this.players = players;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public ImageView image;
        public TextView name;
        public TextView score;

        public MyViewHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.player_rank);
            image = (ImageView) view.findViewById(R.id.player_image);
            name = (TextView) view.findViewById(R.id.player_name);
            score = (TextView) view.findViewById(R.id.player_score);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.score_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Player player = players.get(position);
        // Rank and score go through String.valueOf, because setText with a bare int would be taken
        // as a string resource id.
        holder.rank.setText(String.valueOf(player.getRank()));
        Glide.with(holder.image.getContext())
                .load(player.getImage())
                .placeholder(R.drawable.player)
                .into(holder.image);
        holder.name.setText(player.getName());
        holder.score.setText(String.valueOf(player.getScore()));
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
