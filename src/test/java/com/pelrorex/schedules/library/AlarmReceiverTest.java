/*
 * Tests the reminder path from a stored Alarm through AlarmManager to the notification and back
 * into the app. Robolectric's AlarmManager never fires, so each test reads what was scheduled and
 * acts it out itself. The first test sends the scheduled PendingIntent's saved intent as a
 * broadcast, with the clock at its trigger time. The second sends BOOT_COMPLETED. Both then idle
 * the main looper so the receivers' work is done before the checks.
 */
package com.pelrorex.schedules.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;


public class AlarmReceiverTest extends AppTestCase {

    /** J25: the reminder's broadcast posts the game's notification; its tap goes through SplashActivity to the game's screen. */
    @Test
    public void reminderPostsNotificationThatOpensTheGame() {
        launch();
        Alarm alarm = new Alarm(GameDataSource.getInstance().getGameById(1007));
        // setGameStart takes minutes before the game starts, as the boot test's check of
        // setGameStart(30) against minusMinutes(30) shows.
        alarm.setGameStart(15);
        alarm.save();
        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager().getNextScheduledAlarm();
        // The fixed clock reads the trigger time, as it would when the alarm actually fires.
        DateTimeUtils.setCurrentMillisFixed(scheduled.getTriggerAtMs());
        RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(scheduled.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Bucks @ Knicks", shadowOf(notification).getContentTitle().toString());
        // Once fired, the reminder is cleared: the stored alarm, keyed "game_" plus the id, has no
        // start left.
        assertNull(AlarmDataSource.getInstance().getAlarm("game_1007").getGameStart());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The next activity is waited for rather than read at once, because it may be started only
        // after further looper work.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idleUntil(() -> main.getCurrentGameFragment() != null);
        GameFragment shown = main.getCurrentGameFragment();
        assertEquals(1007L, shown.getArguments().getLong("game_id"));
    }

    /** J27: after BOOT_COMPLETED only the reminders still ahead are scheduled again, and the wake lock is let go. */
    @Test
    public void bootReschedulesRemindersStillAhead() {
        // The sync runs without launching any activity, so the games are stored before the alarms
        // refer to them.
        InitializationTask.initialize().toBlocking().first();
        Alarm ahead = new Alarm(GameDataSource.getInstance().getGameById(1009));
        ahead.setGameStart(30);
        Alarm passed = new Alarm(GameDataSource.getInstance().getGameById(1007));
        passed.setGameStart(180); // 20:30, before now
        AlarmDataSource.getInstance().saveAlarm(ahead);
        AlarmDataSource.getInstance().saveAlarm(passed);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for the wake lock's release makes sure the boot work has finished before the
        // scheduled alarms are counted.
        idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        // Of the two stored alarms only 1009's is scheduled again, and its trigger must fall
        // exactly 30 minutes before that game's start.
        assertEquals(1, alarmManager().getScheduledAlarms().size());
        assertEquals(GameDataSource.getInstance().getGameById(1009).getStart().minusMinutes(30).getMillis(),
                alarmManager().getNextScheduledAlarm().getTriggerAtMs());
    }
}
