/*
 * Base class for ad loaders that drives two timers on Util's shared scheduler. One repeats every
 * 45 seconds and calls reloadIfActive; the other fires once after 4 seconds and calls
 * listener.onLoaded. Both callbacks reach the UI thread only through runOnUiThreadIfActive for the
 * stored activity. Starting either timer first cancels the earlier one of the same kind, and
 * destroy cancels both; subclasses supply load.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.util.Log;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.Util;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AdLoadScheduler {
    protected Activity activity;
    protected AdLoadListener listener;

    public AdLoadScheduler(Activity activity, AdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private ScheduledFuture refreshFuture;

    protected void startRefresh() {
        stopRefresh();
        // The first refresh comes 45 seconds after the start, and later ones follow every 45
        // seconds until stopRefresh is called.
        refreshFuture = Util.getScheduler().scheduleAtFixedRate(() -> Util.runOnUiThreadIfActive(activity, () -> reloadIfActive()), 45, 45, TimeUnit.SECONDS);
    }

    protected void stopRefresh() {
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
            refreshFuture = null;
        }
    }

    private ScheduledFuture loadFuture;

    protected void scheduleLoad() {
        cancelLoad();
        // Calls onLoaded 4 seconds later unless cancelLoad runs first.
        loadFuture = Util.getScheduler().schedule(() -> {
            Util.runOnUiThreadIfActive(activity, () -> {
                Log.d("Ad", "LoadTimer " + this);
                listener.onLoaded();
            });
        }, 4, TimeUnit.SECONDS);
    }

    protected abstract void load();

    public void reloadIfActive() {
        // Checks the app's main activity rather than this.activity, so a reload is skipped once
        // that activity is finishing or gone.
        if (SportsApp.getInstance().getMainActivity() != null && !SportsApp.getInstance().getMainActivity().isFinishing()) {
            load();
        }
    }

    protected void cancelLoad() {
        if (loadFuture != null) {
            loadFuture.cancel(true);
            loadFuture = null;
        }
    }

    public void destroy() {
        Log.d("Ad", "destroy " + this);
        stopRefresh();
        cancelLoad();
    }
}
