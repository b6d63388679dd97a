/*
 * Tests the start-up data load that InitializationTask.initialize() runs, each call blocking on
 * the Observable it returns. The assertions read the results back through the data-source
 * singletons and Settings, which share the SQLite database and preferences that the load writes.
 * offline() clears the shadowed active network before a load, so only the bundled data is loaded
 * and no server sync runs.
 */
package com.pelrorex.schedules.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.pelrorex.schedules.library.database.ConferenceDataSource;
import com.pelrorex.schedules.library.database.DivisionDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.LeagueDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InitializationTaskTest extends AppTestCase {

    /** A fresh install offline: the bundled data alone lands in SQLite and the first-load flag clears. */
    @Test
    public void freshInstallLoadsBundledData() {
        offline();
        // toBlocking().first() waits for the first value the load emits, so every check below runs
        // after the load has finished; 0 is the value expected from an offline fresh install.
        assertEquals(0, (int) InitializationTask.initialize().toBlocking().first());

        List<Long> leagueIds = new ArrayList<>();
        for (League league : LeagueDataSource.getInstance().getAllLeagues()) leagueIds.add(league.getId());
        // A null comparator sorts the ids in natural Long order, so the check does not depend on
        // the order in which the data source returns leagues.
        leagueIds.sort(null);
        assertEquals(java.util.Arrays.asList(1L, 3L, 5L, 6L), leagueIds);
        assertEquals("NFL", LeagueDataSource.getInstance().getLeague(3).getShortName());
        assertEquals(2, ConferenceDataSource.getInstance().getConferencesByLeague(3).size());
        assertEquals("AFC East", DivisionDataSource.getInstance().getDivision(311).getName());
        assertEquals(2, DivisionDataSource.getInstance().getDivisionsByConference(32).size());
        assertEquals(32, TeamDataSource.getInstance().getTeams(true).size());
        Team buf = TeamDataSource.getInstance().findById(301);
        assertEquals("BUF", buf.getShortName());
        assertEquals(311, buf.getDivisionId());
        assertNull(buf.getRecord()); // bundled records are not kept; the server's come with the sync

        Game game = GameDataSource.getInstance().getGameById(3005);
        assertEquals(303, game.getHomeId());
        // The start is compared as epoch milliseconds, so the check holds whatever time zone the
        // stored DateTime carries.
        assertEquals(new DateTime(2026, 12, 12, 20, 30, DateTimeZone.UTC).getMillis(), game.getStart().getMillis());
        assertEquals("scheduled", game.getStatus());
        assertTrue(GameDataSource.getInstance().getGameById(1014) != null);
        // Counts the games from 30 days before the test clock's date to 30 days after it.
        assertEquals(49, GameDataSource.getInstance().getGamesBetween(NOW.toLocalDate().minusDays(30), NOW.toLocalDate().plusDays(30), null).size());
        // The load both clears the first-load flag and records migration version 2, the same
        // version MigrationServiceTest expects after a launch.
        assertFalse(Settings.get().isFirstLoad());
        assertEquals(2, Settings.get().getMigrationVersion());
    }

    /** An install whose data predates the reset key is reloaded from the bundle and synced anew, keeping favourite teams. */
    @Test
    public void resetReloadKeepsFavourites() {
        // This run is not offline, and it leaves the reset key set, as the second run below shows
        // by reloading nothing.
        InitializationTask.initialize().toBlocking().first();
        TeamDataSource.getInstance().updateFavorite(305, true);
        // Deleting a bundled game leaves a marker that comes back only if the bundle is loaded
        // again.
        GameDataSource.getInstance().deleteGame(3010);

        // a second start with the key set reloads nothing
        InitializationTask.initialize().toBlocking().first();
        assertNull(GameDataSource.getInstance().getGameById(3010));

        // commit() writes synchronously, so the next initialize() sees an install from before the
        // reset.
        PreferenceManager.getDefaultSharedPreferences(SportsApp.getInstance()).edit().remove("reset-2017-10-04").commit();
        InitializationTask.initialize().toBlocking().first();
        assertTrue(GameDataSource.getInstance().getGameById(3010) != null);
        // Team 305 was made a favourite before the reload and 306 never was, so together these two
        // checks show that favourites survive and that no other team becomes one.
        assertTrue(TeamDataSource.getInstance().findById(305).isFavorite());
        assertFalse(TeamDataSource.getInstance().findById(306).isFavorite());
    }

    /** The rankings' team lookup with no ranked ids, as before any ranks arrive, gives no teams. */
    @Test
    public void teamsInOrderOfNoIdsIsEmpty() {
        offline();
        InitializationTask.initialize().toBlocking().first();
        assertTrue(TeamDataSource.getInstance().getTeamsInOrder(new ArrayList<>()).isEmpty());
    }

    /**
     * After this, Robolectric's shadow ConnectivityManager reports no active network, which the
     * app treats as being offline.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) SportsApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
