/*
 * Loads one AdMob native ad and reports it to the list. initView builds the AdLoader once. Each
 * loadNativeAds call first calls scheduleLoad and then requests an ad, and the outcome arrives in
 * one of two callbacks. Both callbacks call cancelLoad first. A loaded ad of either kind is kept
 * in nativeAd, startRefresh is called and nativeListener hears onAdReload. A failure only tells
 * listener onLoaded.
 */
package com.pelrorex.schedules.library.nativeads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.pelrorex.schedules.library.ads.NativeAdBase;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdmobView;
import com.pelrorex.schedules.scores.results.R;

/**
 * AdMob native ad, app-install or content; the list gives it NativeAdmobView rows.
 */
public class AdmobNativeLoader extends NativeAdBase {

    // Set in initView, which the base constructor calls before this class's fields are initialised.
    private AdLoader adLoader;
    /**
     * Null until the first ad arrives. A failed reload leaves the previous ad here, so getCount
     * stays 1.
     */
    private NativeAd nativeAd;

    public AdmobNativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    protected void initView() {
        // App-install and content ads go to the same handler, so the list sees them as a single
        // kind of ad.
        adLoader = new AdLoader.Builder(activity, activity.getString(R.string.key_admob_native))
                .forAppInstallAd(this::onAdLoaded)
                .forContentAd(this::onAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("AdmobNativeLoader", "onAdFailedToLoad, errorCode=" + errorCode);
                        cancelLoad();
                        listener.onLoaded();
                    }
                })
                .build();
    }

    private void onAdLoaded(NativeAd ad) {
        cancelLoad();
        nativeAd = ad;
        startRefresh();
        nativeListener.onAdReload();
    }

    @Override
    protected void loadNativeAds() {
        scheduleLoad();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getCount() {
        return nativeAd != null ? 1 : 0;
    }

    @Override
    public void bindView(View rowView, int position) {
        ((NativeAdmobView) rowView).bindNativeAd(nativeAd);
    }
}
