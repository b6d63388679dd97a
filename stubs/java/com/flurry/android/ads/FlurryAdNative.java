// Stand-in for the Flurry Ads SDK, which cannot be had here: a fetch answers onFetched; plain text assets, no images.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class FlurryAdNative {
    /** One asset of the ad; a text asset fills a TextView. */
    public static class Asset {
        private final String value;

        Asset(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void loadAssetIntoView(View view) {
            // Only TextViews are filled here; the SDK also loads image assets into ImageViews.
            if (view instanceof TextView) ((TextView) view).setText(value);
        }
    }

    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFetched(this);
        });
    }

    /** Tracks impressions and clicks on the view: nothing to track here. */
    public void setTrackingView(View view) {
    }

    public void destroy() {
        listener = null;
    }

    /** The text assets; image and video assets are absent (null). */
    public Asset getAsset(String name) {
        switch (name) {
            case "headline": return new Asset("Sponsored");
            case "summary": return new Asset("Ad text");
            case "callToAction": return new Asset("Learn more");
            case "source": return new Asset("Ad");
        }
        return null;
    }

    public boolean isVideoAd() {
        return false;
    }
}
