/*
 * Native ad base for list rows: bindView casts the row to NativeAdView and passes it with its
 * position to bindNativeAd.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.View;

import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

public abstract class NativeAdViewBase extends NativeAdBase {
    public NativeAdViewBase(Activity activity, NativeAdListener listener) {
        super(activity, listener);
    }

    @Override
    public void bindView(View rowView, int position) {
        bindNativeAd((NativeAdView) rowView, position);
    }

    public abstract void bindNativeAd(NativeAdView view, int position);
}
