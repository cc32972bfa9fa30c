/*
 * Stand-in for CircleProgressView (at.grabner.circleprogress), which no registry serves here.
 * What a CircleProgressView writes in its middle: its value in percent, or its text. See README.md.
 */
package at.grabner.circleprogress;

public enum TextMode {
    TEXT,
    PERCENT
}
