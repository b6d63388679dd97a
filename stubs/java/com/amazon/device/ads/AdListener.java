// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: ad listener.
package com.amazon.device.ads;

public interface AdListener {
    /** Ad expanded. */
    void onAdExpanded(Ad ad);

    /** Ad loaded. */
    void onAdLoaded(Ad ad, AdProperties properties);

    /** Ad failed to load. */
    void onAdFailedToLoad(Ad ad, AdError error);

    /** Ad collapsed. */
    void onAdCollapsed(Ad ad);
}
