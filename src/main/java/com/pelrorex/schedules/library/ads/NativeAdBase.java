/*
 * Native ad base: the constructor calls initView and then queues loadNativeAds on the UI thread.
 * Each later reload queues another load and calls onAdReload at once. The listener is stored both
 * here and in the base class.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.View;

import com.pelrorex.schedules.library.util.Util;

public abstract class NativeAdBase extends AdLoadScheduler {
    protected NativeAdListener nativeListener;

    public NativeAdBase(Activity activity, NativeAdListener listener) {
        super(activity, listener);
        nativeListener = listener;

        // initView runs inside this constructor, before any subclass field initializer or
        // constructor body has run.
        initView();

        Util.runOnUiThreadIfActive(activity, this::loadNativeAds);
    }

    @Override
    protected void load() {
        Util.runOnUiThreadIfActive(activity, this::loadNativeAds);
        nativeListener.onAdReload();
    }

    public abstract int getCount();
    public abstract void bindView(View rowView, int position);

    protected abstract void loadNativeAds();
    protected abstract void initView();
}
