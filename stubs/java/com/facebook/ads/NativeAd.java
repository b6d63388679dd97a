// Stand-in for the Facebook Audience Network SDK, which cannot be had here: a load answers onAdLoaded; plain text assets, no images.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /** An image asset; the stand-in has no network images, so its url is null. */
    public static class Image {
        public String getUrl() {
            // Always null here; the SDK's images carry their url.
            return null;
        }
    }

    private AdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Always succeeds here, never onError; isAdLoaded turns true only once this posted task
        // runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Makes the views report clicks: nothing to report here. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public String getAdBody() {
        return "Ad text";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public Image getAdChoicesIcon() {
        return new Image();
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }
}
