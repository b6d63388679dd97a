/*
 * Schedules and cancels per-game wake-up alarms and posts game notifications. An alarm is a
 * broadcast to AlarmReceiver that carries the game id under "gid". Scheduling and cancelling build
 * the same intent and request code, so the PendingIntent handed to cancel matches the one that was
 * set. showNotification posts a notification that opens SplashActivity, clears the saved alarm's
 * game start, and calls UpdateNotifier.refreshAll so screens redraw.
 */
package com.pelrorex.schedules.library.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;

import com.pelrorex.schedules.library.AlarmReceiver;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.DateTime;

public class GameAlarmManager {

    /**
     * Created on the first getInstance call and kept for the life of the process, along with the
     * cached system services.
     */
    private static GameAlarmManager instance;

    /**
     * Android reads this as alternating off and on durations in milliseconds: wait 0, vibrate 400,
     * pause 100, vibrate 400.
     */
    public static final long[] VIBRATE_PATTERN = {0, 400, 100, 400};

    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    public static GameAlarmManager getInstance() {
        if (instance == null) {
            instance = new GameAlarmManager();
        }
        return instance;
    }

    /**
     * The cast applies to value before the multiplication, so a fraction is dropped first: 12
     * gives 12000 and 2.7 gives 2000. Ids above about 2,147,483 overflow int and wrap. The result
     * is used as the request code for both PendingIntents and as the notification id.
     */
    public static int toRequestCode(double value) {
        return (int) value * 1000;
    }

    /**
     * Looked up from the SportsApp instance once, then reused.
     */
    private AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) SportsApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SportsApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * The offset, in minutes, is taken off the game start, so the alarm fires that long before
     * kickoff.
     */
    public void scheduleAlarm(final Game game, int minutesBefore) {
        // A null game is ignored. AlarmManager replaces any alarm with an equal PendingIntent, so
        // scheduling the same game again moves its alarm instead of adding a second one.
        scheduleAlarmIfPresent(game, minutesBefore);
    }

    public void cancelAlarm(Game game) {
        if (game != null) cancelAlarmFor(game);
    }

    private void scheduleAlarmIfPresent(Game game, int minutesBefore) {
        if (game != null) setAlarm(game, minutesBefore);
    }

    private void setAlarm(final Game game, final int minutesBefore) {
        Log.i("GameAlarmManager", "set...");

        Intent intent = createAlarmIntent(game.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(SportsApp.getInstance(), toRequestCode(game.getId()), intent, 0);
        // On Android M and later, setAndAllowWhileIdle lets the alarm fire during Doze. RTC_WAKEUP
        // uses wall-clock time and wakes the device. Example: a 19:00 start with minutesBefore 15
        // fires at 18:45.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAlarmManager().setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, game.getStart().minusMinutes(minutesBefore).getMillis(), pendingIntent);
        } else {
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, game.getStart().minusMinutes(minutesBefore).getMillis(), pendingIntent);
        }
    }

    private void cancelAlarmFor(Game game) {
        cancelAlarmById(game.getId());
    }

    private void cancelAlarmById(long gameId) {
        Log.i("GameAlarmManager", "cancel...");

        // Rebuilds the exact intent and request code used in setAlarm; otherwise the system would
        // find no matching PendingIntent to cancel.
        Intent intent = createAlarmIntent(gameId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(SportsApp.getInstance(), toRequestCode(gameId), intent, 0);
        getAlarmManager().cancel(pendingIntent);
    }

    private static Intent createAlarmIntent(long gameId) {
        Intent intent = new Intent(SportsApp.getInstance(), AlarmReceiver.class);
        intent.putExtra("gid", gameId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

    /**
     * The default text is used unless both team names are present, in which case it becomes "Away
     * @ Home".
     */
    public void showGameNotification(Game game) {
        if (game == null) return;

        String message = Util.getString(R.string.game_starting);
        if (game.getHomeTeam().getName() != null && game.getAwayTeam().getName() != null) {
            message = game.getAwayTeam().getName() + " @ " + game.getHomeTeam().getName();
        }

        // The current time is cut to the whole minute before comparing. At 19:00:42, a 19:00 start
        // reads "now", an 18:30 start reads "started", and a 19:15 start reads "will start".
        DateTime beforeTime = new DateTime().withSecondOfMinute(0).withMillisOfSecond(0);
        int description;

        if (beforeTime.equals(game.getStart())) {
            description = R.string.game_start_now;
        } else if (beforeTime.isAfter(game.getStart())) {
            description = R.string.game_started;
        } else {
            description = R.string.game_will_start;
        }

        // The chosen string is formatted with the game's start date as its argument.
        showNotification(game, message, SportsApp.getInstance().getString(description, Util.formatDate(game.getStart())));
    }

    /**
     * Package-private so SportsMessagingService can reuse it for push messages when no main
     * activity is showing.
     */
    void showNotification(final Game game,
                          final String subject,
                          final String msg) {
        Log.i("GameAlarmManager", "notifyDevice");

        // Tapping the notification opens SplashActivity with the game id and the notification id
        // as extras.
        Intent intent = new Intent(SportsApp.getInstance(), SplashActivity.class);
        intent.putExtra("gid", game.getId());
        intent.putExtra("notificationId", toRequestCode(game.getId()));
        PendingIntent pendingIntent = PendingIntent.getActivity(SportsApp.getInstance(), toRequestCode(game.getId()), intent, 0);

        final BitmapDrawable drawable =
                (BitmapDrawable) AppCompatResources.getDrawable(SportsApp.getInstance(), R.drawable.appicon);

        // The league's icon is used only on Lollipop and later when the game has a league. In
        // every other case the app icon stays, and the calling thread blocks until
        // InitializationTask emits its first item.
        int smallIcon = R.drawable.appicon;
        if (game.getLeague() != null && Util.isLollipopOrLater()) {
            smallIcon = game.getLeague().getSmallAlertIcon();
        } else {
            InitializationTask.initialize().toBlocking().first();
        }

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(SportsApp.getInstance())
                        .setContentTitle(subject)
                        .setContentText(msg)
                        .setTicker(msg)
                        .setAutoCancel(true)
                        .setVibrate(VIBRATE_PATTERN)
                        .setDefaults(5)
                        .setLights(0xff00ff00, 1000, 1000)
                        .setContentIntent(pendingIntent);
        // If setting either icon throws, the application's own manifest icon is used as the small
        // icon so the notification can still be built.
        try {
            builder.setLargeIcon(drawable.getBitmap());
            builder.setSmallIcon(smallIcon);
        } catch (Exception e) {
            builder.setSmallIcon(SportsApp.getInstance().getApplicationInfo().icon);
            Log.e("GameAlarmManager", "notify set images", e);
        }

        final Notification notification = builder.build();
        // Posting under the game's request code means a later notification for the same game
        // replaces this one.
        getNotificationManager().notify(toRequestCode(game.getId()), notification);

        // Once the alarm has fired, its stored game start is cleared and it is saved again, then
        // the alarm list is marked for reload.
        final Alarm alarm = AlarmDataSource.getInstance().getAlarm(game.getAlarmId());
        if (alarm != null) {
            alarm.setAlarmable(game);
            alarm.setGameStart(null);
            AlarmDataSource.getInstance().saveAlarm(alarm);
            AppState.getInstance().markAlarmsDirty();
        }

        // Marks games dirty everywhere and tells game listeners to redraw.
        UpdateNotifier.getInstance().refreshAll();
    }
}
