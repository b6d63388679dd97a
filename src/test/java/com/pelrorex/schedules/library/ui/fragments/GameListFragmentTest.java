/*
 * Robolectric tests for the game list fragment in MainActivity, plus static UI helpers that
 * GameFilterFragmentTest imports. open() launches the app and waits for rows. rows, find and title
 * read the shown TextViews by walking the view tree, and click and chooseFilter tap views and then
 * run the main looper. Live polling runs on RxJava's computation scheduler, so tests that need it
 * install the TestScheduler field through RxJavaHooks before open() and move its clock by hand.
 * Tests that stop StubServer restart it in finally and store its address in the api.url property.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.DatabaseHelper;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.GameListAdapter;
import com.pelrorex.schedules.scores.results.R;
import com.pelrorex.schedules.server.StubServer;

import org.joda.time.LocalDate;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The game list (J8, J10, J11): days, football weeks, the arrows, live polling. Tall screen so every row is laid out. */
@Config(qualifiers = "w411dp-h3000dp")
public class GameListFragmentTest extends AppTestCase {

    /**
     * Set by each test from open(); arrow and storeLakersScore read it.
     */
    private MainActivity activity;
    /** Drives the list's poll interval (it runs on the computation scheduler). */
    private final TestScheduler poll = new TestScheduler();

    @After
    public void resetHooks() {
        // Removes the computation-scheduler hook some tests install, so the next test's Rx timers
        // no longer run on this test's TestScheduler.
        RxJavaHooks.reset();
    }

    // ---- helpers, also used by the filter tests of this package

    static MainActivity open() {
        MainActivity activity = launch();
        // idleUntil re-checks the lambda while the looper runs, until the list's adapter holds at
        // least one item, so callers can read rows right away.
        idleUntil(() -> { RecyclerView l = gameList(activity).findViewById(R.id.game_list); return l.getAdapter().getItemCount() > 0; });
        return activity;
    }

    /**
     * Root view of the GameListFragment. The list helpers search below it, so views of other
     * fragments, such as the filter screen, are not matched.
     */
    static View gameList(MainActivity activity) {
        return activity.findFragment(GameListFragment.class).getView();
    }

    /**
     * The title may hold two lines joined by a newline, e.g. "Today\nNBA" once a filter is set.
     */
    static String title(MainActivity activity) {
        return ((TextView) gameList(activity).findViewById(R.id.title_text)).getText().toString();
    }

