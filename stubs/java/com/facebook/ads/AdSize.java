// Stand-in for the Facebook Audience Network SDK, which cannot be had here: banner size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
