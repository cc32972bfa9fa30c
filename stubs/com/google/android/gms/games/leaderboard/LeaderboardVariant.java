/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which no registry serves here.
 * The time span and collection asked for (MathResultActivity passes 2 and 0 in their place); the
 * stand-in keeps one all-time, public list per leaderboard. See README.md.
 */
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    private LeaderboardVariant() {
    }

    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
