/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves here. The
 * app only declares a field of this type and never makes one. See README.md.
 */
package com.facebook.ads;

public class AdView {
    private AdView() {
    }
}
