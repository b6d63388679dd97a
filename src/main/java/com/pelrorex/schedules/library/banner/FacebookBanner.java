/*
 * Shows a Facebook Audience Network banner with a fixed 50-height size. Its placement id depends
 * on the placement string given to the constructor. renderInto picks the id, builds the AdView
 * with an error listener and adds it to the layout. loadBanner then requests an ad on the stored
 * view, and destroy detaches, destroys and clears it. SDK errors and exceptions thrown during the
 * request both go to the listener's onLoaded.
 */
package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.scores.results.R;

public class FacebookBanner extends BannerAdBase {

    /**
     * Protected, so subclasses can reach the view. It is null before renderInto and after destroy.
     */
    protected AdView adView;

    private String placement;

    public FacebookBanner(Activity activity, AdLoadListener listener, String placement) {
        super(activity, listener);
        this.placement = placement;
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        try {
            // For example, "game" selects the game key, "news_standings" selects the news key, and
            // any other value, null included, selects the list key. equals is called on the
            // literal, so a null placement does not throw.
            int nameId = "game".equals(placement) ? R.string.key_facebook_game_banner :
                    "news_standings".equals(placement) ? R.string.key_facebook_news_banner : R.string.key_facebook_list_banner;
            adView = new AdView(activity, activity.getString(nameId), AdSize.BANNER_HEIGHT_50);
            // Only logs whether the SDK is in test mode for this activity. It does not change the
            // request.
            Log.e("FacebookBanner", "isTestMode: " + AdSettings.isTestMode(activity));
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("FacebookBanner", "onError " + (adError != null ? adError.getErrorMessage() : ""));
                    listener.onLoaded();
                }

                // Success needs no handling here; only errors reach the listener.
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            Log.e("FacebookBanner", "ad view created");
            layout.addView(adView);
            return true;
        } catch (Exception e) {
            Log.e("FacebookBanner", "getAdView", e);
        }
        return false;
    }

    @Override
    public void loadBanner() {
        try {
            if (adView != null) {
                adView.loadAd();
                Log.e("FacebookBanner", "ad loaded");
            }
        } catch (Exception e) {
            Log.e("FacebookBanner", "loadAd", e);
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
