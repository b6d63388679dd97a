/*
 * Robolectric tests open the game alert dialog three ways: from a game row's bell, from a game
 * screen's title-bar bell, and by calling NotificationClickListener directly. They set switches
 * and the reminder wheels and press Save. They then wait on a Firebase topic or the alarm row
 * before checking the stored Alarm, the AlarmManager reminder and the subscribed topics.
 * dialogView, shared with TeamAlertFragmentTest, waits for the dialog fragment and returns its
 * whole content view.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.AlarmReceiver;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.NotificationClickListener;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NotificationDialogFragmentTest extends AppTestCase {

    /** J24: the bell on a game row opens its sport's switches; Save stores the alarm, the reminder at start minus the wheels' time, and the topics. */
    @Test
    public void gameAlertFromRowSchedulesReminderAndSubscribesTopics() {
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.game_list);
        // The game list fills asynchronously, so rows are looked up only once the adapter has
        // items.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        findRow(list, "Knicks").findViewById(R.id.alarm).performClick();
        View dialog = dialogView(activity);
        assertTrue(((TextView) dialog.findViewById(R.id.header)).getText().toString().contains("Bucks @ Knicks"));
        // NBA: no score or red-zone switches
        assertEquals(View.GONE, dialog.findViewById(R.id.push_scores_check).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.push_redzone_check).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.push_close_game_check).getVisibility());

        // Change time shows the wheels. The hours position 1 and minutes position 3 set next are
        // expected to store a 75-minute lead, checked below.
        dialog.findViewById(R.id.change_time).performClick();
        idleUntil(() -> true); // ButterKnife takes one click per main-loop turn
        ((WheelPicker) dialog.findViewById(R.id.hours)).setSelectedItemPosition(1);
        ((WheelPicker) dialog.findViewById(R.id.minutes)).setSelectedItemPosition(3);
        dialog.findViewById(R.id.push_ends_check).performClick();
        dialog.findViewById(R.id.button_save).performClick();
        idleUntil(() -> FirebaseMessaging.topics.contains("game_end_1007"));

        assertEquals(Integer.valueOf(75), AlarmDataSource.getInstance().getAlarm("game_1007").getGameStart());
        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager().getNextScheduledAlarm();
        // The reminder fires at 22:15 on NOW's day, which is the game's start less the 75 minutes.
        assertEquals(NOW.withTime(22, 15, 0, 0).getMillis(), alarm.getTriggerAtMs());
        // The reminder's pending intent must target AlarmReceiver and carry the game id under the
        // gid extra.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1007L, shadowOf(alarm.operation).getSavedIntent().getLongExtra("gid", -1));
        // The scores topic stays off, since that switch is hidden for this sport.
        assertFalse(FirebaseMessaging.topics.contains("game_scores_1007"));
    }

    /** J24: the title-bar bell of a game's screen opens its alarm; Remove all + Save deletes the row and every topic. */
    @Test
    public void removingGameAlertFromGameScreenUndoesIt() {
        MainActivity activity = launch();
        Alarm saved = new Alarm(GameDataSource.getInstance().getGameById(3005));
        saved.setCloseGameNotification(true);
        saved.setRedZoneNotification(true);
        saved.save();
        // Saving with red zone on must subscribe the red-zone topic, so the removal below has
        // something to undo.
        assertTrue(FirebaseMessaging.topics.contains("game_redzone_3005"));

        RecyclerView list = activity.findViewById(R.id.game_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        findRow(list, "Ravens").performClick();
        // The row click opens the game screen; a second of looper time lets it settle before its
        // title-bar bell is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getCurrentGameFragment().getView().findViewById(R.id.title_alarm).performClick();
        View dialog = dialogView(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.push_redzone_check).getVisibility()); // NFL
        assertTrue(((Checkable) dialog.findViewById(R.id.push_redzone_check)).isChecked());
        assertEquals(View.GONE, dialog.findViewById(R.id.game_start_check).getVisibility()); // under way
        dialog.findViewById(R.id.button_remove_all).performClick();
        idleUntil(() -> true);
        dialog.findViewById(R.id.button_save).performClick();
        idleUntil(() -> AlarmDataSource.getInstance().getAlarm("game_3005") == null);
        // The empty collection's toString means both the close-game and red-zone topics are gone.
        assertEquals("[]", FirebaseMessaging.topics.toString());
    }

    /** A game whose away team is not among the loaded teams saves its alert, with a toast that names no teams. */
    @Test
    public void gameWithAnUnknownTeamSavesItsAlert() {
        MainActivity activity = launch();
        Game game = GameDataSource.getInstance().getGameById(1007);
        // An away id that matches none of the loaded teams. The dialog is then opened directly
        // through the listener, with a null view.
        game.setAwayId(999999);
        new NotificationClickListener(game).onClick(null);
        View dialog = dialogView(activity);
        dialog.findViewById(R.id.push_ends_check).performClick();
        dialog.findViewById(R.id.button_save).performClick();
        idleUntil(() -> FirebaseMessaging.topics.contains("game_end_1007"));
        // The toast keeps its fixed prefix and trailing space, but the team part comes out empty.
        assertEquals("Notifications set for ", ShadowToast.getTextOfLatestToast());
    }

    /** The content of the shown alert dialog. */
    public static View dialogView(MainActivity activity) {
        // Waits for the fragment tagged NotificationDialogFragment, then goes from the dialog's
        // header view up to its root view. Callers can then find any control in the dialog by id.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NotificationDialogFragment") != null);
        return ((NotificationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NotificationDialogFragment"))
                .getDialog().findViewById(R.id.header).getRootView();
    }
}
