// Stand-in for the Google Mobile Ads SDK, which cannot be had here: a content native ad with plain text assets.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public CharSequence getHeadline() {
        return "Sponsored";
    }

    public CharSequence getBody() {
        return "Ad text";
    }

    public CharSequence getCallToAction() {
        return "Learn more";
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        // Empty; the SDK guarantees an image.
        return Collections.emptyList();
    }
}
