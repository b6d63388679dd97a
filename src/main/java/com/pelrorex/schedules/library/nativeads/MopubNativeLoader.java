/*
 * Requests one MoPub native ad and lets AdViewRenderer draw it into the list's ad rows. initView
 * builds the MoPubNative with a network listener and registers the renderer. loadNativeAds calls
 * scheduleLoad and then makeRequest. onNativeLoad calls cancelLoad, keeps the ad, calls
 * startRefresh and tells nativeListener onAdReload. onNativeFail calls cancelLoad and tells
 * listener onLoaded.
 */
package com.pelrorex.schedules.library.nativeads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.pelrorex.schedules.library.ads.AdViewRenderer;
import com.pelrorex.schedules.library.ads.NativeAdBase;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.scores.results.R;

/**
 * MoPub native ad, drawn into the list's ad rows by AdViewRenderer.
 */
public class MopubNativeLoader extends NativeAdBase {

    // Set in initView, which the base constructor calls before this class's fields are initialised.
    private MoPubNative moPubNative;
    /**
     * Null until the first load. A failed request leaves the previous ad here.
     */
    private NativeAd nativeAd;

    public MopubNativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    protected void initView() {
        moPubNative = new MoPubNative(activity, activity.getString(R.string.key_mopub_native), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                cancelLoad();
                nativeAd = ad;
                startRefresh();
                nativeListener.onAdReload();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.w("MopubNativeLoader", "onNativeFail " + errorCode);
                cancelLoad();
                listener.onLoaded();
            }
        });
        // The renderer registered here is the one the loaded NativeAd uses in renderAdView.
        moPubNative.registerAdRenderer(new AdViewRenderer());
    }

    @Override
    protected void loadNativeAds() {
        scheduleLoad();
        moPubNative.makeRequest();
    }

    @Override
    public int getCount() {
        return nativeAd != null ? 1 : 0;
    }

    @Override
    public void bindView(View rowView, int position) {
        nativeAd.renderAdView(rowView);
        // prepare runs after the row holds the ad's views, so MoPub tracks impressions and clicks
        // on that row.
        nativeAd.prepare(rowView);
    }

    @Override
    public void destroy() {
        super.destroy();
        moPubNative.destroy();
    }
}
