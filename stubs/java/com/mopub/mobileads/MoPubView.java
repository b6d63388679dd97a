// Stand-in for the MoPub SDK, which cannot be had here: a load shows a grey "Ad" placeholder.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class MoPubView extends TextView {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Ignored; no ad unit is used.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails or fetches: on the main looper it always shows the grey text and calls
     * onBannerLoaded.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Ad");
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void forceRefresh() {
        loadAd();
    }

    public void destroy() {
        listener = null;
    }
}
