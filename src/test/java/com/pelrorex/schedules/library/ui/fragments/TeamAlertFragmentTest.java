/*
 * Robolectric tests open the team-alerts screen through openTeamAlerts and use the star and bell
 * on the Knicks row, team 102. The star test follows the favourite into the game filter and back
 * into the team list. The bell tests open the notification dialog through
 * NotificationDialogFragmentTest.dialogView. They then check the alarm rows, scheduled reminders
 * and Firebase topics that a saved or removed team alert leaves behind. Each click in the dialog
 * is followed by a main-looper turn before the next one.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragmentTest;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;

import java.time.Duration;

public class TeamAlertFragmentTest extends AppTestCase {

    /** J22: the star saves the favourite; the favourite-teams filter shows its games and the rebuilt list leads with it. */
    @Test
    public void starredTeamFeedsFavouriteFilterAndLeadsList() {
        MainActivity activity = launch();
        findRow(openTeamAlerts(activity), "Knicks").findViewById(R.id.favorite).performClick();
        assertTrue(TeamDataSource.getInstance().findById(102).isFavorite());

        showScreen(activity, "All Games");
        activity.findViewById(R.id.title_filter).performClick();
        // The filter is a separate fragment, and its list is read only once it has resumed.
        idleUntil(() -> activity.findFragment(GameFilterFragment.class) != null && activity.findFragment(GameFilterFragment.class).isResumed());
        findRow(activity.findFragment(GameFilterFragment.class).getView().findViewById(R.id.list), "Favorite Teams").performClick();
        // Runs main-looper work due within the next second, so the filtered game list can rebuild
        // before its rows are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView games = activity.findViewById(R.id.game_list);
        idleUntil(() -> findRow(games, "Lakers") == null);
        assertNotNull(findRow(games, "Knicks"));

        RecyclerView teams = openTeamAlerts(activity);
        // Scrolling to the top makes child 0 the first item, which must now be the favourite.
        teams.scrollToPosition(0);
        idleUntil(() -> true);
        assertEquals("Knicks", ((TextView) teams.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    /** J23: a team alert saved in the bell's dialog makes alarm rows, reminders and topics for the team's coming games. */
    @Test
    public void teamAlertReachesTeamGames() {
        MainActivity activity = launch();
        findRow(openTeamAlerts(activity), "Knicks").findViewById(R.id.alarm).performClick();
        View dialog = NotificationDialogFragmentTest.dialogView(activity);
        dialog.findViewById(R.id.button_set_all).performClick();
        idleUntil(() -> true); // ButterKnife takes one click per main-loop turn
        dialog.findViewById(R.id.button_save).performClick();
        // The end topic of game 1013 is awaited as the sign that the save has reached the team's
        // games.
        idleUntil(() -> FirebaseMessaging.topics.contains("game_end_1013"));

        assertNotNull(AlarmDataSource.getInstance().getAlarm("team_102"));
        for (long game : new long[]{1007, 1009, 1013}) {
            assertTrue(AlarmDataSource.getInstance().getAlarm("game_" + game).hasCloseGameNotification());
            assertTrue(FirebaseMessaging.topics.contains("game_close_" + game));
        }
        assertNull(AlarmDataSource.getInstance().getAlarm("game_1001")); // before yesterday
        // Exactly one reminder for each coming game: 1007, 1009 and 1013.
        assertEquals(3, alarmManager().getScheduledAlarms().size());
    }

    /** J23: Remove all on a team alert deletes the team's and its games' rows, reminders and every topic. */
    @Test
    public void removingTeamAlertUndoesItsGames() {
        MainActivity activity = launch();
        Alarm alarm = new Alarm(TeamDataSource.getInstance().findById(102));
        alarm.setGameStart(30);
        alarm.setCloseGameNotification(true);
        alarm.setGameEndNotification(true);
        alarm.save();
        // Saving a team alert with a start reminder schedules one reminder for each of the team's
        // three coming games.
        assertEquals(3, alarmManager().getScheduledAlarms().size());

        findRow(openTeamAlerts(activity), "Knicks").findViewById(R.id.alarm).performClick();
        View dialog = NotificationDialogFragmentTest.dialogView(activity);
        dialog.findViewById(R.id.button_remove_all).performClick();
        idleUntil(() -> true);
        dialog.findViewById(R.id.button_save).performClick();
        idleUntil(() -> AlarmDataSource.getInstance().getAlarms().isEmpty());
        // This is the empty collection's toString, so no topic of any kind may remain.
        assertEquals("[]", FirebaseMessaging.topics.toString());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
    }

    /**
     * Opens the screen by the title of MenuItem.TeamAlerts, waits until TeamAlertFragment has
     * resumed, and returns its list. Each call opens the screen again.
     */
    private static RecyclerView openTeamAlerts(MainActivity activity) {
        showScreen(activity, MenuItem.TeamAlerts.getTitle());
        idleUntil(() -> activity.findFragment(TeamAlertFragment.class) != null && activity.findFragment(TeamAlertFragment.class).isResumed());
        return activity.findFragment(TeamAlertFragment.class).getView().findViewById(R.id.list);
    }
}
