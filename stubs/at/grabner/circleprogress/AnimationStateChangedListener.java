/*
 * Stand-in for CircleProgressView (at.grabner.circleprogress), which no registry serves here.
 * Told when a CircleProgressView starts or ends an animation. See README.md.
 */
package at.grabner.circleprogress;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
