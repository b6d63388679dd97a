// Stand-in for the Millennial Media SDK, which cannot be had here: SDK setup (minified name kept); does nothing.
package com.millennialmedia;

import android.content.Context;

public class f {
    public static void initialize(Context context) {
    }

    public static void setAppInfo(a appInfo) {
    }

    public static void setUserData(UserData userData) {
    }
}
