package com.seldevio.braingames.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over about its vertical axis, from one face (fromView) to the other (toView): the
 * faces swap at the half-way point, when the card is seen edge on. After reverse(), the same
 * animation turns the card back.
 */
public class FlipAnimation extends Animation {

    private final Camera camera = new Camera();
    private View fromView;
    private View toView;
    private float centerX;
    private float centerY;
    private boolean forward = true;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        // the face to come shows only once the card is edge on
        toView.setVisibility(View.GONE);
        setDuration(300);
        // Keeps the final rotation applied after the animation ends rather than snapping back.
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /** Swaps the faces, so that the next run turns the card back. */
    public void reverse() {
        // Flips the sign of the angle so the return turn goes the opposite way.
        forward = !forward;
        View face = fromView;
        fromView = toView;
        toView = face;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Rotation pivot: the view's own centre, in its own pixels.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 0 to 90 degrees shows the first face, then -90 to 0 the second
        float degrees = 180f * interpolatedTime;
        // This is true on every frame past the half, so the visibility swap simply repeats.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (!forward) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        // save and restore keep the camera unrotated between frames, so each frame's angle is
        // absolute.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the centre to the origin before the rotation and back after it, so the card turns
        // about its middle rather than its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
