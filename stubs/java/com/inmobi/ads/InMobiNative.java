// Stand-in for the InMobi SDK, which cannot be had here: a load answers onAdLoadSucceeded with plain-text JSON content (no images).
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InMobiNative {
    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);
    }

    private NativeAdListener listener;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this);
        });
    }

    /** The ad's content as a JSON string. */
    public Object getAdContent() {
        return "{\"title\":\"Sponsored\",\"description\":\"Ad text\",\"cta\":\"Learn more\",\"landingURL\":\"https://example.com/\"}";
    }

    /** Ties the ad to the view showing it, for impressions: nothing to track here. */
    public static void bind(View view, InMobiNative ad) {
    }

    public void destroy() {
        listener = null;
    }
}
