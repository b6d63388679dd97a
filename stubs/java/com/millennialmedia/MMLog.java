// Stand-in for the Millennial Media SDK, which cannot be had here: its log (minified name kept).
package com.millennialmedia;

public class e {
    public static void setLogLevel(int level) {
    }
}
