/*
 * Loads one InMobi native ad and hands its parsed content to NativeAdView rows. initView starts
 * the SDK and creates the ad with its listener, and loadNativeAds calls scheduleLoad and then
 * load. On success the ad's JSON content is read with the shared Gson into an
 * InMobiNativeResponse, then startRefresh and nativeListener.onAdReload run. On failure only
 * cancelLoad and listener.onLoaded run.
 */
package com.pelrorex.schedules.library.nativeads;

import android.app.Activity;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAdViewBase;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.library.util.GsonProvider;
import com.pelrorex.schedules.scores.results.R;

/**
 * InMobi native ad; its JSON content is read into an InMobiNativeResponse for the ad rows.
 */
public class InMobiNativeLoader extends NativeAdViewBase {

    // Set in initView, which the base constructor calls before this class's fields are initialised.
    private InMobiNative inMobiNative;
    /**
     * Null until a load succeeds, and getCount is 1 only once it is set.
     */
    private InMobiNativeResponse response;

    public InMobiNativeLoader(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    protected void initView() {
        // The SDK is initialised with the account key before the InMobiNative is built.
        InMobiSdk.init(activity, activity.getString(R.string.key_inmobi));
        // The placement resource must hold a decimal number, or Long.valueOf throws
        // NumberFormatException.
        inMobiNative = new InMobiNative(activity, Long.valueOf(activity.getString(R.string.key_inmobi_placement_native)), new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative ad) {
                cancelLoad();
                response = GsonProvider.getInstance().getGson().fromJson(ad.getAdContent().toString(), InMobiNativeResponse.class);
                startRefresh();
                nativeListener.onAdReload();
            }

            @Override
            public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
                Log.w("InMobiNativeLoader", "onAdLoadFailed " + status);
                cancelLoad();
                listener.onLoaded();
            }
        });
    }

    @Override
    protected void loadNativeAds() {
        scheduleLoad();
        inMobiNative.load();
    }

    @Override
    public int getCount() {
        return response != null ? 1 : 0;
    }

    @Override
    public void bindNativeAd(NativeAdView view, int position) {
        view.bindInMobiAd(response);
        // The row is tied to the SDK ad only after its views have been filled from the response.
        InMobiNative.bind(view, inMobiNative);
    }

    @Override
    public void destroy() {
        super.destroy();
        inMobiNative.destroy();
    }
}
