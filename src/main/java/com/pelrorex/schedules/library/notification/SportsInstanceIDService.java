/*
 * Receives Firebase instance-ID token refreshes and only logs whether a token came back, never the
 * token itself.
 */
package com.pelrorex.schedules.library.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SportsInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("SportsInstanceIDService", "Refreshed token: " + (refreshedToken != null ? "present" : "null"));
    }
}
