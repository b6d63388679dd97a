/*
 * MoPub native renderer that inflates the game-list native ad layout and binds static ads into it.
 * renderAdView casts every ad it gets to StaticNativeAd, and supports accepts any ad. bindStaticAd
 * fills and shows the view only when it is one of the two custom native ad views; any other view
 * is left unchanged.
 */
package com.pelrorex.schedules.library.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdLargeView;
import com.pelrorex.schedules.scores.results.R;

public class AdViewRenderer implements MoPubAdRenderer {

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        bindStaticAd(view, (StaticNativeAd) ad);
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Passing false inflates the layout with the parent's layout parameters without attaching
        // it to the parent.
        return LayoutInflater.from(context).inflate(
                R.layout.view_ad_native_game_list,
                parent,
                false);
    }

    public void bindStaticAd(View adView, StaticNativeAd nativeAd) {
        if (adView instanceof NativeAdGameListView) {
            NativeAdGameListView nativeAdGameListView = (NativeAdGameListView) adView;
            nativeAdGameListView.bindMopubAd(nativeAd);
            nativeAdGameListView.setVisibility(View.VISIBLE);
        }
        else if (adView instanceof NativeAdLargeView) {
            NativeAdLargeView nativeAdLargeView = (NativeAdLargeView) adView;
            nativeAdLargeView.bindMopubAd(nativeAd);
            nativeAdLargeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return true;
    }

}
