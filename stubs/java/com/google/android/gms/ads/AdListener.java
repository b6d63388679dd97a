// Stand-in for the Google Mobile Ads SDK, which cannot be had here: banner listener (onAdLoaded is the success answer).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
