package com.pelrorex.schedules.library.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.NewsFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The banner as the News screen's layout holds it: its ad networks tried in the waterfall's order. */
public class BannerAdViewTest extends AppTestCase {

    /**
     * The News banner is read from the screen's layout, so no waterfall is set and the app's own
     * one from the server is used.
     */
    @Test
    public void showsTheServersBannerWaterfallFirstNetwork() {
        MainActivity activity = launch();
        // /req/app's wf "def": am then mp
        BannerAdView view = newsBanner(activity);
        // Wait for exactly one child showing "Ad": a network that was passed over must leave
        // nothing behind, and the check below reads child 0.
        idleUntil(() -> view.getChildCount() == 1 && texts(view).contains("Ad"));
        assertTrue(view.getChildAt(0) instanceof AdView);
    }

    @Test
    public void unknownCodePassesOnAndLeavingTheScreenTearsTheAdDown() {
        MainActivity activity = launch();
        // One waterfall whose first code "zz" names no network, so the banner has to pass over it
        // and load "fb".
        Settings.get().setBannerAdWaterfalls(Collections.singletonList(new AdWaterfall(100, Arrays.asList("zz", "fb"))));
        BannerAdView view = newsBanner(activity);
        idleUntil(() -> view.getChildCount() == 1 && texts(view).contains("Ad"));
        // Fully qualified because the Google AdView import already takes the simple name.
        assertTrue(view.getChildAt(0) instanceof com.facebook.ads.AdView);

        activity.onBackPressed(); // back to the game list: the news view leaves the window
        // The view leaves the window only once the back navigation has run; the empty banner is
        // checked after that, since the teardown comes with the detach.
        idleUntil(() -> !view.isAttachedToWindow());
        assertEquals(0, view.getChildCount());
    }

    /** Opens the News screen from the drawer and returns the banner of its layout. */
    private static BannerAdView newsBanner(MainActivity activity) {
        showScreen(activity, "News");
        // The fragment can be found before its view exists, so both must be there before the
        // search.
        idleUntil(() -> activity.findFragment(NewsFragment.class) != null && activity.findFragment(NewsFragment.class).getView() != null);
        return find(activity.findFragment(NewsFragment.class).getView());
    }

    /**
     * Depth-first search; gives null when the tree holds no BannerAdView, and the test then fails
     * on first use.
     */
    private static BannerAdView find(View view) {
        if (view instanceof BannerAdView) return (BannerAdView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerAdView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
