// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: properties of a loaded ad.
package com.amazon.device.ads;

public class AdProperties {
}
