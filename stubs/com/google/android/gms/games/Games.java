/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which no registry serves here.
 * The leaderboards are kept in memory for the one local player. See README.md.
 */
package com.google.android.gms.games;

public final class Games {
    private Games() {
    }

    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards =
            new com.google.android.gms.games.leaderboard.Leaderboards();
}
