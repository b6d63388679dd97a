/*
 * Banner ad base: the reload from AdLoadScheduler calls loadBanner, and subclasses show the result
 * through renderInto.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BannerAdBase extends AdLoadScheduler {
    public BannerAdBase(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    protected void load() {
        loadBanner();
    }

    public abstract boolean renderInto(final ViewGroup adView);

    public abstract void loadBanner();
}
