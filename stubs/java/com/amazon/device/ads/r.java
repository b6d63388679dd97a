// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: global registration (minified names kept); does nothing.
package com.amazon.device.ads;

public class r {
    /** Sets the app key. */
    public static void a(String appKey) {
    }

    /** Turns on test ads. */
    public static void a(boolean enabled) {
    }

    /** Turns on logging. */
    public static void b(boolean enabled) {
    }
}
