// Stand-in for the Millennial Media SDK, which cannot be had here: its log.
package com.millennialmedia;

public class MMLog {
    public static void setLogLevel(int level) {
    }
}
