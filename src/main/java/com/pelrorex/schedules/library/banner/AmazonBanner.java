/*
 * Shows an auto-sized Amazon AdLayout in a layout supplied by the caller. renderInto registers the
 * app key, turning on SDK logging and test mode in debuggable builds, then creates the AdLayout
 * with a listener and adds it to the layout. loadBanner then requests an ad with geolocation
 * targeting. The base class's startRefresh is called both right after that request and on each
 * successful load. Failures, whether from the SDK or thrown, go to the listener's onLoaded.
 * destroy detaches, destroys and clears adLayout, so later loadBanner calls do nothing.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

/**
 * Banner backed by an Amazon AdLayout; the expanded flag follows the listener callbacks.
 */
public class AmazonBanner extends BannerAdBase {

    /**
     * Null until renderInto succeeds and after destroy. loadBanner and destroy both check it.
     */
    private AdLayout adLayout;
    /**
     * Set true by onAdExpanded and false by onAdCollapsed, so it follows the ad's current expand
     * state.
     */
    private boolean expanded;

    public AmazonBanner(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        try {
            // The app key is set again on each renderInto call, not once per process, and always
            // before the AdLayout is built.
            AdRegistration.setAppKey(activity.getString(R.string.key_amazon));

            if (Util.isDebuggable()) {
                AdRegistration.enableLogging(true);
                AdRegistration.enableTesting(true);
            }
            adLayout = new AdLayout(activity, AdSize.SIZE_AUTO);
            adLayout.setListener(new AdListener() {

                @Override
                public void onAdExpanded(Ad ad) {
                    expanded = true;
                }

                @Override
                public void onAdLoaded(Ad ad, AdProperties adProperties) {
                    // Runs after each successful load, in addition to the call made in loadBanner.
                    startRefresh();
                }

                @Override
                public void onAdFailedToLoad(Ad ad, AdError error) {
                    // A null error logs an empty message instead of throwing, and the listener is
                    // told in either case.
                    Log.w("AmazonBanner", "onAdFailedToLoad " + (error != null ? error.getMessage() : ""));
                    listener.onLoaded();
                }

                @Override
                public void onAdCollapsed(Ad ad) {
                    expanded = false;
                }

            });
            layout.addView(adLayout);
            return true;
        } catch (Exception e) {
            Log.e("AmazonBanner", "getAdView", e);
        }
        return false;
    }

    @Override
    public void loadBanner() {
        try {
            if (adLayout != null) {
                AdTargetingOptions options = new AdTargetingOptions();
                options.enableGeoLocation(true);
                adLayout.loadAd(options);
                // Called right after the request is sent, without waiting for its result.
                startRefresh();
            }
        } catch (Exception e) {
            Log.e("AmazonBanner", "loadAd", e);
            listener.onLoaded();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adLayout != null) {
            Views.removeFromParent(adLayout);
            adLayout.destroy();
            adLayout = null;
        }
    }
}
