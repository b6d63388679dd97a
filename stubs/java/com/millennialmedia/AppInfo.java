// Stand-in for the Millennial Media SDK, which cannot be had here: app info (minified name kept).
package com.millennialmedia;

public class a {
    public a setSiteId(String siteId) {
        return this;
    }
}
