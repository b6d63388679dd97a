// Stand-in for the MoPub SDK, which cannot be had here: global settings.
package com.mopub.common;

public class MoPub {
    public enum LocationAwareness {
        NORMAL
    }

    public static void setLocationAwareness(LocationAwareness locationAwareness) {
    }
}
