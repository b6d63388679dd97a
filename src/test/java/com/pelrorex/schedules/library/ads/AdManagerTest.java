/*
 * Tests how the game list shows ads from the stored ad waterfalls, each a list of network codes
 * tried in turn. A test either launches once, so the server's waterfalls get stored, or calls
 * reopen(), which stores a single waterfall and builds a fresh MainActivity that reads it.
 * rowAfterSecondGame() fetches list position 3, where a native ad row takes the place of a
 * GameView. The last test binds ads directly to inflated ad views, to check that each bind clears
 * what the bind before it set.
 */
package com.pelrorex.schedules.library.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.google.gson.Gson;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.nativeads.InMobiNativeResponse;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.views.GameView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdLargeView;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The game list's ads; a tall screen lays out the rows around the first ad. */
@Config(qualifiers = "w411dp-h1500dp")
public class AdManagerTest extends AppTestCase {

    /** The list row that follows the "Live Now" header and its first two games. */
    private static View rowAfterSecondGame(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.game_list);
        // Position 3 counts the header at 0 and the two games at 1 and 2; the wait is needed
        // because the holder exists only once the list has laid that row out.
        idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        return list.findViewHolderForAdapterPosition(3).itemView;
    }

    /** The user opens the app again, with the waterfall now stored. */
    private static ActivityController<MainActivity> reopen(String... codes) {
        // The waterfall must be stored before buildActivity, so that the new activity reads it
        // when it sets up its ads.
        Settings.get().setAllAdWaterfalls(Collections.singletonList(new AdWaterfall(100, Arrays.asList(codes))));
        // setup() drives the new activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void serverWaterfallShowsItsFirstNetworksNativeAdAfterTheSecondGame() {
        MainActivity activity = launch();
        // /req/app's wf "main": 60 % amn then am, 40 % fbn then mp; either way a native network comes first
        assertEquals(2, Settings.get().getAllAdWaterfalls().size());
        idleUntil(() -> texts(rowAfterSecondGame(activity)).contains("Sponsored"));
        assertFalse(rowAfterSecondGame(activity) instanceof GameView);
        // With a native network first, the bottom banner stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void unknownCodePassesToTheNextNetworkAndPauseTearsTheBannerDown() {
        launch();
        // "zz" matches no network, so the waterfall has to fall through to "am", which fills the
        // banner here.
        ActivityController<MainActivity> controller = reopen("zz", "am");
        ViewGroup banner = controller.get().findViewById(R.id.ad);
        // Waits until the banner holds one child whose texts include "Ad", meaning the fallback
        // network has loaded.
        idleUntil(() -> banner.getChildCount() == 1 && texts(banner).contains("Ad"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(rowAfterSecondGame(controller.get()) instanceof GameView); // no native rows

        controller.pause();
        // Pausing the activity removes the banner's child view.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void largeNativeAdsFromFacebook() {
        launch();
        // The large-native setting is stored before reopening, so the new activity's list uses the
        // large card view.
        Settings.get().setLargeNativeAds(true);
        MainActivity activity = reopen("fbn").get();
        idleUntil(() -> rowAfterSecondGame(activity) instanceof NativeAdLargeView);
        assertTrue(texts(rowAfterSecondGame(activity)).contains("Learn more"));
    }

    @Test
    public void aRecycledAdRowKeepsNothingOfTheAdItShowedBefore() {
        MainActivity activity = launch();
        // Gson builds an ad from JSON holding only a title and a landing URL.
        InMobiNativeResponse inMobiAd = new Gson().fromJson("{\"title\":\"InMobi\",\"landingURL\":\"http://127.0.0.1/\"}", InMobiNativeResponse.class);
        NativeAdGameListView row = (NativeAdGameListView) LayoutInflater.from(activity).inflate(R.layout.view_ad_native_game_list, null);
        row.bindInMobiAd(inMobiAd);
        // Binding a second ad to the same row, as a recycled holder would, must clear the click
        // listener that the first bind left.
        row.bindFlurryAd(new FlurryAdNative(activity, "list"));
        assertFalse(row.hasOnClickListeners()); // a tap no longer opens the InMobi page

        NativeAdLargeView card = (NativeAdLargeView) LayoutInflater.from(activity).inflate(R.layout.view_ad_native_large, null);
        card.bindInMobiAd(inMobiAd);
        // Overriding isVideoAd to return true checks that the click listener is also cleared when
        // the next ad is a video ad.
        card.bindFlurryAd(new FlurryAdNative(activity, "large") {
            @Override
            public boolean isVideoAd() {
                return true;
            }
        });
        assertFalse(card.hasOnClickListeners());
        // With a null cover image, native_image must still end up visible, so no visibility set by
        // the earlier video bind carries over.
        card.bindFacebookAd(new NativeAd(activity, "large") {
            @Override
            public Image getAdCoverImage() {
                return null;
            }
        });
        assertEquals(View.VISIBLE, card.findViewById(R.id.native_image).getVisibility());
    }
}
