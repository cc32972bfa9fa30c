/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
        camera = pCamera;
    }

    public Camera getCamera() {
        return camera;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    /** What the game asks of the audio; the games play their sounds through MediaPlayer. */
    public static class AudioOptions {
        /**
         * Ignored; AndEngine keeps it to set up its SoundManager.
         */
        public AudioOptions setNeedsSound(boolean pNeedsSound) {
            return this;
        }

        public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
            return this;
        }
    }
}
