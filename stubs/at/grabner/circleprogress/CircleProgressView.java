/*
 * Stand-in for CircleProgressView (at.grabner.circleprogress), which no registry serves here.
 * A small working view: it draws its value (0..100) as an arc on a ring with its percent or its
 * text in the middle, and setValueAnimated moves the value there over the given time, telling the
 * listeners each step and the start and end of the animation. See README.md.
 */
package at.grabner.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private String text = "";
    private TextMode textMode = TextMode.PERCENT;
    private boolean unitVisible = true;
    private OnProgressChangedListener progressListener;
    private AnimationStateChangedListener stateListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        stateListener = listener;
    }

    /** This view never spins, so there is nothing to show or hide. */
    public void setShowTextWhileSpinning(boolean show) {
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextMode(TextMode mode) {
        textMode = mode;
        invalidate();
    }

    public void setUnitVisible(boolean visible) {
        unitVisible = visible;
        invalidate();
    }

    /** Moves the value from where it is to the given one over the given milliseconds. */
    public void setValueAnimated(float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(value, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                if (progressListener != null) {
                    progressListener.onProgressChanged(value);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setState(AnimationState.ANIMATING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(AnimationState.IDLE);
            }
        });
        animator.start();
    }

    private void setState(AnimationState state) {
        if (stateListener != null) {
            stateListener.onAnimationStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawArc(bounds, -90, 360 * value / 100, false, ringPaint);
        String shown = textMode == TextMode.TEXT ? text : Math.round(value) + (unitVisible ? "%" : "");
        textPaint.setTextSize(size / 5);
        canvas.drawText(shown, bounds.centerX(), bounds.centerY() + textPaint.getTextSize() / 3, textPaint);
    }
}
