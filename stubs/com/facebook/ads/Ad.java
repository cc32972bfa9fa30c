/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves here. Ads
 * are not rebuilt: the app only names these types in a method it never calls. See README.md.
 */
package com.facebook.ads;

public interface Ad {
}
