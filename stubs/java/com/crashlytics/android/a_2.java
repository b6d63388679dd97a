// Stand-in for the Crashlytics SDK, which cannot be had here: sets the user id (logged).
package com.crashlytics.android;

import android.util.Log;

public class a_2 {
    /** Sets the user identifier. */
    public static void a(String id) {
        Log.d("Crashlytics", "setUserIdentifier " + id);
    }
}
