package com.pelrorex.schedules.library.res;

import com.pelrorex.schedules.scores.results.R;

/**
 * Attribute arrays read by the custom views; each holds one string attribute, read at index 0.
 */
public final class Styleables {
    /** {@code tabPosition}: "left", "right" or none. */
    public static final int[] TabView = R.styleable.TabView;
    /** {@code adUnitId}: the ad placement handed to AdManager. */
    public static final int[] BannerAdView = R.styleable.BannerAdView;

    /**
     * This class only holds the attribute arrays and is never instantiated.
     */
    private Styleables() {
    }
}
