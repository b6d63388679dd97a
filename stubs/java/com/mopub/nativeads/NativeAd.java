// Stand-in for the MoPub SDK, which cannot be had here: a loaded native ad drawn by the registered renderer.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final MoPubAdRenderer renderer;
    private final StaticNativeAd ad;

    NativeAd(MoPubAdRenderer renderer, StaticNativeAd ad) {
        this.renderer = renderer;
        this.ad = ad;
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, ad);
    }

    /** Readies the view for impressions and clicks: nothing to track here. */
    public void prepare(View view) {
    }
}
