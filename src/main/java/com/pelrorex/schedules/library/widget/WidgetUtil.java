/*
 * Schedules and cancels a repeating alarm that sends ACTION_UPDATE_WIDGET to
 * ScheduleAppIntentReceiver, which redraws the widget roughly once a minute.
 */
package com.pelrorex.schedules.library.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelrorex.schedules.library.SportsApp;

public class WidgetUtil
{
  public static void scheduleUpdate (Context context)
  {
    Log.d ("WidgetUtil", "scheduleUpdate");
    AlarmManager alarmManager = (AlarmManager)context.getSystemService (Context.ALARM_SERVICE);

    PendingIntent update = createUpdateIntent (context);
    // Cancelling before setting keeps a single alarm. It first fires 1 second from now, then every
    // 60 seconds; RTC does not wake a sleeping device.
    alarmManager.cancel (update);
    alarmManager.setRepeating (AlarmManager.RTC, System.currentTimeMillis() + 1000, 60000, update);
    Log.e ("WidgetUtil", "scheduleUpdate");
  }

  private static PendingIntent createUpdateIntent (Context context)
  {
    Intent updateIntent = new Intent (context, ScheduleAppIntentReceiver.class);
    updateIntent.setAction (ScheduleAppIntentReceiver.ACTION_UPDATE_WIDGET);
    // clearUpdate rebuilds the same intent, with request code 998 and the application context, so
    // its cancel matches the alarm set here.
    return PendingIntent.getBroadcast (SportsApp.getInstance(), 998, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static void clearUpdate (Context context)
  {
    Log.d ("WidgetUtil", "clearUpdate");
    AlarmManager alarmManager = (AlarmManager)context.getSystemService (Context.ALARM_SERVICE);
    alarmManager.cancel (createUpdateIntent (context));
  }
}
