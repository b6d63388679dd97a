/*
 * Holds the app's persisted user settings (theme, display toggles, time zone, alarm time,
 * migration state) and the ad waterfall configuration, as a singleton bucket loaded once through
 * BucketDataSource. The constructor sets defaults that depend on the plan reported by StoreHelper
 * and on whether the build is debuggable. Changes live only on the in-memory instance until save
 * is called. The theme colour helpers resolve the stored colour name to a colour int and can swap
 * in a different alpha.
 */
package com.pelrorex.schedules.library.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.BucketDataSource;
import com.pelrorex.schedules.library.ui.ThemeColor;
import com.pelrorex.schedules.library.util.LeagueIds;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class Settings extends Bucket implements LeagueIds {

    private static final String TAG = "Settings";


    private static Settings instance;
    private String timeZone;
    private boolean firstLoad = true;
    private int migrationVersion;
    private String updatedSince;
    private boolean darkTheme;
    private boolean longTeamNames;
    private String showTV;
    private String showRadio;
    private boolean hideTodayScores;
    private boolean showLogos;
    private boolean showHiddenFeatures;
    private boolean keepScreenOn;
    private boolean showOdds = false;
    private Integer alarmTime;

    private String themeColor;
    private boolean showTeamNotificationsOnLaunch;
    private String serverTime;

    /**
     * The first call loads the stored bucket and caches it, and later calls return the cached
     * instance. Setters on it are therefore seen everywhere, but they persist only through save.
     */
    public static Settings get() {
        if (instance == null) {
            instance = BucketDataSource.getInstance().getBucket(Settings.class);
        }
        return instance;
    }

    public static void save() {
        get().saveBucket();
    }

    @Override
    public Class getBucketClass() {
        return Settings.class;
    }

    /**
     * Defaults depend on the plan. The free plan gets the "default" theme colour and team
     * notifications on launch. Otherwise the colour is "black" when the fancy plan turned dark
     * theme on, and "blue" if not. Logos and hidden features start on only for debuggable builds.
     * TV defaults to both the list and the screen, and radio to the game screen only.
     */
    public Settings() {
        updatedSince = Util.getString(R.string.update_since);
        darkTheme = StoreHelper.isFancyPlan();
        showTV = "game_screen_list";
        showRadio = "game_screen";
        showHiddenFeatures = Util.isDebuggable();
        themeColor = StoreHelper.isFreePlan() ? "default" : darkTheme ? "black" : "blue";
        showLogos = showHiddenFeatures;

        showTeamNotificationsOnLaunch = StoreHelper.isFreePlan();
        alarmTime = 10;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public int getMigrationVersion() {
        return migrationVersion;
    }

    public void setMigrationVersion(int migrationVersion) {
        this.migrationVersion = migrationVersion;
    }

    public String getUpdatedSince() {
        // An empty or missing value falls back to the update_since string resource.
        return TextUtils.isEmpty(updatedSince) ? Util.getString(R.string.update_since) : updatedSince;
    }

    public void setUpdatedSince(String updatedSince) {
        this.updatedSince = updatedSince;
    }

    public boolean darkTheme() {
        return darkTheme;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean showLongTeamNames() {
        return longTeamNames;
    }

    public void setLongTeamNames(boolean longTeamNames) {
        this.longTeamNames = longTeamNames;
    }

    /**
     * showTV and showRadio take "game_list", "game_screen" or "game_screen_list". The last enables
     * both places, and any other value, including null, enables neither.
     */
    public boolean showTvInGameList() {
        return "game_list".equals(showTV) || "game_screen_list".equals(showTV);
    }
    public boolean showTvOnGameScreen() {
        return "game_screen".equals(showTV) || "game_screen_list".equals(showTV);
    }

    public void setShowTV(String showTV) {
        this.showTV = showTV;
    }

    public boolean showRadioInGameList() {
        return "game_list".equals(showRadio) || "game_screen_list".equals(showRadio);
    }
    public boolean showRadioOnGameScreen() {
        return "game_screen".equals(showRadio) || "game_screen_list".equals(showRadio);
    }
    public void setShowRadio(String showRadio) {
        this.showRadio = showRadio;
    }

    public boolean hideTodayScores() {
        return hideTodayScores;
    }

    public void setHideTodayScores(boolean hideTodayScores) {
        this.hideTodayScores = hideTodayScores;
    }

    public boolean showLogos() {
        return showLogos;
    }

    public void setShowLogos(boolean showLogos) {
        this.showLogos = showLogos;
    }

    public boolean showHiddenFeatures() {
        return showHiddenFeatures;
    }

    /**
     * Enabling hidden features also forces logos on, and this setter offers no way back to false.
     */
    public void setShowHiddenFeatures() {
        Log.e(TAG, "setShowHiddenFeatures: ");
        this.showHiddenFeatures = true;
        this.showLogos = true;
    }
    public boolean keepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public boolean showOdds() {
        return showOdds;
    }

    public void setShowOdds(boolean showOdds) {
        this.showOdds = showOdds;
    }

    /**
     * A null zone reads as "auto".
     */
    public String getTimeZone() {
        return timeZone == null ? "auto" : timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * On the free plan with a selected team, the "default" colour name resolves to that team's
     * colour resource. Otherwise the stored name is matched against each ThemeColor value. An
     * unknown name falls back to Black for dark theme and Blue for light.
     */
    public int getThemeColor() {
        if (StoreHelper.isFreePlan() && AppState.getInstance().getSelectedTeam() != null && "default".equals(themeColor)) {
            return AppState.getInstance().getSelectedTeam().getColorResource();
        } else {
            for (ThemeColor color : ThemeColor.values()) {
                if (color.getValue().equals(themeColor)) {
                    return color.getColor();
                }
            }

            return darkTheme() ? ThemeColor.Black.getColor() : ThemeColor.Blue.getColor();
        }
    }

    /**
     * @param alpha String XX formatted like 40 or DA
     */
    public int getThemeColor(String alpha) {
        // Swaps the alpha byte: the colour int is written as hex, its first two digits are dropped
        // and the alpha is prefixed. Example: 0xFF0000FF becomes "ff0000ff", then "0000ff", and
        // with alpha "40" the result is parsed from "#400000ff".
        return Color.parseColor("#" + alpha + Integer.toHexString(getThemeColor()).substring(2));
    }

    /**
     * Dark theme uses a stronger overlay alpha, hex 60 against 25 for light.
     */
    public int getThemeSectionColor() {
        return darkTheme ? getThemeColor("60") : getThemeColor("25");
    }

    /**
     * Menu alpha is hex 40 for dark and 35 for light. In light theme the menu is therefore more
     * opaque than the section colour.
     */
    public int getThemeMenuColor() {
        return darkTheme ? getThemeColor("40") : getThemeColor("35");
    }

    public String getThemeColorValue() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }


    //------------------------ADS----------------------//
    private List<AdWaterfall> allAdWaterfalls;
    private List<AdWaterfall> bannerAdWaterfalls;
    private String defaultAd;
    @Deprecated
    public long googleSettingsWaitTime;
    private boolean largeNativeAds;
    private int versionCode;




    public List<AdWaterfall> getAllAdWaterfalls() {
        return allAdWaterfalls;
    }

    public void setAllAdWaterfalls(List<AdWaterfall> allAdWaterfalls) {
        this.allAdWaterfalls = allAdWaterfalls;
    }

    public List<AdWaterfall> getBannerAdWaterfalls() {
        return bannerAdWaterfalls;
    }

    public void setBannerAdWaterfalls(List<AdWaterfall> bannerAdWaterfalls) {
        this.bannerAdWaterfalls = bannerAdWaterfalls;
    }

    public String getDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(String defaultAd) {
        this.defaultAd = defaultAd;
    }

    public boolean useLargeNativeAds() {
        return largeNativeAds;
    }

    public void setLargeNativeAds(boolean largeNativeAds) {
        this.largeNativeAds = largeNativeAds;
    }

    /**
     * Defaults to 10 in the constructor. The setter takes an int, so the value cannot be reset to
     * null.
     */
    public Integer getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean showTeamNotificationsOnLaunch() {
        return showTeamNotificationsOnLaunch;
    }

    public void setShowTeamNotificationsOnLaunch(boolean showTeamNotificationsOnLaunch) {
        this.showTeamNotificationsOnLaunch = showTeamNotificationsOnLaunch;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
