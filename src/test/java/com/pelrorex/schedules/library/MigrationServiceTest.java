/*
 * Checks that the first launch migrates an older install. Values written to the old preference
 * files, and alarm columns inserted straight into the game table, must reappear through Settings,
 * Filter and AlarmDataSource after launch(). All the old state is seeded before the launch so that
 * the migration finds it on start-up. The test then reads back the migrated settings, the window's
 * keep-screen-on flag and the alarm rows.
 */
package com.pelrorex.schedules.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.DatabaseHelper;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import org.junit.Test;

/** A first start of this version over an older install's preference files and per-game alarm columns. */
public class MigrationServiceTest extends AppTestCase {

    @Test
    public void startOverOldInstallKeepsItsSettingsAndAlarms() {
        Context app = SportsApp.getInstance();
        // Mode 0 is Context.MODE_PRIVATE, and each commit() writes at once, so every file exists
        // before the launch.
        app.getSharedPreferences("updates", 0).edit().putBoolean("fl", false).commit();
        app.getSharedPreferences("app", 0).edit().putLong("logo_time", 1).commit();
        app.getSharedPreferences("alarms", 0).edit().putInt("def_time", 30).commit();
        app.getSharedPreferences("settings", 0).edit().putBoolean("show_dark_theme", true).putBoolean("show_tv", false)
                .putBoolean("show_radio", true).putBoolean("show_scores_today", false).putBoolean("show_long_names", true)
                .putBoolean("keep_screen_on", true).putBoolean("show_odds", true).commit();
        app.getSharedPreferences("filter", 0).edit().putLong("fid", 105).putString("ftyp", "team").commit();
        // the old game rows: an alert on a coming game, and one on a game long over
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("INSERT INTO game (id, league_id, start_time_str, alarm, push_scores, push_end, push_period)"
                + " VALUES (1011, 1, '2026-12-16T20:00:00Z', 15, 1, 0, 1), (1001, 1, '2026-12-08T20:00:00Z', 15, 1, 1, 1)");

        // The migration runs during this launch; nothing is checked before it.
        MainActivity activity = launch();

        Settings settings = Settings.get();
        assertEquals(2, settings.getMigrationVersion());
        assertEquals(30, (int) settings.getAlarmTime());
        assertTrue(settings.darkTheme());
        assertFalse(settings.showTvInGameList());
        assertTrue(settings.showRadioInGameList());
        assertTrue(settings.hideTodayScores());
        assertTrue(settings.showLongTeamNames());
        assertTrue(settings.showOdds());
        assertTrue(settings.showHiddenFeatures());
        // The flag is read from the window's layout attributes, which shows that the migrated
        // keep-screen-on setting was applied to the activity and not only stored.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The old ftyp "team" and fid 105 become the Team filter type with the value 105.
        assertEquals(Filter.Type.Team, Filter.get().getFilterType());
        assertEquals(105, Filter.get().getFilterValue());

        // Migrated alarms are keyed as "game_" plus the game id; the row's alarm value of 15
        // becomes the game-start value, and push_scores 1, push_end 0 and push_period 1 become the
        // three notification flags below.
        Alarm alarm = AlarmDataSource.getInstance().getAlarm("game_1011");
        assertEquals(15, (int) alarm.getGameStart());
        assertTrue(alarm.hasScoreNotification());
        assertFalse(alarm.hasGameEndNotification());
        assertTrue(alarm.hasPeriodEndNotification());
        // Game 1001's row had the same alarm columns set, yet no alarm is created for it.
        assertNull(AlarmDataSource.getInstance().getAlarm("game_1001"));
    }
}
