/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which no registry serves here.
 * The scores loaded from a leaderboard, best first. See README.md.
 */
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> scores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int position) {
        return scores.get(position);
    }

    public void close() {
        scores.clear();
    }
}
