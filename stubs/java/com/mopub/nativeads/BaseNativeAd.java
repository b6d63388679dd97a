// Stand-in for the MoPub SDK, which cannot be had here: base of the native ads.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
