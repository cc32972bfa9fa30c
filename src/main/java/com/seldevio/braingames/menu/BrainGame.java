/*
 * Mutable holder for one game's menu data. MainMenuAdapter reads the name, logo, completion
 * percentage, progress colour string and lock flag to draw a row. Fields stay at their Java
 * defaults (null, 0, false) until their setters are called.
 */
package com.seldevio.braingames.menu;

public class BrainGame {
    private String gameName;
    private int medalsCount;
    private int completionPercentage;
    /**
     * Drawable resource id, which MainMenuAdapter passes to Glide.
     */
    private int logo;
    private int progressColor;
    /**
     * Must be a string that Color.parseColor accepts, such as the "#RRGGBB" form. Otherwise
     * binding the row throws.
     */
    private String progressClrString;
    private boolean isLocked;

    public String getProgressClrString() {
        return progressClrString;
    }

    public void setProgressClrString(String progressClrString) {
        this.progressClrString = progressClrString;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getMedalsCount() {
        return medalsCount;
    }

    public void setMedalsCount(int medalsCount) {
        this.medalsCount = medalsCount;
    }

    public int getCompletionPercentage() {
        return completionPercentage;
    }

    public void setCompletionPercentage(int completionPercentage) {
        this.completionPercentage = completionPercentage;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
