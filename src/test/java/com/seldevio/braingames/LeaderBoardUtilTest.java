/*
 * Robolectric tests for LeaderBoardUtil: getHighScore, whose rule depends on the kind of
 * preference key, and getLeaderBoardDetails, which keeps the best score for each game and level.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Test
    public void highScoreForEachKindOfKey() throws Exception {
        // next-level keys: 200 per level passed
        prefs.edit().putInt("focus", 4).commit();
        // A stored 4 means three levels passed: 3 * 200 = 600.
        assertEquals(600, LeaderBoardUtil.getHighScore(context, "focus"));
        // Nothing stored for the key gives 0.
        assertEquals(0, LeaderBoardUtil.getHighScore(context, "memory_level"));

        // level keys: per-level scores summed, 200 for a level with none stored
        prefs.edit().putInt("MULTI_TASK_LEVEL", 2).putInt("MULTI_TASK_SCORE_1", 350).commit();
        // Level 1 has 350 stored and level 2 none, so 350 + 200 = 550.
        assertEquals(550, LeaderBoardUtil.getHighScore(context, "MULTI_TASK_LEVEL"));

        // no level key: the level comes from the progress file, one below its highest flag
        Map<String, String> map = new HashMap<>();
        map.put("levelCompleted1", "Y");
        map.put("levelCompleted3", "Y");
        // The progress file is a serialized map of flag names to "Y", written to app-private
        // storage under the name the util reads.
        ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("ballmath", Context.MODE_PRIVATE));
        out.writeObject(map);
        out.close();
        prefs.edit().putInt("BALL_MATH_SCORE_2", 1100).commit();
        // The highest flag is 3, so the level is 2: level 1 has no score (200) and level 2 has
        // 1100, giving 1300.
        assertEquals(1300, LeaderBoardUtil.getHighScore(context, "BALL_MATH_LEVEL"));
        // No progress file for this game, so the score is 0.
        assertEquals(0, LeaderBoardUtil.getHighScore(context, "QUICK_SEARCH_LEVEL"));

        // any other key: its stored int as is
        prefs.edit().putInt("FACES_LEVEL", 7).commit();
        assertEquals(7, LeaderBoardUtil.getHighScore(context, "FACES_LEVEL"));
    }

    @Test
    public void leaderBoardDetailsKeepTheBestScore() {
        LeaderBoardDetails first = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, 3, 40, context);
        // Level 3 maps to index 2 of the game's leaderboard id array.
        assertEquals(context.getResources().getStringArray(R.array.leaderboard_bvb)[2], first.getLeadId());
        assertEquals(40, first.getScore());
        // A lower score of 25 keeps the stored 40; the higher 55 then replaces it.
        assertEquals(40, LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, 3, 25, context).getScore());
        assertEquals(55, LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, 3, 55, context).getScore());
        // each game and level keeps its own best
        assertEquals(25, LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, 3, 25, context).getScore());
    }
}
