/*
 * Supplies a ScheduleRemoteViewsFactory, built with the application context and the binding
 * intent, for collection views.
 */
package com.pelrorex.schedules.library.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ScheduleWidgetService extends RemoteViewsService
{
  @Override
  public RemoteViewsFactory onGetViewFactory (Intent intent)
  {
    return new ScheduleRemoteViewsFactory (getApplicationContext(), intent);
  }
}
