// Stand-in for the InMobi SDK, which cannot be had here: a load shows a grey "Ad" placeholder.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public class InMobiBanner extends TextView {
    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }

    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setRefreshInterval(int seconds) {
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails and never fetches: on the main looper it always shows the grey text and calls
     * onAdLoadSucceeded, unlike InMobi's network request.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Ad");
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) listener.onAdLoadSucceeded(this);
        });
    }
}
