// Stand-in for Google Play services availability, which cannot be had here: always answers SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    /** The shared instance. */
    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** Whether Play services are available: always SUCCESS here. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Asks the user to make Play services available: nothing to do here. */
    public void makeGooglePlayServicesAvailable(Activity activity) {
    }
}
