/*
 * Shows a MoPub banner with autorefresh turned on, in a layout supplied by the caller. renderInto
 * picks the ad unit id, builds the view with a listener, calls the base class's scheduleLoad and
 * adds the view to the layout. loadBanner asks for the first ad, and the protected load override
 * forces a refresh of the existing view. A loaded banner calls cancelLoad; a failed one calls
 * cancelLoad and then posts onLoaded. destroy detaches the view, destroys it and clears the field.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mopub.common.util.Views;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class MopubBanner extends BannerAdBase {

    private MoPubView moPubView;

    public MopubBanner(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        try {
            // Tablets get their own unit id; the next line can then override it with the test id.
            int mpId = Util.isTablet() ? R.string.key_mopub_tablet : R.string.key_mopub;
            // For example, a debuggable tablet build ends up with the test banner id, and a
            // release tablet build with the tablet id.
            mpId = Util.isDebuggable() ? R.string.key_mopub_test_banner : mpId;
            moPubView = new MoPubView(activity);
            moPubView.setAdUnitId(activity.getString(mpId));
            // With autorefresh on, the view can load new ads by itself after the first loadAd.
            moPubView.setAutorefreshEnabled(true);
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView view) {
                    Log.i("MopubBanner", "showMopubAd, onBannerLoaded");
                    cancelLoad();
                }

                @Override
                public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                    Log.w("MopubBanner", "onBannerFailed " + (errorCode != null ? errorCode.toString() : ""));
                    // Failure calls cancelLoad and then onLoaded, so a failed banner still counts
                    // as ready.
                    cancelLoad();
                    Util.runOnUiThreadIfActive(activity,
                            () -> listener.onLoaded());
                }

                @Override
                public void onBannerClicked(MoPubView view) {
                }

                @Override
                public void onBannerExpanded(MoPubView view) {
                }

                @Override
                public void onBannerCollapsed(MoPubView view) {
                }
            });
            scheduleLoad();
            layout.addView(moPubView);
            return true;
        } catch (Exception e) {
            Log.e("MopubBanner", "getAdView", e);
        }
        return false;
    }

    @Override
    public void loadBanner() {
        try {
            if (moPubView != null) {
                moPubView.loadAd();
            }
        } catch (Exception e) {
            Log.e("MopubBanner", "loadAd", e);
            // Exceptions thrown here call onLoaded directly, while SDK failures post it through
            // Util.runOnUiThreadIfActive.
            listener.onLoaded();
        }
    }

    @Override
    protected void load() {
        // Needs moPubView to be set, meaning renderInto succeeded and destroy has not run yet.
        // There is no null check or try block here.
        moPubView.forceRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Detach, destroy, then clear, so a second destroy does nothing.
        if (moPubView != null) {
            Views.removeFromParent(moPubView);
            moPubView.destroy();
            moPubView = null;
        }
    }
}
