// Stand-in for the Facebook Audience Network SDK, which cannot be had here: a load shows a grey "Ad" placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Always answers onAdLoaded here, never onError as the SDK can.
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Ad");
            setBackgroundColor(Color.LTGRAY);
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public void destroy() {
        adListener = null;
    }
}
