/*
 * Robolectric tests open MainActivity's Settings screen, tap its rows and check three outcomes:
 * the value shown in the row, what is stored in the Settings bucket or the alarm tables, and how
 * other screens or started intents follow. Rows that open a picker go through choose, which reads
 * the dialog fragment tagged SelectDialogFragment. Rows whose change restarts the activity go
 * through restarted, which checks the finishing activity's next intent and rebuilds MainActivity
 * from it. Every tap is followed by a main-looper turn, because the next tap would otherwise be
 * ignored.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.BucketDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J20, J21, J26: the settings screen from the drawer. */
@Config(qualifiers = "w411dp-h2000dp")
public class SettingsFragmentTest extends AppTestCase {

    /** Hiding today's scores and moving TV channels to the game screen are saved, shown in their rows, and followed by the game list. */
    @Test
    public void switchAndTvPlacementAreSavedAndFollowedByTheList() {
        MainActivity activity = launch();
        showScreen(activity, "Settings");
        // The hide-scores row toggles at once, with no picker, so its value can be read straight
        // after the tap.
        click(activity, R.id.hide_scores_row);
        assertEquals("Yes", ((TextView) activity.findViewById(R.id.hide_scores_value)).getText().toString());
        assertTrue(BucketDataSource.getInstance().getBucket(Settings.class).hideTodayScores());
        click(activity, R.id.tv_row);
        choose(activity, "Game screen");
        assertEquals("Game screen", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
        assertTrue(BucketDataSource.getInstance().getBucket(Settings.class).showTvOnGameScreen());

        showScreen(activity, "All Games");
        // With scores hidden, the Celtics row must not show the score 101. With TV moved to the
        // game screen, the Knicks row hides its tv view.
        assertFalse(texts(findRow(activity.findViewById(R.id.game_list), "Celtics")).contains("101"));
        assertEquals(View.GONE, findRow(activity.findViewById(R.id.game_list), "Knicks").findViewById(R.id.tv).getVisibility());
    }

    /** A chosen time zone is saved, the activity restarts on settings showing it, and the list's start times move to it. */
    @Test
    public void timeZoneChoiceMovesStartTimes() {
        MainActivity activity = launch();
        showScreen(activity, "Settings");
        click(activity, R.id.time_zone_row);
        choose(activity, "Eastern Time (-05:00)");
        // A time-zone change finishes this activity, so the checks that follow use the rebuilt
        // one.
        MainActivity restarted = restarted(activity);
        assertEquals("Eastern Time (-05:00)", ((TextView) restarted.findViewById(R.id.time_zone_value)).getText().toString());

        showScreen(restarted, "All Games");
        View row = findRow(restarted.findViewById(R.id.game_list), "Knicks");
        // A formatted time may carry a narrow no-break space before PM; swapping it for a plain
        // space keeps the comparison independent of that.
        assertEquals("6:30 PM", ((TextView) row.findViewById(R.id.time)).getText().toString().replace('\u202f', ' '));
    }

    /** Theme, theme colour and keep-screen-on each restart MainActivity on the settings screen with the new value applied. */
    @Test
    public void themeColourAndScreenOnRestartWithSettings() {
        MainActivity activity = launch();
        showScreen(activity, "Settings");
        // The theme row toggles to Dark and restarts straight away, with no picker.
        click(activity, R.id.theme_row);
        activity = restarted(activity);
        assertEquals("Dark", ((TextView) activity.findViewById(R.id.theme_value)).getText().toString());

        click(activity, R.id.theme_color_row);
        choose(activity, "Red");
        activity = restarted(activity);
        assertEquals("Red", ((TextView) activity.findViewById(R.id.theme_color_value)).getText().toString());
        int red = activity.getResources().getColor(R.color.theme_red);
        // The rebuilt activity paints its fake title bar with a ColorDrawable, and its colour must
        // equal the theme_red resource.
        assertEquals(red, ((ColorDrawable) activity.findViewById(R.id.fake_titlebar).getBackground()).getColor());

        click(activity, R.id.keep_screen_on_row);
        activity = restarted(activity);
        assertEquals("Yes", ((TextView) activity.findViewById(R.id.keep_screen_on_value)).getText().toString());
        // The FLAG_KEEP_SCREEN_ON bit set in the window's flags shows that the setting reached the
        // rebuilt window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /** Clearing notifications drops a game's alarm row, its scheduled start alarm and its push topics. */
    @Test
    public void clearNotificationsRemovesAlarmAndTopics() {
        MainActivity activity = launch();
        // Game 1007 gets a 15-minute start reminder and three push switches. Saving must therefore
        // schedule one alarm and subscribe the scores, end and close topics checked next.
        Alarm alarm = new Alarm(GameDataSource.getInstance().getGameById(1007));
        alarm.setGameStart(15);
        alarm.setScoreNotification(true);
        alarm.setGameEndNotification(true);
        alarm.setCloseGameNotification(true);
        alarm.save();
        assertEquals(1, alarmManager().getScheduledAlarms().size());
        assertTrue(FirebaseMessaging.topics.containsAll(Arrays.asList("game_scores_1007", "game_end_1007", "game_close_1007")));

        showScreen(activity, "Settings");
        // The row opens a confirming AlertDialog, and its positive button runs the clear. The wait
        // that follows covers both the alarm manager and the topics before the tables are checked.
        click(activity, R.id.notification_row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> alarmManager().getScheduledAlarms().isEmpty() && !FirebaseMessaging.topics.contains("game_end_1007"));
        assertTrue(AlarmDataSource.getInstance().getAlarms().isEmpty());
        // The suffix check covers every topic of the game, not only the three that were
        // subscribed.
        assertFalse(FirebaseMessaging.topics.stream().anyMatch(topic -> topic.endsWith("_1007")));
    }

    /** Rate, share, other apps and feedback start the store page, the share chooser, the developer page and the mail chooser. */
    @Test
    public void linksStartTheirIntents() {
        MainActivity activity = launch();
        showScreen(activity, "Settings");
        String pkg = activity.getPackageName();
        click(activity, R.id.rate_row);
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // check reads the intent started by the click just before it.
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, R.id.share_row);
        // Share and feedback start a chooser, and the intent actually offered is wrapped in the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(pkg));

        click(activity, R.id.other_apps_row);
        assertEquals("https://play.google.com/store/search?q=pub:Example+Labs", shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, R.id.feedback_row);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The feedback mail carries an attachment whose URI ends with the support file path.
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/temp/support.txt"));
    }

    // taps a settings row; ButterKnife ignores a second tap until the main looper has run
    private static void click(MainActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // idleUntil is given a condition that is already true, so the call serves only for the
        // looper turn it provides.
        idleUntil(() -> true);
    }

    // picks an option in the select dialog
    private static void choose(MainActivity activity, String option) {
        // A row tap must already have shown the select dialog; without one, the lookup gives null
        // and dialog.getDialog() throws. The option is found by its text in the dialog's list.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectDialogFragment");
        findRow(dialog.getDialog().findViewById(R.id.list), option).performClick();
        idleUntil(() -> true);
    }

    // the MainActivity that a settings change restarted, showing the settings screen
    private static MainActivity restarted(MainActivity activity) {
        // A change that restarts must have finished this activity and started a new one whose
        // intent asks for the settings screen through the showSettings extra.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("showSettings", false));
        MainActivity next = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for both the SettingsFragment and its theme_value row, so callers can read row
        // values as soon as this returns.
        idleUntil(() -> next.findFragment(SettingsFragment.class) != null && next.findViewById(R.id.theme_value) != null);
        return next;
    }
}
