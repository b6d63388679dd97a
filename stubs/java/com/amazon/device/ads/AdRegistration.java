// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: global registration; does nothing.
package com.amazon.device.ads;

public class AdRegistration {
    /** Sets the app key. */
    public static void setAppKey(String appKey) {
    }

    /** Turns on test ads. */
    public static void enableTesting(boolean enabled) {
    }

    /** Turns on logging. */
    public static void enableLogging(boolean enabled) {
    }
}
