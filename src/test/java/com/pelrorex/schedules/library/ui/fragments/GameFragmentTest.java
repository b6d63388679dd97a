package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.FootballDriveAdapter;
import com.pelrorex.schedules.library.ui.fragments.game.MatchupFragment;
import com.pelrorex.schedules.library.ui.fragments.game.PlaysFragment;
import com.pelrorex.schedules.library.ui.fragments.game.ScoresFragment;
import com.pelrorex.schedules.library.ui.fragments.game.StatsFragment;
import com.pelrorex.schedules.library.ui.views.GameView;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The game screen (jobs J12-J16): a game tapped in the list shows its header and its league's tabs from /req/game/{id}. */
@Config(qualifiers = "w411dp-h2000dp")
public class GameFragmentTest extends AppTestCase {

    /**
     * One clock for every computation-scheduler timer. Nothing fires until the test calls
     * advanceTimeBy.
     */
    private final TestScheduler timer = new TestScheduler();
    private MainActivity activity;
    private GameFragment screen;

    /** Rx timers (the screen's 15 s refetch, the list's live poll) run only when the test moves this clock. */
    @Before
    public void holdTimers() {
        // Set in @Before, ahead of launch, so the timers the screen and the list create use it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> timer);
    }

    @After
    public void resetRx() {
        // Restores Rx's default schedulers so the hook does not carry into later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void nflLiveGameShowsFieldDrivesScoringPlaysAndBoxScore() {
        open(3005, 0);
        assertEquals(Arrays.asList("Matchup", "Plays", "Scoring", "Stats"), titles());
        // A live game opens on its second tab, Plays (index 1).
        assertEquals(1, pager().getCurrentItem());
        assertContains(shownTexts(screen.getView().findViewById(R.id.game_header)), "BILLS", "10", "RAVENS", "14", "TO: 3", "TO: 2", "2nd & 7 at BAL 35");
        assertContains(tab(MatchupFragment.class, 0), "M&T Bank Stadium", "Wind NW at 12 mph, 38°F", "Points Allowed/Game", "Takeaways");
        assertContains(tab(MatchupFragment.class, R.id.tab_home), "passing", "T. Reyes", "receiving", "R. Sutton", "rushing", "C. Ellis");
        assertContains(tab(PlaysFragment.class, 0), "1st & 10\nBAL 39", "T. Reyes pass deep left to R. Sutton for 55 yards, TOUCHDOWN");
        assertContains(tab(ScoresFragment.class, 0), "C. Mercer 8 yd pass from D. Lawson (R. Grant kick)", "R. Grant 42 yd field goal");
        assertContains(tab(StatsFragment.class, 0), "First Downs", "31:02");
        assertContains(tab(StatsFragment.class, R.id.tab_away), "D. Lawson", "22/33", "kick returns", "punt returns", "defense", "B. Vance");
        // The fetched box scores are also written to GameDataSource, not only shown.
        assertNotNull(GameDataSource.getInstance().getGameById(3005).getFootballDetail().getBoxscores());
    }

