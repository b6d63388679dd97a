/*
 * Answers build questions from three fixed strings, the store name, product group and plan type,
 * and builds Android intents that open the app's store page, a league app, the publisher page, a
 * share sheet or a website. Every is* check compares one of those strings, and the intent builders
 * branch on those checks in turn. The only state is a lazily built keyword list.
 */
package com.pelrorex.schedules.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreHelper {

    static List<String> leagueKeywords;

    /**
     * Every store check reads this value; with "google" returned, isGoogle is true and the other
     * two store checks are false.
     */
    public static String getStoreName() {
        return "google";
    }

    /**
     * Group "grp" makes isGroupProduct and isProLeague true and every single-league check false.
     */
    public static String getProductGroup() {
        return "grp";
    }

    public static String getPlanType() {
        // A leading underscore would be stripped; "basic" has none, so this returns "basic" and
        // isBasicPlan is true.
        return "basic".startsWith("_") ? "basic".substring(1) : "basic";
    }

    public static boolean isAmazon() {
        return "amazon".equals(getStoreName());
    }

    public static boolean isGoogle() {
        return "google".equals(getStoreName());
    }

    public static boolean isSamsung() {
        return "samsung".equals(getStoreName());
    }

    public static boolean isCollegeSport() {
        return isCbb() || isCfb();
    }

    public static boolean isCfb() {
        return "cfb".equals(getProductGroup());
    }

    public static boolean isCbb() {
        return "cbb".equals(getProductGroup());
    }

    public static boolean isNfl() {
        return "nfl".equals(getProductGroup());
    }

    public static boolean isNba() {
        return "nba".equals(getProductGroup());
    }

    public static boolean isNhl() {
        return "nhl".equals(getProductGroup());
    }

    public static boolean isMlb() {
        return "mlb".equals(getProductGroup());
    }

    public static boolean isGroupProduct() {
        return "grp".equals(getProductGroup());
    }

    public static boolean isFancyPlan() {
        return "fancy".equals(getPlanType());
    }

    public static boolean isBasicPlan() {
        return "basic".equals(getPlanType());
    }

    public static boolean isPaidPlan() {
        return "paid".equals(getPlanType());
    }

    /**
     * Free means none of the three named plans match, so any unrecognized plan string counts as
     * free.
     */
    public static boolean isFreePlan() {
        return !isFancyPlan() && !isBasicPlan() && !isPaidPlan();
    }

    /**
     * True for the group product as well as for the four pro leagues, since only the two college
     * groups are excluded.
     */
    public static boolean isProLeague() {
        return !isCfb() && !isCbb();
    }

    public static Intent createAppStoreIntent(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is built from the context's package name in the scheme each store uses, with
        // the Play web page as the fallback for any other store.
        if (isAmazon()) {
            intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" +
                    packageName));
        } else if (isSamsung()) {
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                    packageName));
        }
        return intent;
    }

    public static Intent createLeagueAppIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data is set only for the Google store with a single-league product group; for the group
        // product or other stores the intent is returned without data.
        if (isGoogle()) {
            if (isNfl()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.nfl.football"));
            } else if (isNba()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.nba.basketball"));
            } else if (isNhl()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.nhl.hockey"));
            } else if (isMlb()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.mlb.baseball"));
            } else if (isCfb()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.ncaa.football.college"));
            } else if (isCbb()) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelrorex.schedules.ncaa.basketball.college"));
            }
        }
        return intent;
    }

    public static Intent createShareIntent(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String packageName = SportsApp.getInstance().getPackageName();
        // The body string is formatted with the app name and the package name, and the subject
        // with the app name alone.
        String message = context.getString(R.string.share_body, context.getString(R.string.app_name), packageName);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject, context.getString(R.string.app_name)));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        return sharingIntent;
    }

    /**
     * Stores other than the three known ones fall back to the website.
     */
    public static Intent createDeveloperIntent() {
        if (isAmazon()) {
            return createAmazonDeveloperIntent();
        } else if (isGoogle()) {
            return createGoogleDeveloperIntent();
        } else if (isSamsung()) {
            return createSamsungDeveloperIntent();
        } else {
            return createWebsiteIntent();
        }
    }

    public static Intent createAmazonDeveloperIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" +
                SportsApp.getInstance().getPackageName() + "&showAll=1"));
        return intent;
    }

    public static Intent createGoogleDeveloperIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The fancy plan points to a different publisher search than all other plans.
        intent.setData(Uri.parse(isFancyPlan() ? "https://play.google.com/store/search?q=pub:Example+Studio" :
                "https://play.google.com/store/search?q=pub:Example+Labs"));
        return intent;
    }

    public static Intent createSamsungDeveloperIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // As with the Play page, the fancy plan selects a separate seller page.
        intent.setData(Uri.parse(isFancyPlan() ? "samsungapps://SellerDetail/FANCY_SELLER_ID" :
                "samsungapps://SellerDetail/SELLER_ID"));
        return intent;
    }

    public static Intent createWebsiteIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.league-hub.example"));
        return intent;
    }

    public static List<String> getLeagueKeywords() {
        // Built once and cached in the shared static field, so later calls return the same mutable
        // list and any change a caller makes is seen by all; products without a single pro league,
        // including college and group, get all four pro leagues.
        if (leagueKeywords == null) {
            if (isNfl()) {
                leagueKeywords = new ArrayList<>(Arrays.asList("NFL", "football", "american football"));
            } else if (isNba()) {
                leagueKeywords = new ArrayList<>(Arrays.asList("NBA", "basketball"));
            } else if (isMlb()) {
                leagueKeywords = new ArrayList<>(Arrays.asList("MLB", "baseball"));
            } else if (isNhl()) {
                leagueKeywords = new ArrayList<>(Arrays.asList("NHL", "hockey"));
            } else {
                leagueKeywords = new ArrayList<>(Arrays.asList("NFL", "football", "NBA", "basketball", "MLB", "baseball", "NHL", "hockey"));
            }
        }
        return leagueKeywords;
    }
}
