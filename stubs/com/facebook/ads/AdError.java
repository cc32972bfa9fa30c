/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves here. The
 * stand-in's ads never fail, so no error is ever made. See README.md.
 */
package com.facebook.ads;

public class AdError {
    private AdError() {
    }
}
