/*
 * Moves stored preferences into the Settings model, one version step at a time, and records the
 * new version. Version 1 copies values from several legacy SharedPreferences files into Settings
 * and the saved Filter. Version 2 schedules game alarms and adjusts the hidden-features and theme
 * settings. InitializationTask calls migrate only while the stored version is below 2.
 */
package com.pelrorex.schedules.library;

import android.content.SharedPreferences;
import android.util.Log;

import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.ThemeColor;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class MigrationService {
    /**
     * Migrates stored settings to the current migration version.
     */

    public void migrate() {
        // Steps run in order, so an install at version 0 gets both migrations in one call.
        if (Settings.get().getMigrationVersion() < 1) {
            migrateV1();
        }
        if (Settings.get().getMigrationVersion() < 2) {
            migrateV2();
        }
        // Written unconditionally after the steps, so a step that returns normally is never
        // repeated.
        Settings.get().setMigrationVersion(2);
        Settings.save();
    }

    /**
     * Also runs directly after migrateV1, so it sees the values that step just copied.
     */
    private void migrateV2() {
        Log.e("MigrationService", "migrateV2");
        GameDataSource.getInstance().scheduleGameAlarms();
        // A positive wait time on Settings unlocks the hidden features.
        if (Settings.get().googleSettingsWaitTime > 0)
            Settings.get().setShowHiddenFeatures();
        // A light theme paired with the black accent is switched to blue.
        if (!Settings.get().darkTheme() && Settings.get().getThemeColor() == ThemeColor.Black.getColor())
            Settings.get().setThemeColor("blue");//fix darkTheme issue
    }

    /**
     * Each legacy file is read in turn; where a key is missing, the default given here becomes the
     * new setting.
     */
    private void migrateV1() {
        SharedPreferences pref = SportsApp.getInstance().getSharedPreferences("updates", 0);
        Settings.get().setFirstLoad(pref.getBoolean("fl", true));
        Settings.get().setUpdatedSince(pref.getString("udt", Util.getString(R.string.update_since)));

        pref = SportsApp.getInstance().getSharedPreferences("app", 0);
        if (pref.getLong("logo_time", 0) > 0)
            Settings.get().setShowHiddenFeatures();

        pref = SportsApp.getInstance().getSharedPreferences("alarms", 0);
        // -1 marks an unset time, and only positive values are copied, so 0 also keeps the
        // Settings default.
        int defaultTime = pref.getInt("def_time", -1);
        if (defaultTime > 0)
            Settings.get().setAlarmTime(defaultTime);

        pref = SportsApp.getInstance().getSharedPreferences("settings", 0);
        // The dark-theme default depends on the plan: on for the fancy plan, off otherwise.
        if (StoreHelper.isFancyPlan())
            Settings.get().setDarkTheme(pref.getBoolean("show_dark_theme", true));
        else
            Settings.get().setDarkTheme(pref.getBoolean("show_dark_theme", false));

        // Boolean legacy flags become screen-name strings: true gives "game_screen_list", false
        // gives "game_screen".
        Settings.get().setShowTV(pref.getBoolean("show_tv", true) ? "game_screen_list" : "game_screen");
        Settings.get().setShowRadio(pref.getBoolean("show_radio", false) ? "game_screen_list" : "game_screen");
        Settings.get().setHideTodayScores(!pref.getBoolean("show_scores_today", true));
        Settings.get().setLongTeamNames(pref.getBoolean("show_long_names", false));
        Settings.get().setKeepScreenOn(pref.getBoolean("keep_screen_on", false));
        // Odds are copied only if the key exists, so Settings keeps its own default otherwise.
        if (pref.contains("show_odds"))
            Settings.get().setShowOdds(pref.getBoolean("show_odds", true));

        pref = SportsApp.getInstance().getSharedPreferences("filter", 0);
        long filterId = pref.getLong("fid", 0);
        String filterType = pref.getString("ftyp", null);
        // Example: "team" with fid 42 gives a Team filter with value 42; "team" with fid 0 matches
        // no branch, so the filter is saved unchanged.
        if (filterType != null) {
            Filter filter = Filter.get();
            if ("team".equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.Team);
                filter.setFilterValue(filterId);
            } else if ("league".equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.League);
                filter.setFilterValue(filterId);
            } else if ("conf".equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.Conference);
                filter.setFilterValue(filterId);
            } else if ("div".equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.Division);
                filter.setFilterValue(filterId);
            } else if ("only".equals(filterType)) {
                filter.setFilterType(Filter.Type.FavoriteLeagues);
                filter.setFilterValue(0);
            } else if ("fav".equals(filterType)) {
                filter.setFilterType(Filter.Type.FavoriteTeams);
                filter.setFilterValue(0);
            } else if ("all".equals(filterType)) {
                filter.setFilterType(Filter.Type.AllLeagues);
                filter.setFilterValue(0);
            }
            Filter.save();
        }
    }
}
