/*
 * Static lookup tables describing the brain games in a fixed order, one entry per game, with
 * entries lining up by index across the arrays. For example, index 15 pairs word_memory_challenge
 * with word_memory_logo, a required-medals value of 900, the wordMemoryCompleted colour and a
 * locked flag of true. These tables hold only data and no logic.
 */
package com.seldevio.braingames.menu;

import com.seldevio.braingames.R;

public class GameDataUtil {
    /**
     * String resource ids rather than text, so each must be resolved with getString before it can
     * become a BrainGame's String name.
     */
    public static int[] gamaNames = new int[]{
            R.string.quick_search_skill,
            R.string.left_vs_right_brain,
            R.string.memory_power,
            R.string.remember_faces,
            R.string.concentration,
            R.string.math_skill,
            R.string.colors_vs_brain,
            R.string.multitasking,
            R.string.focus_skill,
            R.string.attention_skill,
            R.string.odd_object,
            R.string.memory_match,
            R.string.quick_decision_skill,
            R.string.grid_challenge,
            R.string.listening_memory,
            R.string.word_memory_challenge,
            R.string.concentration_plus,
            R.string.grid_rotation,
            R.string.go_ascending,
    };

    /**
     * Drawable resource ids for the game logos, in the same order as the names.
     */
    public static int[] logos = new int[]{
            R.drawable.quicksearch,
            R.drawable.brainvsbrain,
            R.drawable.object_identify_logo,
            R.drawable.remember_faces_skill,
            R.drawable.concentration,
            R.drawable.mathskill,
            R.drawable.clr_vs_brain,
            R.drawable.multitasking,
            R.drawable.focus,
            R.drawable.controlling_skill_logo,
            R.drawable.odd_object_logo,
            R.drawable.flip_card_logo,
            R.drawable.quick_decision_skill_logo,
            R.drawable.grid_challenge_logo,
            R.drawable.listening_skill_logo,
            R.drawable.word_memory_logo,
            R.drawable.concentration_plus,
            R.drawable.grid_rotation_logo,
            R.drawable.go_ascending_logo,
    };

    /**
     * Thresholds per game. The first ten are 0, matching the first ten unlocked games, and the
     * rest rise from 400 to 1100.
     */
    public static int[] requiredMedals = new int[]{
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            400,
            500,
            600,
            700,
            800,
            900,
            1000,
            1050,
            1100,
    };

    /**
     * Initial lock state per game. The first ten are false and the remaining entries are true.
     */
    public static boolean[] isLocked = new boolean[]{
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
    };

    /**
     * Colour resource ids. Several games share one colour, for example mathCompleted at indexes 3
     * and 5.
     */
    public static int[] colorCodes = new int[]{
            R.color.quickSearchCompleted,
            R.color.brainVsBrainCompleted,
            R.color.objectIdentifyCompleted,
            R.color.mathCompleted,
            R.color.concentrationCompleted,
            R.color.mathCompleted,
            R.color.colorVsBrainCompleted,
            R.color.multiCompleted,
            R.color.focusCompleted,
            R.color.concentrationCompleted,
            R.color.focusCompleted,
            R.color.multiCompleted,
            R.color.quickDecisionCompleted,
            R.color.gridChallengeCompleted,
            R.color.listeningMemoryCompleted,
            R.color.wordMemoryCompleted,
            R.color.concentrationPlusCompleted,
            R.color.wordMemoryCompleted,
            R.color.listeningMemoryCompleted,
    };

    /**
     * Hex colour literals in the "#RRGGBB" form that Color.parseColor accepts, which is the form
     * MainMenuAdapter needs from a BrainGame's progress colour string.
     */
    public static String[] colorCodesStrings = new String[]{
            "#7DD0B6",
            "#18B0BF",
            "#318EA8",
            "#F7B76C",
            "#7DD0B6",
            "#7DD0B6",
            "#35688B",
            "#35688B",
            "#FCA889",
            "#7DD0B6",
            "#FCA889",
            "#87B2DF",
            "#1984AC",
            "#80CC9D",
            "#448CCB",
            "#1984AC",
            "#AAC1D3",
            "#1984AC",
            "#448CCB",
    };

}
