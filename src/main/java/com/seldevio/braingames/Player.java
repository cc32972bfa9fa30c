package com.seldevio.braingames;

import android.net.Uri;

/**
 * One row of a leaderboard's top ten: the place, picture, name and score of a player.
 */
public class Player {
    /**
     * Shown as plain text in the row, as is score. Nothing here checks that it lies within the top
     * ten.
     */
    private int rank;
    private Uri image;
    private long score;
    private String name;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
