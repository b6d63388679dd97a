// Stand-in for Firebase core, which cannot be had here: initialisation does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
