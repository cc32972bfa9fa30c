/*
 * Holds process-wide flags and per-game progress as mutable static fields shared by every screen,
 * with no saving, so the values reset when the process restarts. The splash screen sets appLaunch
 * and turns displayAds off for premium users. Result screens such as the segregation one raise
 * their game's finished level after a win.
 */
package com.seldevio.braingames;

/**
 * Class with global variables used by the application
 * <p/>
 * Sound is on or off is decided by boolean isSound
 */
public class SettingsUtil
{
    public static boolean isSound = true;
    public static boolean displayAds = true;
    public static boolean fromLevelScreen = true;
    public static boolean appLaunch = true;
    public static boolean playServiceErrorShown = false;
    /**
     * Each finished-level counter starts at 0, meaning no level has been finished in this process.
     */
    public static int quickSearchFinishedLevel = 0;
    public static int bvsbFinishedLevel = 0;
    public static int memoryPowerFinishedLevel = 0;
    public static int rememberFacesFinishedLevel = 0;
    public static int concentrationFinishedLevel = 0;
    public static int mathSkillFinishedLevel = 0;
    public static int colorvsbrainFinishedLevel = 0;
    public static int multitaskingFinishedLevel = 0;
    public static int focusFinishedLevel = 0;
    public static int attentionSearchFinishedLevel = 0;
    public static int decisionFinishedLevel = 0;
    public static int gridChallengeFinishedLevel = 0;
    public static int listeningMemoryFinishedLevel = 0;
    public static int wordMemoryFinishedLevel = 0;
    public static int concentrationPlusFinishedLevel = 0;

    public static int oddNumberFinishedLevel = 0;
    public static int memoryMatchFinishedLevel = 0;
    public static int gridRotationFinishedLevel = 0;
    public static int goAscFinishedLevel = 0;
    public static int segregationFinishedLevel = 0;
}
