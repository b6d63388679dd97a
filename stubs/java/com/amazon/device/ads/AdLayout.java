// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: a load shows a grey "Ad" placeholder.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdLayout extends TextView implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void loadAd(AdTargetingOptions options) {
        // Always answers onAdLoaded here, never onAdFailedToLoad as the SDK can.
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Ad");
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) listener.onAdLoaded(this, new AdProperties());
        });
    }

    /** Destroys the layout. */
    public void destroy() {
        listener = null;
    }
}
