// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: ad targeting options.
package com.amazon.device.ads;

public class AdTargetingOptions {
    /** Turns on geo-location targeting. */
    public void enableGeoLocation(boolean enabled) {
    }
}
