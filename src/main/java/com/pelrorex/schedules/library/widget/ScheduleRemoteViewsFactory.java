/*
 * Serves the widget's rows from a list that onDataSetChanged pulls from
 * ScheduleAppIntentReceiver.getWidgetGames. getCount, getViewAt and getItemId all index into that
 * list. Before the first refresh and after onDestroy the list is empty, so the widget shows no
 * rows.
 */
package com.pelrorex.schedules.library.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.scores.results.R;

import java.util.Collections;
import java.util.List;

/**
 * Rows for a collection widget: one row per game of the widget's day, in the widget's order, each
 * filled the way the single-game widget fills its views.
 */
public class ScheduleRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory
{
  private final Context context;
  private List<Game> games = Collections.emptyList();

  public ScheduleRemoteViewsFactory (Context context, Intent intent)
  {
    this.context = context;
  }

  @Override
  public void onCreate ()
  {
  }

  @Override
  public void onDataSetChanged ()
  {
    List<Game> gameList = ScheduleAppIntentReceiver.getWidgetGames ();
    // A null list from the receiver becomes an empty one, so the later calls never meet null.
    games = (gameList == null) ? Collections.<Game>emptyList() : gameList;
  }

  @Override
  public void onDestroy ()
  {
    games = Collections.emptyList();
  }

  @Override
  public int getCount ()
  {
    return games.size();
  }

  @Override
  public RemoteViews getViewAt (int position)
  {
    RemoteViews views = new RemoteViews (context.getPackageName(), R.layout.view_widget_layout);
    ScheduleAppIntentReceiver.setGameViews (context, views, games.get (position));
    return views;
  }

  @Override
  public RemoteViews getLoadingView ()
  {
    // With null the widget host shows its default loading view.
    return null;
  }

  @Override
  public int getViewTypeCount ()
  {
    return 1;
  }

  @Override
  public long getItemId (int position)
  {
    // Game ids serve as row ids, which is why hasStableIds returns true.
    return games.get (position).getId();
  }

  @Override
  public boolean hasStableIds ()
  {
    return true;
  }
}
