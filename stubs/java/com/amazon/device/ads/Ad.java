// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: any ad.
package com.amazon.device.ads;

public interface Ad {
}
