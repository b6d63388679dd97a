/*
 * Shows an InMobi banner of 320 by 50 dp, centered. renderInto initializes the SDK with the
 * account key on every call, passes on the last known location and builds the banner from a
 * numeric placement id with a refresh interval of 45. It then attaches a listener, calls the base
 * class's scheduleLoad and adds the banner to the group. A successful load calls cancelLoad, and a
 * failed one calls the listener's onLoaded. loadBanner sends the load request, and destroy
 * detaches the banner and clears the field.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.Map;

public class InMobiBanner2 extends BannerAdBase {

    /**
     * Null before renderInto and after destroy. loadBanner checks it before requesting.
     */
    private InMobiBanner inMobiBanner;

    public InMobiBanner2(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean renderInto(ViewGroup viewGroup) {
        Log.e("InMobiBanner", "getView");
        try {
            InMobiSdk.init(activity, activity.getString(R.string.key_inmobi));
            if (Util.isDebuggable()) {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }
            // Whatever Util.getLastKnownLocation returns is passed on unchanged.
            InMobiSdk.setLocation(Util.getLastKnownLocation());

            // Long.valueOf throws NumberFormatException if the resource is not a decimal number.
            // The catch below turns that into a false return before the banner exists.
            long placementId = Long.valueOf(activity.getString(R.string.key_inmobi_placement_banner));
            inMobiBanner = new InMobiBanner(activity, placementId);
            inMobiBanner.setRefreshInterval(45);

            // A fixed size of 320 by 50 dp, converted to pixels by DisplayUtils.dpToPxInt and
            // centered through FrameLayout parameters.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPxInt(320), DisplayUtils.dpToPxInt(50));
            params.gravity = Gravity.CENTER;
            inMobiBanner.setLayoutParams(params);
            inMobiBanner.setListener(new InMobiBanner.BannerAdListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                    // Only success calls cancelLoad. A failure skips it and just reports onLoaded.
                    cancelLoad();
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    Log.e("InMobiBanner", "onAdLoadFailed: " + (inMobiAdRequestStatus != null ? inMobiAdRequestStatus.toString() : ""));
                    listener.onLoaded();
                }

                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onAdDismissed(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                }

                @Override
                public void onUserLeftApplication(InMobiBanner inMobiBanner) {

                }

                @Override
                public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                }


            });
            // The load timer starts before the banner is added to the group.
            scheduleLoad();

            viewGroup.addView(inMobiBanner);
            Log.e("InMobiBanner", "ad view created");
            return true;
        } catch (Exception e) {
            Log.e("InMobiBanner", "getAdView", e);
        }
        return false;
    }

    @Override
    public void loadBanner() {
        try {
            if (inMobiBanner != null) {
                inMobiBanner.load();
                Log.e("InMobiBanner", "ad loaded");
            }
        } catch (Exception e) {
            Log.e("InMobiBanner", "loadAd", e);
            listener.onLoaded();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (inMobiBanner != null) {
            Views.removeFromParent(inMobiBanner);
            // The banner is detached and the reference dropped, with no destroy call on the banner
            // itself.
            inMobiBanner = null;
        }
    }
}
