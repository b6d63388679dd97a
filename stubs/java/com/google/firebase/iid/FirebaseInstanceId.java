// Stand-in for Firebase Instance ID, which cannot be had here: gives a fixed token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /** The shared instance. */
    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The instance token. */
    public String getToken() {
        // Never null, unlike Firebase, which gives null before a token exists.
        return "stub-instance-id-token";
    }
}
