package com.pelrorex.schedules.library;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.library.widget.ScheduleAppWidgetProvider;
import com.pelrorex.schedules.library.widget.WidgetUtil;

//this class handles all intents sent from schedule alarms
//it either shows a notification for a game OR it runs tasks when the app has booted
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Handles both the boot broadcast and game alarm intents. A partial wake lock keeps the CPU
     * running while this work runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "onReceive");

        //wake-lock the device
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        //if the device was booted, the app schedules a bunch of stuff in the background
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Boot work is handed to Util.runNow, which releases the wake lock once that work is done.
            runBootTasks(context, wl);
            return;
        }
        //this is not a boot-complete intent, which means it is from a game who's alarm is firing
        //so, let's show a notification
        long gameId = intent.getLongExtra("gid", -1);
        // The "gid" extra defaults to -1 when absent, so an intent without a game id shows
        // nothing.
        if (gameId > 0) {
            Game game = GameDataSource.getInstance().getGameById(gameId);
            // A game no longer in the database yields null, and no notification is shown.
            if (game != null) {
                Log.d("AlarmReceiver", "game: " + game.getId());
                GameAlarmManager.getInstance().showGameNotification(game);
            }
        }

        wl.release();
    }

    /**
     * Reloads data, then re-registers game alarms, then refreshes widgets, in that order so alarms
     * and widgets see the loaded data.
     */
    private void runBootTasks(final Context context, final PowerManager.WakeLock wl) {
        Util.runNow(() -> {
            InitializationTask.initialize().toBlocking().single();
            AppState.getInstance().updateAlarmsOnBoot();
            refreshWidgets(context);
            wl.release();
        });
    }

    /**
     * A widget update is scheduled only when at least one schedule widget is placed. Any Error or
     * Exception is swallowed so a widget failure cannot break the boot work.
     */
    private void refreshWidgets(final Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, ScheduleAppWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            if (appWidgetIds.length > 0) {
                WidgetUtil.scheduleUpdate(context);
            }
        } catch (Error | Exception err) {
            //ignored
        }
    }
}
