/*
 * Shows a Flurry banner inside a FrameLayout that fills the width and is 50 dp high. renderInto
 * adds that container to the given layout before building the banner. The banner gets location
 * targeting when a last known location exists, plus a listener that displays each fetched ad and
 * reports errors. loadBanner only fetches; the ad is shown in onFetched, so it appears once the
 * fetch completes. destroy destroys the banner and clears the field. Errors from the SDK are
 * posted to onLoaded, while exceptions thrown during the fetch call onLoaded directly.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.location.Location;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdTargeting;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class FlurryBanner extends BannerAdBase {

    /**
     * Assigned only if construction succeeds in renderInto. loadBanner and destroy check it for
     * null.
     */
    private FlurryAdBanner flurryBanner;

    public FlurryBanner(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        Log.e("FlurryBanner", "loadAd " + activity.getString(R.string.flurry_banner));

        // 50 dp converted to pixels for this display's density, for example 150 px at a density of
        // 3.0.
        int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
        FrameLayout bannerContainer = new FrameLayout(activity);
        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        // Added outside the try block, so the container stays in the layout even when the banner
        // setup below throws and false is returned.
        layout.addView(bannerContainer);

        try {
            FlurryAdTargeting targeting = new FlurryAdTargeting();
            // When no location is known, the targeting is sent without a location.
            Location location = Util.getLastKnownLocation();
            if (location != null) {
                // Latitude is passed first, then longitude, the order this targeting call expects.
                targeting.setLocation((float) location.getLatitude(), (float) location.getLongitude());
            }

            flurryBanner = new FlurryAdBanner(activity, bannerContainer, activity.getString(R.string.flurry_banner));
            flurryBanner.setTargeting(targeting);
            flurryBanner.setListener(new FlurryAdBannerListener() {
                @Override
                public void onFetched(FlurryAdBanner flurryAdBanner) {
                    Log.e("FlurryBanner", "onFetched: ");
                    // Uses the field rather than the callback argument, and shows the fetched ad
                    // as soon as it arrives.
                    flurryBanner.displayAd();
                }

                @Override
                public void onRendered(FlurryAdBanner flurryAdBanner) {

                }

                @Override
                public void onShowFullscreen(FlurryAdBanner flurryAdBanner) {

                }

                @Override
                public void onCloseFullscreen(FlurryAdBanner flurryAdBanner) {

                }

                @Override
                public void onAppExit(FlurryAdBanner flurryAdBanner) {

                }

                @Override
                public void onClicked(FlurryAdBanner flurryAdBanner) {

                }

                @Override
                public void onVideoCompleted(FlurryAdBanner flurryAdBanner) {

                }

                @Override
                public void onError(FlurryAdBanner flurryAdBanner, FlurryAdErrorType flurryAdErrorType, int errorCode) {
                    Log.e("FlurryBanner", "onError " + (flurryAdErrorType == null ? "" : flurryAdErrorType) + " " + errorCode);
                    // Posted through Util.runOnUiThreadIfActive, whereas the exception path in
                    // loadBanner calls onLoaded directly.
                    Util.runOnUiThreadIfActive(activity,
                            () -> listener.onLoaded());
                }
            });
            return true;
        } catch (Exception e) {
            Log.e("FlurryBanner", "getAdView", e);
        }
        return false;
    }

    @Override
    public void loadBanner() {
        Log.e("FlurryBanner", "loadAd: " + flurryBanner);
        try {
            if (flurryBanner != null) {
                flurryBanner.fetchAd();
            }
        } catch (Exception e) {
            Log.e("FlurryBanner", "loadAd", e);
            listener.onLoaded();
        }
    }

    @Override
    public void destroy() {
        Log.e("FlurryBanner", "destroy: " + flurryBanner);
        super.destroy();
        if (flurryBanner != null) {
            // The banner is not detached from its container here. It is destroyed and the
            // reference cleared, so later loadBanner calls do nothing.
            flurryBanner.destroy();
            flurryBanner = null;
        }
    }
}
