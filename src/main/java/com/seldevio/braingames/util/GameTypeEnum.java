package com.seldevio.braingames.util;

/**
 * The games that submit scores to a leaderboard. value() prefixes the prefs key of a level's best
 * score, so each game's value must be distinct.
 */
public enum GameTypeEnum {
    BvsB("BVSB_SCORE_"),
    QUICKSEARCH("QUICKSEARCH_SCORE_"),
    MATHSKILL("MATHSKILL_SCORE_"),
    MULTITASKING("MULTITASKING_SCORE_");

    private final String value;

    GameTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Used instead of name() for keys: BvsB yields BVSB_SCORE_, not BvsB.
     */
    public String value() {
        return value;
    }
}
