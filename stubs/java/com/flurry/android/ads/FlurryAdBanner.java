// Stand-in for the Flurry Ads SDK, which cannot be had here: a fetch answers onFetched, displayAd puts a grey "Ad" placeholder in the container.
package com.flurry.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class FlurryAdBanner {
    private final Context context;
    private ViewGroup container;
    private FlurryAdBannerListener listener;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.context = context;
        this.container = container;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Every fetch succeeds here on the next main-looper turn, and onError is never called; the
     * Flurry SDK reports an error when no ad is available.
     */
    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFetched(this);
        });
    }

    public void displayAd() {
        if (container == null) return;
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        listener = null;
        container = null;
    }
}
