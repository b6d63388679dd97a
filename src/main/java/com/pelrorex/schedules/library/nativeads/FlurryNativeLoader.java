/*
 * Fetches one Flurry native ad and hands it to NativeAdView rows. initView creates the ad and its
 * listener once, and loadNativeAds calls scheduleLoad and then fetchAd. onFetched calls
 * cancelLoad, marks the ad as fetched, calls startRefresh and tells nativeListener onAdReload.
 * onError calls cancelLoad and tells listener onLoaded. Each row is bound to the SDK object
 * itself, so no copy of its content is kept.
 */
package com.pelrorex.schedules.library.nativeads;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAdViewBase;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.scores.results.R;

/**
 * Flurry native ad; the row it is drawn into becomes the ad's tracking view.
 */
public class FlurryNativeLoader extends NativeAdViewBase {

    // Set in initView, which the base constructor calls before this class's fields are initialised.
    private FlurryAdNative flurryAdNative;
    /**
     * Set only in onFetched and never cleared in this class, so after one fetch getCount stays 1
     * even when a later fetch fails.
     */
    private boolean fetched;

    public FlurryNativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    protected void initView() {
        flurryAdNative = new FlurryAdNative(activity, activity.getString(R.string.flurry_native));
        flurryAdNative.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative ad) {
                cancelLoad();
                fetched = true;
                startRefresh();
                nativeListener.onAdReload();
            }

            @Override
            public void onError(FlurryAdNative ad, FlurryAdErrorType flurryAdErrorType, int errorCode) {
                Log.e("FlurryNativeLoader", "onError " + (flurryAdErrorType == null ? "" : flurryAdErrorType) + " " + errorCode);
                cancelLoad();
                listener.onLoaded();
            }
        });
    }

    @Override
    protected void loadNativeAds() {
        scheduleLoad();
        flurryAdNative.fetchAd();
    }

    @Override
    public int getCount() {
        return fetched ? 1 : 0;
    }

    @Override
    public void bindNativeAd(NativeAdView view, int position) {
        view.bindFlurryAd(flurryAdNative);
        // The row is bound to the ad first, then handed to Flurry as the ad's tracking view; the
        // row bound last is the one that stays.
        flurryAdNative.setTrackingView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        flurryAdNative.destroy();
    }
}
