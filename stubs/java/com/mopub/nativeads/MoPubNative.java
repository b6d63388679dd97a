// Stand-in for the MoPub SDK, which cannot be had here: a request answers onNativeLoad with a plain-text ad.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Never fails or fetches: on the main looper it passes a fixed-text ad, tied to the registered
     * renderer, to onNativeLoad.
     */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            StaticNativeAd ad = new StaticNativeAd();
            ad.setTitle("Sponsored");
            ad.setText("Ad text");
            ad.setCallToAction("Learn more");
            listener.onNativeLoad(new NativeAd(renderer, ad));
        });
    }

    public void destroy() {
        listener = null;
    }
}
