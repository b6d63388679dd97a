package com.pelrorex.schedules.library.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.d;
import com.amazon.device.ads.m;
import com.amazon.device.ads.r;
import com.amazon.device.ads.y;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

/**
 * Banner backed by an Amazon AdLayout; the loaded flag follows the listener callbacks.
 */
public class AmazonBanner extends BannerAdBase {

    private AdLayout adLayout;
    private boolean loaded;

    public AmazonBanner(Activity activity, AdLoadListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean renderInto(ViewGroup layout) {
        try {
            // The app key is set before any AdLayout is built, on every render.
            r.a(activity.getString(R.string.key_amazon));

            // Debug builds switch on extra SDK flags; release builds leave them at their defaults.
            if (Util.isDebuggable()) {
                r.b(true);
                r.a(true);
            }
            adLayout = new AdLayout(activity, AdSize.f);
            adLayout.setListener(new m() {

                @Override
                public void a(d arg0) {
                    loaded = true;
                }

                @Override
                public void a(d arg0, AdProperties arg1) {
                    startRefresh();
                }

                @Override
                public void a(d arg0, AdError ae) {
                    Log.w("AmazonBanner", "onAdFailedToLoad " + (ae != null ? ae.b() : ""));
                    listener.onLoaded();
                }

                @Override
                public void b(d arg0) {
                    loaded = false;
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
                // A fresh option object is built for each request.
                y options = new y();
                options.a(true);
                adLayout.a(options);
                // startRefresh runs both here and when the success callback fires.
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
        // Detach first, then release the layout; nulling makes repeated destroy calls harmless.
        if (adLayout != null) {
            Views.removeFromParent(adLayout);
            adLayout.r();
            adLayout = null;
        }
    }
}
