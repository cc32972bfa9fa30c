/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here. While started, the
 * engine updates on main-looper ticks: its time advances, then its update handlers and its
 * scene (the scene's handlers and entities) run with the seconds passed. See README.md.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticks from a Handler on the main looper, posted again about 20 ms after each tick, instead of on
 * a separate update thread as AndEngine does. This means queued runnables, update handlers and the
 * scene all run on the UI thread. Each tick first runs the runnables queued before it, leaving any
 * queued during that run for the next tick, then the engine's handlers, then the scene.
 */
public class Engine {
    private static final long TICK_MILLIS = 20;

    private final EngineOptions options;
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final FontManager fontManager = new FontManager();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final List<Runnable> updateThreadRunnables = new ArrayList<>();
    private final Handler looper = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private Scene scene;
    private boolean running;
    private long lastTick;
    private long millisElapsedTotal;

    public Engine(EngineOptions pEngineOptions) {
        options = pEngineOptions;
    }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            looper.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void stop() {
        running = false;
        looper.removeCallbacks(tick);
    }

    private void onTick() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastTick) / 1000f;
        millisElapsedTotal += now - lastTick;
        lastTick = now;
        List<Runnable> runnables = new ArrayList<>(updateThreadRunnables);
        updateThreadRunnables.clear();
        for (Runnable r : runnables) {
            r.run();
        }
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(seconds);
        }
        if (scene != null) {
            scene.onUpdate(seconds);
        }
        if (running) {
            looper.postDelayed(tick, TICK_MILLIS);
        }
    }

    public float getSecondsElapsedTotal() {
        return millisElapsedTotal / 1000f;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void setScene(Scene pScene) {
        scene = pScene;
    }

    /** Runs the runnable at the start of the next update, when no entity is being iterated. */
    public void runOnUpdateThread(Runnable pRunnable) {
        updateThreadRunnables.add(pRunnable);
    }

    public Camera getCamera() {
        return options.getCamera();
    }

    public boolean onTouchEvent(TouchEvent pTouchEvent) {
        return scene != null && scene.onSceneTouchEvent(pTouchEvent);
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }
}
