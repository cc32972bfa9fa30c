/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. onCreate runs the creation chain (engine options, engine, resources, scene); the
 * engine starts on resume and stops on pause. The content view draws nothing and hands its
 * touches to the engine's scene. See README.md.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
    protected Engine mEngine;

    public abstract EngineOptions onCreateEngineOptions();

    public abstract void onCreateResources();

    public abstract Scene onCreateScene();

    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        // Runs at once in onCreate, before any view exists; AndEngine's activity waits for its GL
        // surface before creating resources.
        onCreateResources();
        mEngine.setScene(onCreateScene());
        setContentView(new SurfaceView(this, mEngine));
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeGame();
    }

    public void onResumeGame() {
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    /** Fills the screen (the camera is stretched over it) and turns its touches into scene touches. */
    private static class SurfaceView extends View {
        private final Engine engine;

        SurfaceView(Context context, Engine engine) {
            super(context);
            this.engine = engine;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Camera camera = engine.getCamera();
            return engine.onTouchEvent(new TouchEvent(event.getActionMasked(),
                    event.getX() * camera.getWidth() / getWidth(), event.getY() * camera.getHeight() / getHeight()));
        }
    }
}
