// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: a load error (minified name kept).
package com.amazon.device.ads;

public class AdError {
    /** The error message. */
    public String b() {
        return "No fill";
    }
}
