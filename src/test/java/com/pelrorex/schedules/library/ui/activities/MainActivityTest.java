package com.pelrorex.schedules.library.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.database.DatabaseHelper;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.ui.fragments.GameFilterFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.ui.fragments.NewsFragment;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;
import com.pelrorex.schedules.library.ui.fragments.TeamAlertFragment;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class MainActivityTest extends AppTestCase {

    /** J2/J8: the launcher start ends on the game list of the bundled games, with the server's live scores. */
    @Test
    public void firstStartShowsGamesWithServerScores() {
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.game_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> texts = texts(list);
        // The row reads away name, away score, home name, home score: Warriors 78 at Lakers 81.
        int lakers = texts.indexOf("Lakers");
        assertEquals("Warriors", texts.get(lakers - 2));
        assertEquals("78", texts.get(lakers - 1));
        assertEquals("81", texts.get(lakers + 1));
    }

    /** J7: each drawer item opens its screen in the main container, the filter over the list; Back returns to the list with All selected. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        // The data is loaded before the activity is built, so the list shows at once.
        InitializationTask.initialize().toBlocking().first();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findFragment(GameListFragment.class).isResumed());

        Object[][] screens = {{MenuItem.News, NewsFragment.class}, {MenuItem.Standings, StandingsFragment.class},
                {MenuItem.TeamAlerts, TeamAlertFragment.class}, {MenuItem.Settings, SettingsFragment.class}};
        for (Object[] screen : screens) {
            // Each screen is opened by the drawer title of its menu item.
            showScreen(activity, ((MenuItem) screen[0]).getTitle());
            idleUntil(() -> shows(activity, (Class<?>) screen[1]));
        }

        // Back shows the list and puts the menu back on All, so choosing Settings again opens it again
        activity.onBackPressed();
        idleUntil(() -> shows(activity, GameListFragment.class));
        showScreen(activity, MenuItem.Settings.getTitle());
        idleUntil(() -> shows(activity, SettingsFragment.class));

        // the filter slides in over the game list, which stays under it
        showScreen(activity, MenuItem.GameFilter.getTitle());
        idleUntil(() -> shows(activity, GameFilterFragment.class));
        // The filter is stacked over the list, so the list fragment stays added beneath it.
        assertNotNull(activity.findFragment(GameListFragment.class));
    }

    private static boolean shows(MainActivity activity, Class<?> screen) {
        // Only the main container's fragment counts, and it must be of that exact class and
        // resumed.
        android.support.v4.app.Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return shown != null && shown.getClass() == screen && shown.isResumed();
    }

    /** J4: a resume after the last update went stale syncs with the server. */
    @Test
    public void resumeWhenStaleAppliesServerUpdate() {
        InitializationTask.initialize().toBlocking().first();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The server's record is kept so it can be compared with the value restored after the
        // sync.
        String record = TeamDataSource.getInstance().findById(307).getRecord();
        // The record is overwritten locally so that only a new sync could bring it back.
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("UPDATE team SET record='0-0' WHERE id=307");
        controller.pause();

        // The Joda clock moves 61 minutes past NOW, so the last update counts as stale on resume.
        DateTimeUtils.setCurrentMillisFixed(NOW.plusMinutes(61).getMillis());
        controller.resume();
        // The sync stamps updatedSince with the moved clock time, NOW plus 61 minutes.
        idleUntil(() -> "2026-12-12 22:01:00".equals(Settings.get().getUpdatedSince()));
        assertEquals(record, TeamDataSource.getInstance().findById(307).getRecord());
    }
}
