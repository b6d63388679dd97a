// Stand-in for the Millennial Media SDK, which cannot be had here: app info.
package com.millennialmedia;

public class AppInfo {
    public AppInfo setSiteId(String siteId) {
        return this;
    }
}
