/*
 * Robolectric tests open the Standings screen and read its lists as flat text to check team order,
 * numbered places and the cells beside them. Tests that alter stored teams follow a fixed order:
 * finish InitializationTask, write the team table with SQL, call markTeamsDirty, then show the
 * screen, so the standings are built from the changed rows. hockey selects the fourth tab and
 * finds its list by the PTS header. rowStarts cuts the text down to conference titles and numbered
 * team names for the order checks.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.database.DatabaseHelper;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.StandingsAdapter;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** J17: the standings screen from the drawer, one tab per league. */
@Config(qualifiers = "w411dp-h2000dp")
public class StandingsFragmentTest extends AppTestCase {

    /** The NFL tab lists each conference's teams by record, playoff places numbered, after the start-up sync. */
    @Test
    public void nflTabListsConferencesByRecord() {
        MainActivity activity = launch();
        showScreen(activity, "Standings");
        idleUntil(() -> activity.findViewById(R.id.standings_list) != null);
        List<String> texts = texts(activity.findViewById(R.id.standings_list));
        // The flat text starts with the conference title, a blank cell, five column heads, and
        // then the first row's cells; the leader's GB cell is empty.
        assertEquals(Arrays.asList("American Football Conference", " ", "SEASON", "WIN%", "CONF", "GB", "L5",
                "1.Bills", "10-3", ".769", "6-2", "", "4-1"), texts.subList(0, 13));
        assertEquals(Arrays.asList("1.Bills", "2.Ravens", "3.Steelers", "4.Dolphins", "National Football Conference",
                "1.Eagles", "2.Lions", "3.Packers", "4.Cowboys"), rowStarts(texts));
    }

    /** A sync on resume that changes a record re-orders the hockey tab by points (the Kings held a stale record). */
    @Test
    public void hockeyOrderFollowsTheRecordsOfASync() {
        InitializationTask.initialize().toBlocking().first();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Team 508, the Kings, gets a stale 20-5-2 record with 42 under hp in its record data, and
        // the first read shows that 42 next to the name.
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("UPDATE team SET record='20-5-2', record_data=? WHERE id=508",
                new Object[]{"{\"w\":20,\"l\":5,\"otl\":2,\"hp\":42}"});
        AppState.getInstance().markTeamsDirty();
        showScreen(activity, "Standings");
        List<String> before = hockey(activity);
        assertEquals(Arrays.asList("1.Bruins", "2.Rangers", "3.Maple Leafs", "4.Penguins", "Western Conference",
                "1.Kings", "2.Avalanche", "3.Oilers", "4.Blackhawks"), rowStarts(before));
        assertEquals(Arrays.asList("1.Kings", "42", "20-5-2"), before.subList(before.indexOf("1.Kings"), before.indexOf("1.Kings") + 3));

        controller.pause();
        // Fixing the Joda clock 61 minutes past NOW, one more than the 60 passed to isUpdateStale,
        // makes the resume run a sync. The wait ends once the update counts as fresh again.
        DateTimeUtils.setCurrentMillisFixed(NOW.plusMinutes(61).getMillis());
        controller.resume();
        idleUntil(() -> !AppState.getInstance().isUpdateStale(60));
        // Leaving the screen and opening it again rebuilds the standings from the synced records.
        showScreen(activity, "All Games");
        showScreen(activity, "Standings");
        List<String> after = hockey(activity);
        assertEquals(Arrays.asList("1.Bruins", "2.Rangers", "3.Maple Leafs", "4.Penguins", "Western Conference",
                "1.Avalanche", "2.Oilers", "3.Kings", "4.Blackhawks"), rowStarts(after));
        assertEquals(Arrays.asList("3.Kings", "30", "13-10-4", "27", "80", "79"), after.subList(after.indexOf("3.Kings"), after.indexOf("3.Kings") + 6));
    }

