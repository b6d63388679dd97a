/*
 * Connects the widget to the system. onUpdate redraws the current game and restarts the minute
 * alarm, onEnabled starts the alarm, and onDisabled cancels it. It also builds the PendingIntents
 * that the receiver wires to the widget's buttons, and it pushes the finished RemoteViews to every
 * instance of the widget. onReceive starts app initialization in the background when no leagues
 * are loaded, but dispatch does not wait for it, so an early update can find no games and draw
 * nothing.
 */
package com.pelrorex.schedules.library.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;

import rx.schedulers.Schedulers;

public class ScheduleAppWidgetProvider extends AppWidgetProvider
{
  @Override
  public void onUpdate (final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    ScheduleAppIntentReceiver.refreshWidget (context);
    WidgetUtil.scheduleUpdate (context);
  }

  @Override
  public void onEnabled (Context context)
  {
    super.onEnabled (context);
    WidgetUtil.scheduleUpdate (context);
  }

  @Override
  public void onDisabled (Context context)
  {
    WidgetUtil.clearUpdate (context);
  }

  public static PendingIntent createActivityIntent (Context context)
  {
    // Opens SplashActivity, with request code 0 and no flags.
    return PendingIntent.getActivity (context, 0, new Intent (context, SplashActivity.class), 0);
  }

  public static PendingIntent createActionIntent (Context context, String action)
  {
    Intent intent = new Intent (context, ScheduleAppIntentReceiver.class);
    intent.setAction (action);
    // Every action uses request code 0. The intents differ in action, so next, previous and update
    // stay separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes any existing one.
    return PendingIntent.getBroadcast (context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static void pushWidgetUpdate (Context context, RemoteViews remoteViews)
  {
    // The ComponentName targets every placed instance of this widget at once; failures are only
    // logged.
    ComponentName myWidget = new ComponentName (context, ScheduleAppWidgetProvider.class);
    AppWidgetManager manager = AppWidgetManager.getInstance (context);
    if ((manager != null) && (remoteViews != null))
    {
      try
      {
        manager.updateAppWidget (myWidget, remoteViews);
      }
      catch (Exception ex)
      {
        Log.e ("ScheduleAppWidgetProvid", "pushWidgetUpdate", ex);
      }
    }
  }

  @Override
  public void onReceive (Context context, Intent intent)
  {
    // Initialization runs on a new thread and only logs its result.
    if (!AppState.getInstance().hasLeagues())
    {
      // Init everything
      InitializationTask.initialize()
                        .observeOn (Schedulers.newThread())
                        .subscribeOn (Schedulers.newThread())
                        .subscribe (res -> {
                          Log.i ("ScheduleAppWidgetProvid", "update, result: " + res);
                        }, throwable -> {
                          Log.e ("ScheduleAppWidgetProvid", "onReceive: ", throwable);
                        });
    }
    super.onReceive (context, intent);
  }
}