    /** A drive still without plays, listed before complete ones, does not shift the later plays' drive headers. */
    @Test
    public void nflPlaysKeepTheirDriveHeadersAfterAnIncompleteDrive() {
        open(3005, 0);
        // An empty drive at index 0 stands for an incomplete drive listed ahead of the complete
        // ones.
        screen.getGame().getFootballDetail().getDrives().add(0, new FootballDrive());
        PlaysFragment plays = null;
        // Finds the Plays page among the child fragments. If none is there, plays stays null and
        // the next line fails.
        for (Fragment child : screen.getChildFragmentManager().getFragments()) if (child instanceof PlaysFragment) plays = (PlaysFragment) child;
        // Renders again so the adapter works from the changed drive list.
        plays.renderContent();
        RecyclerView list = plays.getView().findViewById(R.id.plays_list);
        FootballDriveAdapter adapter = (FootballDriveAdapter) list.getAdapter();
        // Creates and binds a header by hand, so the check reads the adapter's play-to-drive
        // mapping rather than what is on screen.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 0); // the newest play, the touchdown that ends the last drive
        assertEquals("Touchdown", ((TextView) header.itemView.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void nbaLiveGameShowsMatchupPlaysByQuarterAndOnCourtBenchBoxScore() {
        open(1006, 0);
        assertEquals(Arrays.asList("Matchup", "Plays", "Stats"), titles());
        // While live, the period and the clock share one text, split by a newline.
        assertContains(shownTexts(screen.getView().findViewById(R.id.game_header)), "WARRIORS", "78", "LAKERS", "81", "3rd\n6:42");
        assertContains(tab(MatchupFragment.class, 0), "Crypto.com Arena", "Rebounds", "114.2");
        assertContains(tab(PlaysFragment.class, 0), "Start of the 3rd quarter", "K. Brooks makes driving layup");
        assertContains(tab(StatsFragment.class, R.id.tab_home), "On Court", "C. Quinn", "Bench", "M. Sutton");
    }

    @Test
    public void nhlLiveGameShowsPowerPlayPlaysGoalsAndGoalieSkaterTables() {
        open(5006, 0);
        assertEquals(Arrays.asList("Matchup", "Plays", "Goals & Penalties", "Stats"), titles());
        assertContains(shownTexts(screen.getView().findViewById(R.id.game_header)), "AVALANCHE", "OILERS", "2nd\n12:34\nPP Oilers\n5-on-4");
        assertContains(tab(MatchupFragment.class, 0), "Rogers Place", "Power Play %", "82.1");
        assertContains(tab(PlaysFragment.class, 0), "Start of 2nd period", "Penalty: M. Owens 2 minutes for Tripping");
        assertContains(tab(ScoresFragment.class, 0), "R. Grant (9) Wrist Shot, assists: B. Vance, J. Hughes");
        assertContains(tab(StatsFragment.class, R.id.tab_away), "goalies", "K. Tate", ".935", "skaters", "18:07");
    }

    @Test
    public void mlbLiveGameShowsPreviewAtBatPanelScoringPlaysAndBoxScore() {
        open(6007, 0);
        assertEquals(Arrays.asList("Preview", "Plays", "Scoring Plays", "Stats"), titles());
        assertContains(shownTexts(screen.getView().findViewById(R.id.game_header)), "GIANTS", "DODGERS", "Top 6th");
        assertContains(tab(MatchupFragment.class, 0), "starter", "S. Foster", "batting order", "B. Mercer", "bullpen", "S. Parker");
        String plays = tab(PlaysFragment.class, 0);
        assertContains(plays, "Pitcher:", "R. Mercer (LAD)", "Batter:", "D. Nolan (1B)", "On deck:", "A. Vance (DH)", "Pitching change");
        assertFalse(plays.contains("W:"));
        assertContains(tab(ScoresFragment.class, 0), "M. Grant singles on a line drive to left field. J. Tate scores.");
        assertContains(tab(StatsFragment.class, R.id.tab_home), "pitchers", "R. Hayes", "batters", "S. Jensen");
    }

    /** While live, the game is fetched again on the 15 s timer; the title bar's back arrow returns to the list. */
    @Test
    public void liveGameIsFetchedAgainOnTheTimerAndBackReturnsToTheList() {
        open(1006, 0);
        Game shown = screen.getGame();
        // Moving the test clock 15 s fires the refetch. The wait below looks for a new Game
        // object, since the answer replaces the shown instance.
        timer.advanceTimeBy(15, TimeUnit.SECONDS);
        idleUntil(() -> screen.getGame() != shown);

        screen.getView().findViewById(R.id.title_menu).performClick();
        // One second of looper time lets the pop finish before the list is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.findFragment(GameFragment.class));
        assertTrue(activity.findViewById(R.id.game_list).isShown());
    }

    /** A final game opens on its last tab, shows W/L/S pitchers instead of the at-bat panel, and is not fetched again. */
    @Test
    public void finalMlbGameOpensOnStatsWithNotablePitchersAndIsNotFetchedAgain() {
        open(6006, 0);
        // A final game opens on its last tab, index 3 of four.
        assertEquals(3, pager().getCurrentItem());
        assertContains(shownTexts(screen.getView().findViewById(R.id.game_header)), "GUARDIANS", "87-69", "Final", "TIGERS", "79-77");
        String plays = tab(PlaysFragment.class, 0);
        assertContains(plays, "W:", "A. Keller (13-7)", "L:", "T. Nolan (10-10)", "S:", "A. Vance (4-2)");
        assertFalse(plays.contains("Pitcher:"));

        Game shown = screen.getGame();
        timer.advanceTimeBy(15, TimeUnit.SECONDS);
        // With no change to wait for, the looper runs for one wall-clock second, then the test
        // checks the same object is still shown.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertSame(shown, screen.getGame());
    }

    /** A final football game (two days back in the list) shows the records, not the field and timeouts. */
    @Test
    public void finalNflGameShowsRecordsInsteadOfFieldAndTimeouts() {
        open(3004, 2);
        String header = shownTexts(screen.getView().findViewById(R.id.game_header));
        assertContains(header, "LIONS", "31", "10-3", "Final", "PACKERS", "28", "8-4-1");
        assertFalse(header.contains("TO:"));
    }

    /** A game not yet started shows its start time in the header, its lineups, and the waiting texts in the other tabs. */
    @Test
    public void scheduledGameShowsStartTimeLineupsAndWaitingTabs() {
        open(6008, 0);
        // A game not yet started opens on its first tab.
        assertEquals(0, pager().getCurrentItem());
        // Formatted into the default zone the same way the header does, so the check holds
        // whatever zone the tests run in.
        String start = new DateTime(2026, 12, 12, 23, 5, DateTimeZone.UTC).withZone(DateTimeZone.getDefault()).toString("h:mm");
        assertContains(shownTexts(screen.getView().findViewById(R.id.game_header)), "METS", "84-71", "BRAVES", start);
        assertContains(tab(MatchupFragment.class, 0), "Truist Park", "batting order", "K. Brooks");
        assertContains(tab(PlaysFragment.class, 0), "Plays will appear here once the game starts.");
        assertContains(tab(ScoresFragment.class, 0), "Scoring plays will appear here once the game starts.");
        assertContains(tab(StatsFragment.class, 0), "Stats will appear here once the game starts.");
    }

    /** A game screen added without an enter animation still sets up its tabs and fetches the game. */
    @Test
    public void gameAddedWithoutAnimationShowsItsTabs() {
        activity = launch();
        Game listed = GameDataSource.getInstance().getGameById(1006);
        // Added rather than replaced, and with no enter animation set, so the setup that otherwise
        // follows the slide-in must still run.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, GameFragment.newInstance(listed), "GameFragment")
                .addToBackStack("GameFragment").commit();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen = activity.findFragment(GameFragment.class);
        // listed is the list's Game object, so a fetched answer shows up as a different object.
        idleUntil(() -> screen.getGame() != listed);
        assertEquals(Arrays.asList("Matchup", "Plays", "Stats"), titles());
    }

    /** Back from a screen that replaced it, a live baseball game shows its tabs and at-bat panel again and follows game changes. */
    @Test
    public void returnFromTheBackStackRebuildsTabsAtBatPanelAndAlarmIcon() {
        open(6007, 0);
        // Replacing destroys the game screen's view. Popping back creates it again, so the tabs
        // and the at-bat panel must be rebuilt.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.getSupportFragmentManager().popBackStack();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Preview", "Plays", "Scoring Plays", "Stats"), titles());
        assertContains(tab(PlaysFragment.class, 0), "Pitcher:", "R. Mercer (LAD)", "Batter:");

        Alarm alarm = new Alarm(screen.getGame());
        alarm.setGameEndNotification(true);
        alarm.save();
        // refreshAll carries the saved alarm to the screen, whose title bar icon then switches to
        // the "on" drawable.
        UpdateNotifier.getInstance().refreshAll();
        android.widget.ImageView icon = screen.getView().findViewById(R.id.title_alarm);
        idleUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.titlebar_alarm_on);
    }

    /** A timed fetch that answers while the slide-in has not ended yet is applied without a refresh error. */
    @Test
    public void timedFetchBeforeTheTabsAreSetUpIsNoError() {
        activity = launch();
        Game listed = tap(1006, 0);
        // Runs only queued work without moving the clock, so the enter animation never ends and
        // the tabs are not yet set up when the timed fetch answers.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the screen is added; its animation's clock does not move
        screen = activity.findFragment(GameFragment.class);
        timer.advanceTimeBy(15, TimeUnit.SECONDS);
        idleUntil(() -> screen.getGame() != listed);
        // A failed apply would be logged under "GameFragment" as "refreshGameFailed".
        assertFalse(ShadowLog.getLogsForTag("GameFragment").stream().anyMatch(l -> "refreshGameFailed".equals(l.msg)));
        // Moving the clock now ends the animation, and the tabs come up holding the fetched game.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Matchup", "Plays", "Stats"), titles());
    }

    /** A game whose home team is not among the loaded teams shows its odds line without a team name. */
    @Test
    public void oddsLineOfAGameWithoutItsHomeTeamLeavesTheNameOut() {
        activity = launch();
        Game game = GameDataSource.getInstance().getGameById(3006);
        // No loaded team has this id, so the line has no name to put before the spread.
        game.setHomeId(999);
        assertEquals("-3.5 O/U 47.5", game.getOddsDisplayLine());
    }

    /** Launches the app, pages back daysBack days, taps the game's row and waits until the screen holds the server's answer. */
    private void open(long gameId, int daysBack) {
        activity = launch();
        Game listed = tap(gameId, daysBack);
        // the slide-in animation ends; 70 ms later the tabs are set up and the game is fetched
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen = activity.findFragment(GameFragment.class);
        idleUntil(() -> screen.getGame() != listed);
        // A second idle lets the pages bind the fetched game before the tests read them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Pages back daysBack days in the list, taps the game's row and returns the listed game. */
    private Game tap(long gameId, int daysBack) {
        RecyclerView list = activity.findViewById(R.id.game_list);
        // Waits for the first load of rows before paging back or searching.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < daysBack; i++) {
            // Each tap moves the list one step back, and the looper runs until the page shows.
            activity.findViewById(R.id.title_previous).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        GameView row = null;
        // Scrolls one position at a time, since the RecyclerView holds only the children laid out.
        // If the game is never found, row stays null and the click fails.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < list.getChildCount(); c++) {
                View view = list.getChildAt(c);
                if (view instanceof GameView && ((GameView) view).getGame().getId() == gameId) row = (GameView) view;
            }
        }
        row.performClick();
        return row.getGame();
    }

    private ViewPager pager() {
        return screen.getView().findViewById(R.id.view_pager);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter, so pages not yet created are counted too.
        for (int i = 0; i < pager().getAdapter().getCount(); i++) titles.add(pager().getAdapter().getPageTitle(i).toString());
        return titles;
    }

    /** The texts shown by the tab's page, after tapping its inner tab (away/home) when one is given. */
    private String tab(Class<? extends Fragment> page, int innerTab) {
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) {
                // 0 means no inner tab, as a resource id is never 0.
                if (innerTab != 0) {
                    child.getView().findViewById(innerTab).performClick();
                    // 100 ms of looper time lets the inner tab's content show.
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
                return shownTexts(child.getView());
            }
        }
        // Fails when the game has no such tab, as a game not of that league would.
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static String shownTexts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only shown TextViews count, so hidden panels, such as the at-bat panel of a final game,
        // stay out. The separator keeps two texts from joining into a false match.
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void assertContains(String shown, String... expected) {
        for (String text : expected) assertTrue("'" + text + "' not in: " + shown, shown.contains(text));
    }
}
