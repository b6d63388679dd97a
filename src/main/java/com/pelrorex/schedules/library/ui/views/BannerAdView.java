/*
 * Shows a banner ad by working through a waterfall of ad network keys from AdManager. After
 * inflation, free plans copy the keys into a queue and try them in order. A network is skipped
 * when its ad object cannot be created or cannot render into this layout, and each onLoaded
 * callback also moves on to the next key. Paid plans hide the view. The current ad is destroyed
 * before each switch and when the view detaches.
 */
package com.pelrorex.schedules.library.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrorex.schedules.library.ads.AdLoadListener;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.res.Styleables;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

import java.util.LinkedList;
import java.util.Queue;

public class BannerAdView extends FrameLayout implements AdLoadListener {

    private String adUnitId;
    /**
     * Remaining network keys; polling removes a key, so each network is tried at most once per
     * inflation.
     */
    private Queue<String> adNetworks;

    private BannerAdBase currentAd;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Runs only from the constructors that receive attrs, so a view built with only a Context
     * keeps a null adUnitId. recycle() is in finally so the TypedArray is returned even if reading
     * fails.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray styleable = null;
        try {
            styleable = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.BannerAdView, 0, 0);
            adUnitId = styleable.getString(R.styleable.BannerAdView_adUnitId);
        } finally {
            if (styleable != null) {
                styleable.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (StoreHelper.isPaidPlan()) {
            setVisibility(View.GONE);
        } else {
            adNetworks = new LinkedList<>();
            adNetworks.addAll(AdManager.getInstance().getBannerWaterfallKeys());
            showNextAdNetwork();
        }
    }

    /**
     * Recursion stops when the queue is empty. Each call polls one key, so the depth is at most
     * the number of keys.
     */
    private void showNextAdNetwork() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        // An empty queue returns after the old ad is destroyed, leaving the view's current
        // children and visibility as they are.
        if (adNetworks.isEmpty()) {
            return;
        }

        String adNetCode = adNetworks.poll();
        // The Context must be an Activity, or this cast throws ClassCastException.
        currentAd = AdManager.getInstance().createBannerAd(adNetCode, (Activity) getContext(), this, adUnitId);
        if (currentAd == null) {
            showNextAdNetwork();
            return;
        }

        // Old children are removed only after a new ad exists, so a null factory result leaves the
        // previous content untouched.
        removeAllViews();

        boolean adViewCreated = currentAd.renderInto(this);
        Log.e("BannerAdView", "showNextAdNetwork: adViewCreated=" + adViewCreated );
        if (!adViewCreated) {
            showNextAdNetwork();
            return;
        }

        setVisibility(View.VISIBLE);

        // Visibility is set before reloadIfActive, so the ad renders into a visible container.
        currentAd.reloadIfActive();
    }

    /**
     * Every callback advances the waterfall: the current ad is destroyed and the next key is
     * tried.
     */
    @Override
    public void onLoaded() {
        Log.e("BannerAdView", "onAdFailed: " );
        showNextAdNetwork();
    }

    @Override
    public void onDetachedFromWindow() {
        // Destroying here releases the ad when the view leaves the window; nulling it keeps a
        // later showNextAdNetwork from destroying it twice.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        super.onDetachedFromWindow();
    }

}
