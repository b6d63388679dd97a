// Stand-in for Firebase Instance ID, which cannot be had here: gives a fixed token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /** The shared instance. */
    public static FirebaseInstanceId a() {
        return instance;
    }

    /** The instance token. */
    public String e() {
        return "stub-instance-id-token";
    }
}
