// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: ad targeting options (minified names kept).
package com.amazon.device.ads;

public class y {
    /** Turns on geo-location targeting. */
    public void a(boolean enabled) {
    }
}