    /** The shown texts of the list's rows, in order. */
    static List<String> rows(MainActivity activity) {
        List<String> out = new ArrayList<>();
        collect(gameList(activity).findViewById(R.id.game_list), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Keeps only shown, non-empty TextViews, in depth-first order of the tree. Narrow no-break
        // spaces (U+202F) become plain spaces so a time can be matched as "11:30 PM".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().replace('\u202f', ' ').trim());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Returns the first shown TextView, depth-first, whose trimmed text equals the given text, or
     * null. Unlike collect it does not replace U+202F.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view (or its clickable parent) and lets the main looper run. */
    static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        // The loop above climbs to the nearest clickable ancestor, because a row's click listener
        // can sit on a parent of the TextView that was found.
        view.performClick();
        // The condition holds from the start, so the call here only runs the main looper.
        idleUntil(() -> true);
    }

    /**
     * Searches the whole window, so it reaches rows of screens shown over the list.
     */
    static void clickText(MainActivity activity, String text) {
        click(find(activity.getWindow().getDecorView(), text));
    }

    /** Title bar filter icon (it ignores taps within 800 ms of the last), then a row of the filter screen, after opening its section. */
    static void chooseFilter(MainActivity activity, String section, String row) {
        // The 800 ms sleep waits out the window in which the filter icon ignores another tap, so
        // back-to-back calls each open the screen.
        try { Thread.sleep(800); } catch (InterruptedException e) { throw new RuntimeException(e); }
        click(gameList(activity).findViewById(R.id.title_filter));
        if (section != null) clickText(activity, section);
        clickText(activity, row);
    }

    /** Draws frames for the given time, as the display does, so drawer and snackbar animations run. */
    private static void frames(MainActivity activity, int ms) {
        // A 10×10 bitmap is enough because only the draw calls matter, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // One step per 16 ms frame. For example, ms = 1000 gives 63 steps (t = 0, 16, …, 992).
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Each tap goes through click, so the looper runs and the list reloads before the next tap.
     */
    private void arrow(int id, int times) {
        for (int i = 0; i < times; i++) click(gameList(activity).findViewById(id));
    }

    // ---- days

    @Test
    public void dayListShowsLiveEarlierLaterSectionsAndNextArrowShowsTheNextDay() {
        activity = open();
        assertEquals("Today", title(activity));
        List<String> rows = rows(activity);
        // indexOf returns -1 for a missing text, so the ordering checks below also fail when a
        // section header is absent.
        int live = rows.indexOf("Live Now"), earlier = rows.indexOf("Earlier Today"), later = rows.indexOf("Later Today");
        assertTrue(rows.toString(), live >= 0 && live < rows.indexOf("Lakers") && rows.indexOf("Lakers") < earlier);
        assertTrue(rows.toString(), earlier < rows.indexOf("Bulls 9-14") && rows.indexOf("Bulls 9-14") < later);
        assertTrue(rows.toString(), later < rows.indexOf("Knicks 13-9") && rows.contains("11:30 PM"));

        arrow(R.id.title_next, 1);
        assertEquals("Tomorrow", title(activity));
        rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("Cowboys 5-8") && rows.contains("6:00 PM"));
        assertFalse(rows.toString(), rows.contains("Lakers") || rows.contains("Live Now"));
    }

    @Test
    public void choosingALeagueListsItsDaysAndTheArrowsSkipEmptyDaysAndStopAtTheSeasonEnds() {
        activity = open();
        chooseFilter(activity, "Leagues", "NBA");
        assertEquals("Today\nNBA", title(activity));
        assertFalse(rows(activity).contains("Giants"));

        // With NBA chosen, the previous arrow steps over days with no NBA game. One tap reaches
        // Thursday Dec 10 and two more reach Tuesday Dec 8, so each tap moves one game day, not
        // one calendar day.
        arrow(R.id.title_previous, 1);
        assertEquals("Thursday Dec 10\nNBA", title(activity));
        arrow(R.id.title_previous, 2);
        assertEquals("Tuesday Dec 8\nNBA", title(activity));

        arrow(R.id.title_next, 2);
        assertEquals("Today\nNBA", title(activity));
        arrow(R.id.title_next, 1);
        // From today the next arrow jumps straight to Monday Dec 14, the next NBA game day.
        assertEquals("Monday Dec 14\nNBA", title(activity));
        // 1014 on Dec 20 was removed by the server: the 18th is the last game day
        arrow(R.id.title_next, 3);
        assertEquals("Friday Dec 18\nNBA", title(activity));
    }

    @Test
    public void footballLeagueListsAWeekWithTheNflByeTeams() {
        activity = open();
        chooseFilter(activity, "Leagues", "NFL");
        // A football league's title is a week number with no league line, unlike "Today\nNBA".
        assertEquals("Week 14", title(activity));
        List<String> rows = rows(activity);
        // The week view has date headers for each game day, and "Ravens" appears as a row by
        // itself.
        assertTrue(rows.toString(), rows.contains("Thursday December 10") && rows.contains("Monday December 14") && rows.contains("Ravens"));
        assertFalse(rows.toString(), rows.contains("Lakers") || rows.contains("Ravens 9-4"));

        arrow(R.id.title_next, 2);
        assertEquals("Week 15", title(activity));
        rows = rows(activity);
        // The week's last row lists team names only, joined by a comma and a space.
        assertEquals(rows.toString(), "Cowboys, Lions", rows.get(rows.size() - 1));

        // Three taps back from Week 15 land on Week 13, so only the first tap's move away from
        // Week 15 and back are net zero: one week per tap.
        arrow(R.id.title_previous, 3);
        assertEquals("Week 13", title(activity));
        rows = rows(activity);
        assertEquals(rows.toString(), "Packers, Lions", rows.get(rows.size() - 1));
    }

    /** Favourite games lead their section in start order, whatever order the day's games come in. */
    @Test
    public void favouriteGamesLeadTheirSectionInStartOrder() {
        // Installed before open(), so the list's poll timer is created on the TestScheduler and
        // does not fire unless the test moves its clock. Polled data therefore cannot reorder the
        // rows here.
        RxJavaHooks.setOnComputationScheduler(s -> poll);
        activity = open();
        for (long id : new long[]{104, 605}) { // Knicks 11:30 PM, Braves 11:05 PM
            Team team = AppState.getInstance().getTeams().get(id);
            team.setFavorite(true);
            AppState.getInstance().setTeamFavorite(team);
        }
        // Runs the looper so the favourite changes reach the list before its adapter is fed
        // directly.
        idleUntil(() -> true);
        // Today's stored games are reversed and handed straight to the adapter, so the order
        // checked below comes from setGamesByStatus, not from the query.
        List<Game> games = GameDataSource.getInstance().getGamesOnDate(new LocalDate(), null);
        Collections.reverse(games);
        ((GameListAdapter) ((RecyclerView) gameList(activity).findViewById(R.id.game_list)).getAdapter()).setGamesByStatus(games);
        idleUntil(() -> true);
        List<String> rows = rows(activity);
        // rowOf matches by prefix, because a row may carry a record after the team name, as in
        // "Knicks 13-9".
        int later = rows.indexOf("Later Today"), braves = rowOf(rows, "Braves"), knicks = rowOf(rows, "Knicks");
        // Both favourites come right after the Later Today header, earlier start first, and before
        // the non-favourite Maple Leafs row.
        assertTrue(rows.toString(), later < braves && braves < knicks && knicks < rowOf(rows, "Maple Leafs"));
    }

    /**
     * Index of the first row starting with the given text, or -1.
     */
    private static int rowOf(List<String> rows, String start) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(start)) return i;
        return -1;
    }

    /** A live game whose league the app does not hold still shows its row and score. */
    @Test
    public void liveGameOfAnUnknownLeagueShowsItsScore() {
        activity = open();
        // Writes straight to the database, giving game 1006 a league id the app does not hold.
        // refreshAll then makes the list reload from the store.
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("UPDATE game SET league_id = 99 WHERE id = 1006");
        UpdateNotifier.getInstance().refreshAll();
        idleUntil(() -> true);
        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("Lakers") && rows.contains("81"));
    }

    /** Back from a screen that replaced the list (a week with no live game), one live poll runs at once (failing: the server is down). */
    @Test
    public void returnFromTheBackStackPollsOnce() throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> poll);
        activity = open();
        chooseFilter(activity, "Leagues", "NFL");
        arrow(R.id.title_next, 2);
        assertEquals("Week 15", title(activity));
        // With the server stopped every poll fails and logs getLiveUpdatesFailed, which
        // failedPolls counts.
        StubServer.stop();
        try {
            // Replacing the list with an empty Fragment on the back stack and then popping it
            // brings the list back, which is the return this test checks.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new android.support.v4.app.Fragment())
                    .addToBackStack(null).commit();
            idleUntil(() -> true);
            activity.getSupportFragmentManager().popBackStack();
            // Each pass moves the poll clock one second and runs the looper, until the first
            // failure is logged.
            idleUntil(() -> { poll.advanceTimeBy(1, TimeUnit.SECONDS); return failedPolls() > 0; });
            // The real sleep and another clock move give any further poll the chance to run. A
            // count of exactly one shows that Week 15, with no live game, schedules no further
            // poll.
            Thread.sleep(1500);
            idleUntil(() -> { poll.advanceTimeBy(1, TimeUnit.SECONDS); return true; });
            assertEquals(1, failedPolls());
        } finally {
            // Restarts the server and stores its address in api.url. Being in finally, this also
            // runs when an assertion fails.
            System.setProperty("api.url", StubServer.start());
        }
    }

    /** Opened on the NFL, the list keeps the week paged to when the user comes back to it. */
    @Test
    public void footballWeekIsKeptOnReturn() {
        // Stored before open(), so the list opens under this league. The title check shows it
        // opening on a football week.
        Filter.get().setFilterType(Filter.Type.League);
        Filter.get().setFilterValue(3);
        Filter.save();
        activity = open();
        assertEquals("Week 14", title(activity));
        arrow(R.id.title_next, 2);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new android.support.v4.app.Fragment())
                .addToBackStack(null).commit();
        idleUntil(() -> true);
        activity.getSupportFragmentManager().popBackStack();
        idleUntil(() -> true);
        assertEquals("Week 15", title(activity));
    }

    /** With no game day from today on (here a year after the schedule), the list opens on today. */
    @Test
    public void noGameDayFromTodayOnOpensOnToday() {
        activity = open();
        // Fixes Joda's current time a year after NOW, past every game day in the schedule.
        DateTimeUtils.setCurrentMillisFixed(NOW.plusYears(1).getMillis());
        // Switching to Standings and back rebuilds the list, so it picks its opening day again
        // under the new clock.
        showScreen(activity, "Standings");
        showScreen(activity, "All Games");
        assertEquals("Today", title(activity));
    }

    /**
     * One log entry with tag GameListFragment and message getLiveUpdatesFailed is written per
     * failed poll.
     */
    private static long failedPolls() {
        return ShadowLog.getLogsForTag("GameListFragment").stream().filter(l -> "getLiveUpdatesFailed".equals(l.msg)).count();
    }

    // ---- live polling

    @Test
    public void livePollShowsTheServersNewScore() {
        RxJavaHooks.setOnComputationScheduler(s -> poll);
        activity = open();
        // Stores an older score first, so a change to 81 can only come from the poll.
        storeLakersScore(70);
        assertTrue(rows(activity).contains("70"));

        // Moves the poll clock one second per pass until the polled 81 replaces the stored 70.
        idleUntil(() -> { poll.advanceTimeBy(1, TimeUnit.SECONDS); return rows(activity).contains("81"); });
        assertFalse(rows(activity).contains("70"));
    }

    @Test
    public void failedPollsShowTheNoConnectionSnackbarOnceAndKeepTheStoredGames() throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> poll);
        activity = open();
        storeLakersScore(70);
        // A one-element array lets the anonymous listener increment the count.
        int[] snackbars = {0};
        activity.getMainLayout().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Any child added to the main layout that contains snackbar_text counts as one
            // snackbar shown.
            @Override public void onChildViewAdded(View parent, View child) { if (child.findViewById(R.id.snackbar_text) != null) snackbars[0]++; }
            @Override public void onChildViewRemoved(View parent, View child) {}
        });
        // From here every poll fails, while the stored games stay in the database.
        StubServer.stop();
        try {
            String message = activity.getString(R.string.no_server_connection);
            // Moves the poll clock until the first failure shows the no-connection message. The
            // rows keep the stored 70.
            idleUntil(() -> { poll.advanceTimeBy(1, TimeUnit.SECONDS); return find(activity.getMainLayout(), message) != null; });
            assertTrue(rows(activity).contains("70"));

            // back from the filter screen polls at once: it fails again, with no second snackbar
            click(gameList(activity).findViewById(R.id.title_filter));
            activity.onBackPressed();
            // The second failure comes from the poll that returning from the filter screen starts
            // at once.
            idleUntil(() -> { poll.advanceTimeBy(1, TimeUnit.SECONDS); return ShadowLog.getLogsForTag("GameListFragment").stream().filter(l -> "getLiveUpdatesFailed".equals(l.msg)).count() == 2; });
            // The sleep and a second of drawn frames let any second snackbar animate in before
            // counting. The count must stay at one.
            Thread.sleep(1500);
            frames(activity, 1000);
            assertEquals(1, snackbars[0]);
            assertTrue(rows(activity).contains("70"));
        } finally {
            System.setProperty("api.url", StubServer.start());
        }
    }

    @Test
    public void noPollWhileNoListedGameIsLiveOrAboutToStart() throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> poll);
        activity = open();
        arrow(R.id.title_next, 1);
        StubServer.stop();
        try {
            // On tomorrow's list, 45 s of poll clock with the server down shows no message, which
            // means no poll ran.
            poll.advanceTimeBy(45, TimeUnit.SECONDS);
            Thread.sleep(1500);
            idleUntil(() -> true);
            assertNull(find(activity.getMainLayout(), activity.getString(R.string.no_server_connection)));

            // back on today's list a poll runs (and fails)
            arrow(R.id.title_previous, 1);
            // Moves 20 s per pass until the no-connection message appears from the poll on today's
            // list.
            idleUntil(() -> { poll.advanceTimeBy(20, TimeUnit.SECONDS); return find(activity.getMainLayout(), activity.getString(R.string.no_server_connection)) != null; });
        } finally {
            System.setProperty("api.url", StubServer.start());
        }
    }

    /** Puts an older score for LAL (home of live game 1006) in the store and lets the list show it. */
    private void storeLakersScore(int score) {
        // The score is bound through the ? placeholder. refreshAll then makes the list reload from
        // the database.
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("UPDATE game SET home_score = ? WHERE id = 1006", new Object[]{score});
        UpdateNotifier.getInstance().refreshAll();
        // Waits until the list shows the stored number, so the test starts from that value.
        idleUntil(() -> rows(activity).contains("" + score));
    }
}
