// Stand-in for the Facebook Audience Network SDK, which cannot be had here: never in test mode.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public static boolean isTestMode(Context context) {
        // Always false here, whatever test setting the SDK would report.
        return false;
    }
}
