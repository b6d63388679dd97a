// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: banner size.
package com.amazon.device.ads;

public class AdSize {
    /** Size chosen automatically. */
    public static final AdSize SIZE_AUTO = new AdSize();
}
