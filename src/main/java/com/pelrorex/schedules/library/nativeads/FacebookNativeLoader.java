/*
 * Loads one Facebook Audience Network native ad and hands it to NativeAdView rows. initView
 * creates the ad and its listener once, and loadNativeAds calls scheduleLoad and then loadAd. Both
 * onAdLoaded and onError call cancelLoad first. A load then calls startRefresh and tells
 * nativeListener onAdReload, while an error tells listener onLoaded. The ad count comes from the
 * SDK object's isAdLoaded, not from a field of this class.
 */
package com.pelrorex.schedules.library.nativeads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAdViewBase;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.scores.results.R;

/**
 * Facebook Audience Network native ad; the row's clickable views are registered with the ad.
 */
public class FacebookNativeLoader extends NativeAdViewBase {

    // Set in initView, which the base constructor calls before this class's fields are initialised.
    private NativeAd nativeAd;

    public FacebookNativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    protected void initView() {
        nativeAd = new NativeAd(activity, activity.getString(R.string.key_facebook_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookNativeLoader", "onError " + (adError != null ? adError.getErrorMessage() : ""));
                cancelLoad();
                listener.onLoaded();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                cancelLoad();
                startRefresh();
                nativeListener.onAdReload();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    protected void loadNativeAds() {
        scheduleLoad();
        nativeAd.loadAd();
    }

    @Override
    public int getCount() {
        return nativeAd.isAdLoaded() ? 1 : 0;
    }

    @Override
    public void bindNativeAd(NativeAdView view, int position) {
        view.bindFacebookAd(nativeAd);
        // Registering after the content is bound lets the SDK count taps on these views as clicks
        // on the ad.
        nativeAd.registerViewForInteraction(view, view.getClickableViews());
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base class's destroy runs before the SDK ad is destroyed.
        nativeAd.destroy();
    }
}
