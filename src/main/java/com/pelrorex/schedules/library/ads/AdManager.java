/*
 * Singleton that picks ad network keys and builds banner and native ad objects. Targeting keywords
 * are the StoreHelper league keywords plus the full names of favorite teams from AppState.
 * Waterfall keys come from Settings, using the all-ads waterfalls first, then the banner
 * waterfalls, then a single default key, and pickWeighted chooses among several waterfalls by
 * percentage. createBannerAd and createNativeAd map a short type code to a concrete loader, and
 * both return null for codes they don't handle.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.banner.AdmobBanner;
import com.pelrorex.schedules.library.banner.AmazonBanner;
import com.pelrorex.schedules.library.banner.AolOneBanner;
import com.pelrorex.schedules.library.banner.FacebookBanner;
import com.pelrorex.schedules.library.banner.FlurryBanner;
import com.pelrorex.schedules.library.banner.InMobiBanner2;
import com.pelrorex.schedules.library.banner.MopubBanner;
import com.pelrorex.schedules.library.nativeads.AdmobNativeLoader;
import com.pelrorex.schedules.library.nativeads.AolOneNativeLoader;
import com.pelrorex.schedules.library.nativeads.FacebookNativeLoader;
import com.pelrorex.schedules.library.nativeads.FlurryNativeLoader;
import com.pelrorex.schedules.library.nativeads.InMobiNativeLoader;
import com.pelrorex.schedules.library.nativeads.MopubNativeLoader;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.StoreHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.joda.time.LocalDate;

public class AdManager {
    /**
     * The native type codes handled by createNativeAd; isKnownNetwork checks against this list.
     */
    public static final List<String> networkCodes = Arrays.asList("mpn", "inn", "fbn", "amn", "fyn", "aon");
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    public AdManager() {
        // MoPub location awareness is set once, when the manager is constructed.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.NORMAL);
    }

    public List<String> getKeywords() {
        List<String> keywords = StoreHelper.getLeagueKeywords();
        if (AppState.getInstance().hasFavoriteTeams()) {
            // The list is copied before names are added, so the list StoreHelper returned is left
            // unchanged.
            keywords = new ArrayList<>(keywords);
            LongSparseArray<Team> favs = AppState.getInstance().getTeams();
            int count = favs.size();
            for (int i = 0; i < count; i++) {
                if (favs.valueAt(i).isFavorite())
                    keywords.add(favs.valueAt(i).getFullName());
            }
        }
        return keywords;
    }

    public String getKeywordsJoined() {
        return TextUtils.join(",", getKeywords());
    }

    public boolean isKnownNetwork(String network) {
        return networkCodes.contains(network);
    }

    public boolean isNotKnownNetwork(String network) {
        return !isKnownNetwork(network);
    }

    public List<String> getAdWaterfallKeys() {
        List<AdWaterfall> waterfalls = Settings.get().getAllAdWaterfalls();
        return waterfalls != null && !waterfalls.isEmpty() ? pickWeighted(waterfalls) : getBannerWaterfallKeys();
    }

    public List<String> getBannerWaterfallKeys() {
        List<AdWaterfall> waterfalls = Settings.get().getBannerAdWaterfalls();
        // Falls back to a one-element list holding the default ad key, or "mp" when that setting
        // is null or empty.
        return waterfalls != null && !waterfalls.isEmpty() ? pickWeighted(waterfalls) : Collections.singletonList(TextUtils.isEmpty(Settings.get().getDefaultAd()) ? "mp" : Settings.get().getDefaultAd());
    }

    private List<String> pickWeighted(List<AdWaterfall> waterfalls) {
        // only one value in waterfall, return it
        if (waterfalls.size() == 1)
            return waterfalls.get(0).getAds();

        // loop through waterfalls and pick weighted key
        int random = new Random().nextInt(99) + 1;
        // The draw is from 1 to 99, since nextInt(99) yields 0 to 98. With percentages 30 and 70,
        // a draw of 25 or 30 picks the first waterfall and 31 picks the second.
        int percent = 0;
        for (AdWaterfall waterfall : waterfalls) {
            percent += waterfall.getPercent();
            if (random <= percent) {
                return waterfall.getAds();
            }
        }

        // This is reached when the percentages add up to less than the draw, for example 40 and 40
        // with a draw of 90, and then the last waterfall is used.
        return waterfalls.get(waterfalls.size() - 1).getAds();
    }

    /**
     * Only "fb" uses adUnitId. The "fb" case breaks to the null return when isFacebookCutoff
     * holds, just like an unknown type.
     */
    public BannerAdBase createBannerAd(String type, Activity activity, AdLoadListener listener, String adUnitId) {
        switch (type) {
            case "mp":
                return new MopubBanner(activity, listener);
            case "in":
                return new InMobiBanner2(activity, listener);
            case "fb":
                if (!isFacebookCutoff())
                    return new FacebookBanner(activity, listener, adUnitId);
                break;
            case "am":
                return new AdmobBanner(activity, listener);
            case "az":
                return new AmazonBanner(activity, listener);
            case "fy":
                return new FlurryBanner(activity, listener);
            case "ao":
                return new AolOneBanner(activity, listener);
        }
        return null;
    }

    /**
     * Returns null for an unknown code and for "fbn" while isFacebookCutoff holds.
     */
    public NativeAdBase createNativeAd(String type, Activity activity, NativeAdListener listener) {
        switch (type) {
            case "mpn":
                return new MopubNativeLoader(activity, listener);
            case "inn":
                return new InMobiNativeLoader(activity, listener);
            case "fbn":
                if (!isFacebookCutoff())
                    return new FacebookNativeLoader(activity, listener);
                break;
            case "amn":
                return new AdmobNativeLoader(activity, listener);
            case "fyn":
                return new FlurryNativeLoader(activity, listener);
            case "aon":
                return new AolOneNativeLoader(activity, listener);
        }
        return null;
    }

    /**
     * True only for a free plan that also passes StoreHelper's store check, and only after a fixed
     * cutoff date.
     */
    private boolean isFacebookCutoff() {
        return StoreHelper.isFreePlan() && StoreHelper.isSamsung() &&
                LocalDate.now().isAfter(new LocalDate(2017, 10, 31));
    }
}
