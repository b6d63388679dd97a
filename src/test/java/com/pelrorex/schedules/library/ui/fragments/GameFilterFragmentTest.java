/*
 * Robolectric tests that drive the game filter screen from the list's title bar and check two
 * results after each choice: the Filter bucket read back from BucketDataSource, and the list's
 * title and rows. The UI helpers come from GameListFragmentTest, so each test starts from a
 * launched MainActivity whose list already has rows. Changes made outside the filter screen reach
 * the shown list only after UpdateNotifier fires and the main looper runs, and the tests wait for
 * that with idleUntil. Such changes are a new favourite team or a Filter saved directly.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.chooseFilter;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.click;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.find;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.gameList;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.open;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.rows;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.BucketDataSource;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The game filter (J9): each choice is saved in Filter and the list reloads with it. */
@Config(qualifiers = "w411dp-h3000dp")
public class GameFilterFragmentTest extends AppTestCase {

    /**
     * Reads the stored bucket on each call, so the assertions see what the filter screen saved.
     */
    private static Filter saved() {
        return BucketDataSource.getInstance().getBucket(Filter.class);
    }

    @Test
    public void teamFilterShowsOnlyThatTeamsGamesUntilAllGamesClearsIt() {
        MainActivity activity = open();
        chooseFilter(activity, "Teams", "Celtics");
        assertEquals(Filter.Type.Team, saved().getFilterType());
        assertEquals(101L, saved().getFilterValue());
        // Picking a row closes the filter screen. Null means the fragment was removed from the
        // activity, not only hidden.
        assertNull(activity.findFragment(GameFilterFragment.class));

        assertEquals("Week of Dec 12\nCeltics", title(activity));
        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("Bulls 9-14") && rows.contains("Knicks 13-9"));
        // contains compares whole row texts, so these checks find rows that are exactly a team
        // name or "Bucks 13-9".
        assertFalse(rows.toString(), rows.contains("Lakers") || rows.contains("Giants") || rows.contains("Bucks 13-9"));

        // A null section clicks the row on the filter screen's first level without opening a
        // section first.
        chooseFilter(activity, null, "All Games");
        assertEquals(Filter.Type.None, saved().getFilterType());
        // With Type.None the title drops its second line.
        assertEquals("Today", title(activity));
        assertTrue(rows(activity).contains("Lakers"));
    }

    @Test
    public void favouriteTeamsRowShowsOnlyWithFavouritesAndTheListFollowsFavouriteChanges() {
        MainActivity activity = open();
        click(gameList(activity).findViewById(R.id.title_filter));
        // With no favourite team the filter screen has no "Favorite Teams" row. The search covers
        // the whole decor view because the filter screen is not inside the list's view.
        assertNull(find(activity.getWindow().getDecorView(), "Favorite Teams"));
        // Back closes the filter screen so the next chooseFilter can open it again.
        activity.onBackPressed();
        favourite(101);

        chooseFilter(activity, null, "Favorite Teams");
        assertEquals(Filter.Type.FavoriteTeams, saved().getFilterType());
        assertEquals("Today\nFavorite Teams", title(activity));
        assertFalse(rows(activity).contains("Lakers"));

        // a new favourite (as the alerts screen makes one) reaches the shown list through UpdateNotifier
        favourite(105);
        // The favourite change reaches the list asynchronously, so the looper keeps running until
        // the row appears.
        idleUntil(() -> rows(activity).contains("Lakers"));
    }

    @Test
    public void savedConferenceAndDivisionFiltersListOnlyTheirTeamsGames() {
        // Saved before open(), so the list starts with this filter already stored. The title check
        // below shows which conference value 11 gives.
        Filter.get().setFilterType(Filter.Type.Conference);
        Filter.get().setFilterValue(11);
        Filter.save();
        MainActivity activity = open();
        assertEquals("Today\nEastern Conference", title(activity));
        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("Bulls 9-14") && rows.contains("Knicks 13-9"));
        assertFalse(rows.toString(), rows.contains("Lakers") || rows.contains("Giants"));

        Filter.get().setFilterType(Filter.Type.Division);
        Filter.get().setFilterValue(121);
        Filter.save();
        // Saving a Filter alone does not redraw the open list. Notifying a schedule change makes
        // it reload under the new filter.
        UpdateNotifier.getInstance().notifyScheduleChanged();
        idleUntil(() -> title(activity).equals("Today\nPacific"));
        rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("Lakers"));
        assertFalse(rows.toString(), rows.contains("Knicks 13-9"));
    }

    /**
     * Marks a team favourite in the same order the tests rely on: set the flag on AppState's team,
     * pass that team to setTeamFavorite, then run the looper. The id must be among the loaded
     * teams.
     */
    private static void favourite(long teamId) {
        Team team = AppState.getInstance().getTeams().get(teamId);
        team.setFavorite(true);
        AppState.getInstance().setTeamFavorite(team);
        idleUntil(() -> true);
    }
}
