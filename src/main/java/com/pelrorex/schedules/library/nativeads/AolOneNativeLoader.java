/*
 * Loads one native ad from the AOL One SDK and turns it into a StaticNativeAd for the list.
 * initView starts the SDK through AolOneBanner.initSdk and registers a listener on a single inline
 * NativeAd. loadNativeAds calls scheduleLoad and then asks that ad to load. On success the texts,
 * click URL and two image URLs are copied out, and the rest is posted through
 * Util.runOnUiThreadIfActive: cancelLoad, storing the copy, startRefresh and
 * nativeListener.onAdReload. A failure takes the same route but only calls cancelLoad and
 * listener.onLoaded.
 */
package com.pelrorex.schedules.library.nativeads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.millennialmedia.MMException;
import com.millennialmedia.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ads.AdViewRenderer;
import com.pelrorex.schedules.library.ads.NativeAdBase;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.banner.AolOneBanner;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

/**
 * AOL One (Millennial Media) native ad. Its texts and image URLs are copied into a static native
 * ad, which AdViewRenderer draws into the list's ad rows.
 */
public class AolOneNativeLoader extends NativeAdBase {

    // Set in initView, which the base constructor calls before this class's fields are initialised.
    private NativeAd nativeAd;
    /**
     * Null until a load succeeds. getCount and bindView read only this copy, never the SDK ad.
     */
    private StaticNativeAd staticAd;

    public AolOneNativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    protected void initView() {
        // The SDK is set up before createInstance below is called.
        AolOneBanner.initSdk();
        try {
            nativeAd = NativeAd.createInstance(activity.getString(R.string.key_aolone_native), NativeAd.NATIVE_TYPE_INLINE);
            nativeAd.setListener(new NativeAd.NativeListener() {
                @Override
                public void onLoaded(NativeAd ad) {
                    // The copy is filled inside the callback, so the SDK ad's values are read at
                    // load time. The UI-thread step below only swaps in the finished object.
                    StaticNativeAd loaded = new StaticNativeAd() {};
                    loaded.setTitle(ad.getTitle().getText().toString());
                    loaded.setText(ad.getBody().getText().toString());
                    loaded.setCallToAction(ad.getCallToActionButton().getText().toString());
                    loaded.setClickDestinationUrl(ad.getCallToActionUrl());
                    loaded.setIconImageUrl(ad.getImageUrl(NativeAd.ComponentName.ICON_IMAGE, 1));
                    loaded.setMainImageUrl(ad.getImageUrl(NativeAd.ComponentName.MAIN_IMAGE, 1));
                    // Callbacks may arrive off the main thread, so the list hears of the ad on
                    // the UI thread.
                    Util.runOnUiThreadIfActive(activity, () -> {
                        cancelLoad();
                        staticAd = loaded;
                        startRefresh();
                        nativeListener.onAdReload();
                    });
                }

                @Override
                public void onLoadFailed(NativeAd ad, NativeAd.NativeErrorStatus errorStatus) {
                    Log.w("AolOneNativeLoader", "onLoadFailed: " + errorStatus);
                    Util.runOnUiThreadIfActive(activity, () -> {
                        cancelLoad();
                        listener.onLoaded();
                    });
                }
            });
        } catch (MMException e) {
            // If createInstance throws, nativeAd stays null and no listener is set.
            Log.e("AolOneNativeLoader", "createInstance", e);
        }
    }

    @Override
    protected void loadNativeAds() {
        scheduleLoad();
        try {
            // Anything thrown here is only logged, and neither listener hears of it.
            nativeAd.load(activity, null);
        } catch (Exception e) {
            Log.e("AolOneNativeLoader", "load", e);
        }
    }

    @Override
    public int getCount() {
        return staticAd != null ? 1 : 0;
    }

    @Override
    public void bindView(View rowView, int position) {
        new AdViewRenderer().bindStaticAd(rowView, staticAd);
    }
}
