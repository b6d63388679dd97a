package com.pelrorex.schedules.library.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class BannerAdViewTest extends AppTestCase {

    /** Builds the view as layout inflation does: the XML's attributes, then onFinishInflate, in the activity's content. */
    private static BannerAdView inflate(MainActivity activity) {
        BannerAdView view = new BannerAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.adUnitId, "game").build());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.onFinishInflate();
        return view;
    }

    @Test
    public void showsTheServersBannerWaterfallFirstNetwork() {
        MainActivity activity = launch();
        // /req/app's wf "def": am then mp
        BannerAdView view = inflate(activity);
        idleUntil(() -> view.getChildCount() == 1 && texts(view).contains("Ad"));
        assertTrue(view.getChildAt(0) instanceof AdView);
    }

    @Test
    public void unknownCodePassesOnAndDetachingTearsTheAdDown() {
        MainActivity activity = launch();
        Settings.get().setBannerAdWaterfalls(Collections.singletonList(new AdWaterfall(100, Arrays.asList("zz", "fb"))));
        BannerAdView view = inflate(activity);
        idleUntil(() -> view.getChildCount() == 1 && texts(view).contains("Ad"));
        assertTrue(view.getChildAt(0) instanceof com.facebook.ads.AdView);

        ((ViewGroup) view.getParent()).removeView(view);
        assertEquals(0, view.getChildCount());
    }
}
