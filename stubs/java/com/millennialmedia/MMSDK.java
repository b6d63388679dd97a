// Stand-in for the Millennial Media SDK, which cannot be had here: SDK setup; does nothing.
package com.millennialmedia;

import android.content.Context;

public class MMSDK {
    public static void initialize(Context context) {
    }

    public static void setAppInfo(AppInfo appInfo) {
    }

    public static void setUserData(UserData userData) {
    }
}
