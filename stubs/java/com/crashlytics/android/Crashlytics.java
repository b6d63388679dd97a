// Stand-in for the Crashlytics SDK, which cannot be had here: logs reports and sets the user id (logged).
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    public static class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    public static void setString(String key, String value) {
        Log.d("Crashlytics", "setString " + key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        // Only logs here; the SDK records it as a non-fatal report.
        Log.w("Crashlytics", "logException " + throwable);
    }

    /** Sets the user identifier. */
    public static void setUserIdentifier(String id) {
        Log.d("Crashlytics", "setUserIdentifier " + id);
    }
}
