/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which no registry serves here.
 * One player's best score on a leaderboard and its place there. See README.md.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public class LeaderboardScore {
    private final String holder;
    private final long rawScore;
    private final long rank;

    LeaderboardScore(String holder, long rawScore, long rank) {
        this.holder = holder;
        this.rawScore = rawScore;
        this.rank = rank;
    }

    public String getScoreHolderDisplayName() {
        return holder;
    }

    public String getDisplayScore() {
        // Plain digits; Play Games formats it by the leaderboard's score format.
        return String.valueOf(rawScore);
    }

    public long getRawScore() {
        return rawScore;
    }

    /** The local player has no picture here. */
    public Uri getScoreHolderHiResImageUri() {
        return null;
    }

    public long getRank() {
        return rank;
    }
}
