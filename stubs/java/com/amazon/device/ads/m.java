// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: ad listener (minified names kept).
package com.amazon.device.ads;

public interface m {
    /** Ad expanded. */
    void a(d ad);

    /** Ad loaded. */
    void a(d ad, AdProperties properties);

    /** Ad failed to load. */
    void a(d ad, AdError error);

    /** Ad collapsed. */
    void b(d ad);
}