    /** A division with no teams left in it (here the AFC East, its teams moved to the AFC North) does not stop the standings. */
    @Test
    public void divisionWithoutTeamsIsLeftOut() {
        // Every team of division 311 moves to 312, which leaves 311 empty; the expected order is
        // the same as with no change.
        MainActivity activity = standingsAfter("UPDATE team SET division_id=312 WHERE division_id=311");
        idleUntil(() -> activity.findViewById(R.id.standings_list) != null);
        assertEquals(Arrays.asList("1.Bills", "2.Ravens", "3.Steelers", "4.Dolphins", "National Football Conference",
                "1.Eagles", "2.Lions", "3.Packers", "4.Cowboys"), rowStarts(texts(activity.findViewById(R.id.standings_list))));
    }

    /** Standings built again after a record changes follow the new records, not the places of the earlier build. */
    @Test
    public void rebuiltStandingsFollowTheNewRecords() {
        MainActivity activity = launch();
        showScreen(activity, "Standings");
        idleUntil(() -> activity.findViewById(R.id.standings_list) != null);
        RecyclerView list = activity.findViewById(R.id.standings_list);
        assertEquals("4.Dolphins", rowStarts(texts(list)).get(3));
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("UPDATE team SET record='11-2', record_data=? WHERE id=302",
                new Object[]{"{\"w\":11,\"l\":2,\"wp\":0.846,\"cwp\":0.8,\"dwp\":0.8}"});
        // After this, buildStandings is called on the adapter directly instead of reopening the
        // screen.
        AppState.getInstance().markTeamsDirty();
        ((StandingsAdapter) list.getAdapter()).buildStandings();
        // The looper turn lets the rebuilt standings reach the list before its rows are read.
        idleUntil(() -> true);
        assertEquals(Arrays.asList("1.Dolphins", "2.Ravens", "3.Bills", "4.Steelers"), rowStarts(texts(list)).subList(0, 4));
    }

    /** A hockey team stored without record data shows zero points for and against. */
    @Test
    public void hockeyTeamWithoutRecordDataShowsZeroPoints() {
        // With record_data cleared, the Kings sort fourth, and the cells after the name fall back
        // to zeros and a dash.
        MainActivity activity = standingsAfter("UPDATE team SET record_data=NULL WHERE id=508");
        List<String> texts = hockey(activity);
        assertEquals(Arrays.asList("0", "-", "0", "0", "0"), texts.subList(texts.indexOf("4.Kings") + 1, texts.indexOf("4.Kings") + 6));
    }

    /** Opens the standings on data that the given change made to the stored teams. */
    private static MainActivity standingsAfter(String sql) {
        // Initialization finishes before the activity is built and the SQL is written.
        // markTeamsDirty then has the standings built from the changed rows.
        InitializationTask.initialize().toBlocking().first();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseHelper.getInstance().getWritableDatabase().execSQL(sql);
        AppState.getInstance().markTeamsDirty();
        showScreen(activity, "Standings");
        return activity;
    }

    /**
     * Selects the fourth tab and, after a looper turn, returns the texts of the list that contains
     * the PTS header. A view pager can keep other tabs' lists alive, so the header is what picks
     * the right one.
     */
    private static List<String> hockey(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        idleUntil(() -> true);
        return texts(findList(activity.findViewById(R.id.view_pager), "PTS"));
    }

    /**
     * Depth-first search from view for the first RecyclerView whose texts contain text. A
     * RecyclerView without the text is still searched as a ViewGroup, and null means nothing
     * matched.
     */
    private static View findList(View view, String text) {
        if (view instanceof RecyclerView && texts(view).contains(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    // each row's first cell: conference titles and team names
    private static List<String> rowStarts(List<String> texts) {
        List<String> out = new java.util.ArrayList<>();
        // The pattern takes a single digit, a dot and a non-digit, as in 1.Bills, or anything
        // ending in Conference. Cells such as .769 or 10-3 do not match, and neither would a
        // two-digit place.
        for (String text : texts) if (text.matches("\\d\\.\\D.*|.*Conference")) out.add(text);
        // Drops the first match, the first conference's title, so the result starts at the first
        // team; if nothing matched, subList(1, 0) throws.
        return out.subList(1, out.size());
    }
}
