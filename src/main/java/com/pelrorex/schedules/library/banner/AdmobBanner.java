/*
 * Shows an AdMob smart banner in a layout supplied by the caller, in two steps. renderInto builds
 * the AdView, attaches a listener for failures and adds the view to the layout, and loadBanner
 * later sends an ad request on that same view. The adView field is the state these methods share.
 * destroy detaches the view, destroys it and clears the field. Every load failure goes to the
 * listener's onLoaded callback, whether the SDK reports it or the request throws.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.scores.results.R;

/**
 * Banner backed by an AdMob AdView; the view is built in renderInto and only requested in
 * loadBanner.
 */
public class AdmobBanner extends BannerAdBase {

    /**
     * Null before renderInto succeeds and again after destroy, so loadBanner and destroy both
     * check it before use.
     */
    private AdView adView;

    public AdmobBanner(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        Log.e("AdmobBanner", "getAdView " + this);
        try {
            // Returns true only once the view has been added to the layout. Any exception thrown
            // along the way is logged and ends in a false return.
            adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.key_admob));
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("AdmobBanner", "onAdFailedToLoad, errorCode=" + errorCode);
                    super.onAdFailedToLoad(errorCode);
                    // A failed load is reported through onLoaded, the same callback the catch
                    // blocks in loadBanner use, so the listener has no separate error path.
                    listener.onLoaded();
                }
            });
            Log.e("AdmobBanner", "ad view created");
            layout.addView(adView);
            return true;
        } catch (Exception e) {
            Log.e("AdmobBanner", "getAdView", e);
        }
        return false;
    }

    @Override
    public void loadBanner() {
        try {
            if (adView != null) {
                // Does nothing until renderInto has created the view, and again after destroy
                // clears it.
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adView.loadAd(adRequest.build());
                Log.e("AdmobBanner", "ad loaded");
            }
        } catch (Error e) {
            Log.e("AdmobBanner", "loadAd", e);
            listener.onLoaded();
        } catch (Exception e) {
            Log.e("AdmobBanner", "loadAd", e);
            listener.onLoaded();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            Views.removeFromParent(adView);
            adView.destroy();
            adView = null;
        }
    }
}
