/*
 * Stand-in for Google Play Games (com.google.android.gms.games), which no registry serves here.
 * Submitted scores are kept in memory per leaderboard id, the best one per player (the client's
 * one local player); top scores and the player's rank are worked out from them. See README.md.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each board's best score under the one player name and answers both loads from a list
 * ranked best first, returned at once with no round trip to Google's servers; the client, span,
 * collection and forceReload arguments are ignored here, unlike the real service.
 */
public class Leaderboards {
    static final String LOCAL_PLAYER = "You";

    private final Map<String, Map<String, Long>> boards = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Map<String, Long> best = boards.get(leaderboardId);
        if (best == null) {
            best = new HashMap<>();
            boards.put(leaderboardId, best);
        }
        Long old = best.get(LOCAL_PLAYER);
        if (old == null || score > old) {
            best.put(LOCAL_PLAYER, score);
        }
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(
                new ArrayList<>(ranked.subList(0, Math.min(maxResults, ranked.size()))));
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return buffer;
            }
        });
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        LeaderboardScore mine = null;
        for (LeaderboardScore score : ranked(leaderboardId)) {
            if (LOCAL_PLAYER.equals(score.getScoreHolderDisplayName())) {
                mine = score;
            }
        }
        final LeaderboardScore found = mine;
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return found;
            }
        });
    }

    /** The leaderboard's scores, best first, each with its rank (1 for the best). */
    private List<LeaderboardScore> ranked(String leaderboardId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>();
        if (boards.containsKey(leaderboardId)) {
            entries.addAll(boards.get(leaderboardId).entrySet());
        }
        Collections.sort(entries, (a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<LeaderboardScore> scores = new ArrayList<>();
        for (Map.Entry<String, Long> entry : entries) {
            scores.add(new LeaderboardScore(entry.getKey(), entry.getValue(), scores.size() + 1));
        }
        return scores;
    }

    public interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }
}
