/*
 * Stand-in for CircleProgressView (at.grabner.circleprogress), which no registry serves here.
 * The states a CircleProgressView reports to its AnimationStateChangedListener. See README.md.
 */
package at.grabner.circleprogress;

public enum AnimationState {
    IDLE,
    ANIMATING,
    START_ANIMATING_AFTER_SPINNING,
    SPINNING,
    END_SPINNING
}
