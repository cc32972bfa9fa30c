package com.seldevio.braingames.util;

/**
 * A leaderboard id and the score to submit to it.
 */
public class LeaderBoardDetails {
    /**
     * There are no checks: leadId may be null and score any long until both are set.
     */
    private String leadId;
    private long score;

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
