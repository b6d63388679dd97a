// Stand-in for the Flurry Ads SDK, which cannot be had here: ad targeting.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    public void setLocation(float latitude, float longitude) {
    }
}
