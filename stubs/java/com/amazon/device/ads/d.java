// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: any ad (minified name kept).
package com.amazon.device.ads;

public interface d {
}
