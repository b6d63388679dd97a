// Stand-in for the Flurry Analytics SDK, which cannot be had here: logs events.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    /** Told when a session starts. */
    public interface Listener {
        void onSessionStarted();
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        /**
         * The listener is dropped, so onSessionStarted never fires here; the Flurry agent calls it
         * when a session starts.
         */
        public Builder withListener(Listener listener) {
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.d("FlurryAgent", "build");
        }
    }

    public static void onStartSession(Context context) {
        Log.d("FlurryAgent", "onStartSession");
    }

    public static void onEndSession(Context context) {
        Log.d("FlurryAgent", "onEndSession");
    }

    public static void logEvent(String name) {
        Log.d("FlurryAgent", "logEvent " + name);
    }

    public static void logEvent(String name, Map<String, String> params) {
        Log.d("FlurryAgent", "logEvent " + name + " " + params);
    }
}
