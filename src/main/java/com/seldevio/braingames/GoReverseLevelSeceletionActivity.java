package com.seldevio.braingames;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class GoReverseLevelSeceletionActivity extends LevelsActivity {
    @Override protected int menuRow() { return 0; }
    @Override protected int unlockedLevel(SharedPreferences prefs) { return afterHighestPassed(prefs, "QUICK_SEARCH_LEVEL"); }
    @Override protected Class<?> startLevel(int level) { QuickSearchGameActivity.level = level; return QuickSearchGameActivity.class; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GoReverseResultActivity reads and rewrites the progress map in "reverse"
        if (!getFileStreamPath("reverse").exists()) {
            try {
                ObjectOutputStream out = new ObjectOutputStream(openFileOutput("reverse", MODE_PRIVATE));
                out.writeObject(new HashMap<String, String>());
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
