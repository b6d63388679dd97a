// Stand-in for the InMobi SDK, which cannot be had here: setup does nothing.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

public class InMobiSdk {
    public enum LogLevel {
        DEBUG
    }

    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel level) {
    }

    public static void setLocation(Location location) {
    }
}
