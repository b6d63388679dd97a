/*
 * Shows a Millennial Media inline banner. The first instance created sets up the SDK for the whole
 * process: the application instance, a log level chosen by build type, the site id and the joined
 * keywords. A static flag keeps later instances from repeating that setup. renderInto creates the
 * InlineAd bound to the given layout, so this class never calls addView itself. loadBanner sets a
 * refresh interval and requests a banner-sized ad. Every failure path posts listener.onLoaded
 * through Util.runOnUiThreadIfActive: an SDK callback, an exception during creation, a missing ad,
 * or an exception during the request.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.millennialmedia.AppInfo;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMLog;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

/**
 * Banner backed by the Millennial Media SDK; unlike the other banners it gets no destroy
 * override.
 */
public class AolOneBanner extends BannerAdBase {

    private InlineAd bannerAd;
    /**
     * Static, so it is shared by every instance. It is set right after initSdk returns, even when
     * initSdk caught an exception and logged it.
     */
    private static boolean initialized;

    public static void initSdk() {
        try {
            MMSDK.initialize(SportsApp.getInstance());
            // Verbose SDK logging in debuggable builds, errors only otherwise.
            MMLog.setLogLevel(Util.isDebuggable() ? Log.VERBOSE : Log.ERROR);
            MMSDK.setAppInfo(new AppInfo().setSiteId(Util.getString(R.string.key_aolone_site_id)));
            // The joined keyword list is sent as the user keywords.
            MMSDK.setUserData(new UserData().setKeywords(AdManager.getInstance().getKeywordsJoined()));
        } catch (Exception e) {
            Log.e("AolOneBanner", "initialize: ", e);
        }
    }

    public AolOneBanner(Activity activity, AdLoadListener listener) {
        super(activity, listener);
        // The flag is shared, so only the first instance runs initSdk.
        if (!initialized) {
            initSdk();
            initialized = true;
        }
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        Log.d("AolOneBanner", "createAdView");
        try {
            // The container is passed to createInstance instead of being added with addView, and
            // the returned object is kept for loadBanner.
            bannerAd = InlineAd.createInstance(activity.getString(R.string.key_aolone_banner), layout);
            bannerAd.setListener(new InlineAd.InlineListener() {
                @Override
                public void onAdLeftApplication(InlineAd inlineAd) {
                }

                @Override
                public void onClicked(InlineAd inlineAd) {
                }

                @Override
                public void onCollapsed(InlineAd inlineAd) {
                }

                @Override
                public void onExpanded(InlineAd inlineAd) {
                }

                @Override
                public void onResize(InlineAd inlineAd, int width, int height) {

                }

                @Override
                public void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize) {

                }

                @Override
                public void onRequestSucceeded(InlineAd inlineAd) {
                    Log.d("AolOneBanner", "onRequestSucceeded");
                }

                @Override
                public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus errorStatus) {
                    Log.w("AolOneBanner", "onRequestFailed: " + errorStatus);
                    // Posted through Util.runOnUiThreadIfActive instead of being called directly.
                    // Every failure path in this class reports the same way.
                    Util.runOnUiThreadIfActive(activity,
                            () -> listener.onLoaded());
                }
            });
            return true;
        } catch (Exception e) {
            Log.e("AolOneBanner", "getAdView", e);
            Util.runOnUiThreadIfActive(activity,
                    () -> listener.onLoaded());
        }
        return false;
    }

    @Override
    public void loadBanner() {
        try {
            if (bannerAd != null) {
                // The refresh interval is set again on each loadBanner call, before the request
                // goes out.
                bannerAd.setRefreshInterval(45000);
                bannerAd.request(new InlineAd.InlineAdMetadata()
                        .setAdSize(InlineAd.AdSize.BANNER));
                Log.d("AolOneBanner", "ad loaded");
                // Returning here skips the fallback below. Reaching the end means either bannerAd
                // was null or the request threw, and both cases report onLoaded.
                return;
            }
        } catch (Exception e) {
            Log.e("AolOneBanner", "loadAd", e);
        }
        Util.runOnUiThreadIfActive(activity,
                () -> listener.onLoaded());
    }
}
