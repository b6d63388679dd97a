/*
 * Receives the widget's button and alarm broadcasts, picks one game from the current league's
 * list, and fills a RemoteViews layout with it for the home-screen widget. onReceive turns each
 * action into a direction: true for next, false for previous, and null to stay on the same game.
 * updateGameView loads and sorts the list through getWidgetGames, moves the shared static
 * gameIndex with wrap-around, and hands the chosen game to setGameViews, which resets the views
 * and then fills names, time, scores and a sport-specific status line. When the shown game has
 * started or is about to start, refreshFromServer fetches live data in the background and redraws
 * the widget when the data arrives.
 */
package com.pelrorex.schedules.library.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.RemoteViews;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.scores.results.R;

import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleAppIntentReceiver extends BroadcastReceiver
{
  private static final String TAG = "ScheduleAppIntentReceiv";
  private static final String ACTION_PREVIOUS_GAME = "com.pelrorex.schedules.intent.action.PREVIOUS_GAME";
  private static final String ACTION_NEXT_GAME = "com.pelrorex.schedules.intent.action.NEXT_GAME";
  public static final String ACTION_UPDATE_WIDGET = "com.pelrorex.schedules.intent.action.UPDATE_WIDGET";
  /**
   * Time in milliseconds of the last live fetch. It is static, so every receiver instance in the
   * process shares it, and the starting value of 0 lets the first fetch go through.
   */
  private static long lastServerUpdate = 0;
  /**
   * Position of the shown game in the sorted list. It is static, so it lasts between broadcasts
   * while the process lives, and it is not reset when the list changes; updateGameView wraps it
   * back into range.
   */
  private static int gameIndex = 0;

  @Override
  public void onReceive (Context context, Intent intent)
  {
    final String action = intent.getAction();
    Log.i (TAG, "onReceive ACTION " + action);
    // Any action other than these three leaves the widget untouched.
    switch (action)
    {
      case ACTION_NEXT_GAME:
        requestWidgetUpdate (context, true);
        break;
      case ACTION_PREVIOUS_GAME:
        requestWidgetUpdate (context, false);
        break;
      case ACTION_UPDATE_WIDGET:
        requestWidgetUpdate (context, null);
        break;
    }
  }

  /**
   * Passes the direction through unchanged; null keeps the current index, so alarm ticks and live
   * refreshes redraw the same game.
   */
  private static void requestWidgetUpdate (Context context, Boolean up)
  {
    Log.i (TAG, "updateWidgetListener " + up);
    updateWidget (context, up);
  }

  /**
   * Builds fresh views on every update and rebinds the clicks each time. Next and previous send
   * broadcasts back to this receiver, and the container opens the app.
   */
  private static RemoteViews buildWidgetViews (Context context)
  {
    RemoteViews views = new RemoteViews (context.getPackageName(),
                                         R.layout.view_widget_layout);
    views.setOnClickPendingIntent (R.id.next,
                                   ScheduleAppWidgetProvider.createActionIntent (context, ACTION_NEXT_GAME));
    views.setOnClickPendingIntent (R.id.previous,
                                   ScheduleAppWidgetProvider.createActionIntent (context, ACTION_PREVIOUS_GAME));
    views.setOnClickPendingIntent (R.id.container, ScheduleAppWidgetProvider.createActivityIntent (context));
    return views;
  }

  private static boolean isStartingSoon (Game game)
  {
    // A game starting at 19:00 counts from 18:58 on, until it is complete or delayed. A game with
    // no start time never counts.
    return !game.isCompleteOrDelayed() && (game.getStart() != null) && (game.getStart().minusMinutes (2)).isBeforeNow();
  }

  private static void refreshFromServer (final Context context)
  {
    // Fetches at most once per 15 seconds. For example, if the last fetch was at 100000 ms, a call
    // at 110000 is skipped and a call at 115000 goes ahead.
    if (((lastServerUpdate + 15000) <= System.currentTimeMillis()) && Util.isNetworkConnected())
    {
      // Only refresh while the screen is on
      boolean screenOn = true;
      if (Util.isLollipopOrLater())
      {
        DisplayManager dm = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        // On Lollipop and later, every display must be STATE_ON; the first display that is not on
        // stops the loop with screenOn false. An empty display array leaves screenOn true.
        for (Display display : dm.getDisplays())
        {
          Log.d (TAG, "doServerUpdate: " + display.getState());
          screenOn = (display.getState() == Display.STATE_ON);
          if (!screenOn) break;
        }
      }
      else
        screenOn = ((PowerManager)context.getSystemService (Context.POWER_SERVICE)).isScreenOn();

      if (screenOn)
      {
        // The timestamp is set before the request starts, so a failed fetch also waits 15 seconds
        // before the next try.
        lastServerUpdate = System.currentTimeMillis();
        // The request runs on the io scheduler and its result is handled on the main thread. On
        // success it stores the live data and redraws with a null direction, so the same game
        // stays shown; errors are only logged.
        ApiClient.getInstance().fetchLiveUpdates (AppState.getInstance().getSelectedLeagueId())
                 .observeOn (AndroidSchedulers.mainThread())
                 .subscribeOn (Schedulers.io())
                 .subscribe (liveResponse -> {
                   AppState.getInstance().updateFromLiveResponse (liveResponse);
                   requestWidgetUpdate (context, null);
                 }, throwable -> Log.e (TAG, "doServerUpdate", throwable));
      }
    }
  }

  /**
   * Unlike updateWidget, exceptions thrown here reach the caller.
   */
  public static void refreshWidget (Context context)
  {
    updateGameView (context, null);
  }

  /**
   * Logs and swallows any exception thrown while building or pushing the views, so a broadcast
   * never fails because of a bad game.
   */
  public static void updateWidget (Context context, Boolean up)
  {
    try
    {
      updateGameView (context, up);
    }
    catch (Exception ex)
    {
      Log.e (TAG, "updateWidgetListener, updateGameView", ex);
    }
  }

  /**
   * Picks the games to show and sorts them. It gives null until league data is loaded.
   */
  static List<Game> getWidgetGames ()
  {
    List<Game> gameList = null;
    // Without loaded leagues the list stays null, and the caller draws nothing.
    if (AppState.getInstance().hasLeagues())
    {
      League league = AppState.getInstance().getSelectedLeague();
      Long selectedLeagueId = (league == null) ? null : league.getId();

      // If no league selected, load the games of all leagues for the next scheduled date
      if (league == null)
      {
        LocalDate date = LocalDate.now();
        // The schedule dates are in ascending order: the first one on or after today is taken;
        // with none, today is kept and nothing is shown.
        for (LocalDate day : AppState.getInstance().getScheduleDates())
          if (!day.isBefore (date)) { date = day; break; }
        gameList = GameDataSource.getInstance().getGamesOnDate (date, null);
      }
      else if (league.isFootball())
      {
        // For football, the games of the league week that contains today are shown.
        String currentWeek = league.getFootballWeekForDate (LocalDate.now());
        gameList = GameDataSource.getInstance().getGamesByWeek (currentWeek);
      }
      else
      {
        // Otherwise, load all the games for the next day with games for the selected league
        LocalDate today = LocalDate.now();
        // Past the season's end the last game day is used. For example, with a last game day of
        // May 1 and today May 5, the May 1 games are shown; otherwise today is used, or the next
        // day with games.
        LocalDate checkDate = today.isAfter (league.getLastGameDay()) ? league.getLastGameDay() : league.getCurrentOrNextDayWithGames (today);
        gameList = GameDataSource.getInstance().getGamesOnDate (checkDate, selectedLeagueId);
      }

      if ((gameList != null) && !gameList.isEmpty())
      {
        // Sort games
        Collections.sort (gameList,
                          (lhs, rhs) -> {
                            // Favorite-team games come first, then live games, then earlier start
                            // times. A pair where only rhs has a favorite skips the block and
                            // keeps 1. For example, two favorite games, lhs not live at 20:00 and
                            // rhs live at 19:00, reach the third test, which leaves 1, so rhs
                            // sorts first.
                            int result = 1;
                            if (!rhs.hasFavoriteTeam() || lhs.hasFavoriteTeam())
                            {
                              if (lhs.hasFavoriteTeam() && !rhs.hasFavoriteTeam())
                                result = -1;
                              else if (lhs.hasLiveUpdates() && !rhs.hasLiveUpdates())
                                result = -1;
                              else if (rhs.hasLiveUpdates() && !lhs.hasLiveUpdates());
                              else
                                result = Util.compareDateTimes (lhs.getStart(), rhs.getStart());
                            }
                            return result;
                          });
      }
    }
    return gameList;
  }

  /**
   * Moves the index and fills the widget views with the game it points at.
   */
  private static void updateGameView (Context context, Boolean up)
  {
    List<Game> gameList = getWidgetGames ();
    // A null or empty list pushes nothing, so the widget keeps its old content and the index is
    // unchanged.
    if ((gameList != null) && !gameList.isEmpty())
    {
        RemoteViews views = buildWidgetViews (context);

        // Assign the index
        if (up != null)
        {
          if (up)
            gameIndex++;
          else
            gameIndex--;
        }
        // The index moves by one step and wraps. With 5 games, going next from 4 gives 5 and wraps
        // to 0, and going previous from 0 gives -1 and wraps to 4. If the list has shrunk, an
        // index past its end restarts at 0, not at the last game.
        if (gameIndex >= gameList.size())
          gameIndex = 0;
        else if (gameIndex < 0)
          gameIndex = gameList.size() - 1;

        Game game = gameList.get (gameIndex);

        // Refresh from server if needed
        if (isStartingSoon (game))
        {
          // The fetch is asynchronous. This push uses the data already held, and the fetch
          // callback redraws again later.
          refreshFromServer (context);
        }

        setGameViews (context, views, game);
        ScheduleAppWidgetProvider.pushWidgetUpdate (context, views);
    }
  }

  /**
   * Fills the views with one game. It gives false when a team is missing, after setting
   * placeholders.
   */
  static boolean setGameViews (Context context, RemoteViews views, Game game)
  {
        // Each call first hides or clears the parts that only some games fill, so nothing from the
        // layout defaults or an earlier fill carries over to this game.
        Team homeTeam = game.getHomeTeam();
        Team awayTeam = game.getAwayTeam();
        views.setViewVisibility (R.id.baseball_field_layout, View.GONE);
        views.setViewVisibility (R.id.football_field_layout, View.GONE);
        views.setTextViewText (R.id.status_bottom, "");
        views.setTextViewText (R.id.time, "");
        views.setViewVisibility (R.id.home_triangle, View.GONE);
        views.setViewVisibility (R.id.away_triangle, View.GONE);

        // If a team is missing, placeholders are set in place of the game, and shown.
        if (homeTeam != null && awayTeam != null)
        {
          int textColor = ContextCompat.getColor (context, R.color.game_status_light);
          int liveColor = ContextCompat.getColor (context, R.color.game_status_highlight_light);
          int recordColor = ContextCompat.getColor (context, R.color.game_record_light);

          setTeamName (homeTeam, game, views, recordColor, true);
          setTeamName (awayTeam, game, views, recordColor, false);
          setGameTime (game, views, context);
          // The 13sp size is for the live status text; setChannelStatus later sets 12sp when it
          // shows a channel or radio instead.
          views.setTextViewTextSize (R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 13);
          // Marks whether a live branch filled the bottom line. If none did, the channel or radio
          // line is shown instead.
          boolean statusSet = false;

          // Live games show scores as text. The sport-specific extras need a non-null status;
          // without one, only the scores change.
          if (game.hasLiveUpdates())
          {
            views.setTextViewText (R.id.home_score, game.getHomeScore() + "");
            views.setTextViewText (R.id.away_score, game.getAwayScore() + "");

            GameStatus gs = game.getGamestatus();
            if (game.isMLB() && gs != null)
            {
              views.setViewVisibility (R.id.baseball_field_layout, View.VISIBLE);
              views.setTextViewText (R.id.field_top_status, gs.getInning());
              String bottomStatus = " ";
              // With three outs or an unknown out count, the line is a single space and the count
              // is hidden. With 2 balls and 1 strike it reads "2-1" followed by two spaces and the
              // outs display.
              if (gs.getOuts() != null && gs.getOuts() != 3)
                bottomStatus = gs.getBalls() + "-" + gs.getStrikes() + "  " + gs.getOutsDisplay();
              views.setTextViewText (R.id.field_bottom_status, bottomStatus);
              views.setViewVisibility (R.id.base_1, gs.runnerOnBase (1) ? View.VISIBLE : View.GONE);
              views.setViewVisibility (R.id.base_2, gs.runnerOnBase (2) ? View.VISIBLE : View.GONE);
              views.setViewVisibility (R.id.base_3, gs.runnerOnBase (3) ? View.VISIBLE : View.GONE);

              // A delayed game shows its ticker in the highlight color in place of the pitcher and
              // batter line.
              if (game.isDelayed())
              {
                setStatusBottom (gs.getTicker(), views, liveColor);
                statusSet = true;
              }
              else if (!TextUtils.isEmpty (gs.getPitcher()))
              {
                // Builds the pitching label, a colon and the pitcher, then, if a batter is known,
                // a bullet, the at-bat label and the batter. Only the names get the sans-serif
                // span; the pitcher span stops before the trailing space.
                SpannableStringBuilder builder = new SpannableStringBuilder (Util.getString (R.string.pitching)).append (": ");
                int start = builder.length();
                builder.append (gs.getPitcher()).append (" ");
                builder.setSpan (new TypefaceSpan ("sans-serif"), start, builder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (!TextUtils.isEmpty (gs.getBatter()))
                {
                  builder.append (" \u2022  ").append (Util.getString (R.string.at_bat)).append (" ");
                  start = builder.length();
                  builder.append (gs.getBatter());
                  builder.setSpan (new TypefaceSpan ("sans-serif"), start, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                setStatusBottom (builder, views, textColor);
                statusSet = true;
              }
            }
            else if (game.isNBA() && gs != null)
            {
              String period = gs.getPeriod();
              // Shows the period alone, or the period with the clock on a second line when the
              // clock is not empty.
              views.setTextViewText (R.id.status_right, TextUtils.isEmpty (gs.getClock()) ? period : period + "\n" + gs.getClock());
              if (!TextUtils.isEmpty (gs.getStatus()))
              {
                setStatusBottom (gs.getStatus(), views, textColor);
                statusSet = true;
              }
            }
            else if (game.isNHL() && gs != null)
            {
              views.setTextViewText (R.id.status_right, gs.getTime());
              // The ticker comes first, colored over its own characters only, followed by a space.
              // The play-by-play text follows on a new line.
              SpannableStringBuilder builder = new SpannableStringBuilder();
              if (!TextUtils.isEmpty (gs.getTicker()))
              {
                builder.append (gs.getTicker()).append (" ");
                builder.setSpan (new ForegroundColorSpan (liveColor), 0, gs.getTicker().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
              }
              if (!TextUtils.isEmpty (gs.getPbp()))
              {
                if (builder.length() > 0)
                  builder.append ("\n");
                builder.append (gs.getPbp());
              }
              // An empty builder leaves statusSet false, so the channel or radio line shows
              // instead.
              if (builder.length() > 0)
              {
                setStatusBottom (builder, views, textColor);
                statusSet = true;
              }
            }
            else if (game.isNFL() && gs != null)
            {
              views.setViewVisibility (R.id.football_field_layout, View.VISIBLE);
              views.setTextViewText (R.id.football_top_status, gs.getTopTicker());
              views.setTextViewText (R.id.football_bottom_status, gs.getBotTicker());

              // The possession icon goes at the end (right side) of the name of the team with the
              // ball. A value of 0 clears the icon for the other team.
              int homeImg = "home".equals (gs.getPoss()) ? R.drawable.possession_icon_light : 0;
              int awayImg = "away".equals (gs.getPoss()) ? R.drawable.possession_icon_light : 0;
              views.setTextViewCompoundDrawables (R.id.home_name, 0, 0, homeImg, 0);
              views.setTextViewCompoundDrawables (R.id.away_name, 0, 0, awayImg, 0);

              views.setTextColor (R.id.football_bottom_status, (gs.isRedzone()) ? liveColor : textColor);

              int offset = 0;
              // Without a possession side, or with missing or negative yards, both field arrows
              // are hidden.
              if (TextUtils.isEmpty (gs.getPoss()) || ((gs.getYards() == null) || gs.getYards() < 0))
              {
                views.setViewVisibility (R.id.indicator_lr, View.GONE);
                views.setViewVisibility (R.id.indicator_rl, View.GONE);
              }
              else
              {
                // The offset becomes left padding on the left-to-right arrow for home possession,
                // and right padding on the right-to-left arrow otherwise.
                offset = FootballFieldView.yardsToMargin (gs.getYards());
                if ("home".equals (gs.getPoss()))
                {
                  views.setViewVisibility (R.id.indicator_lr, View.VISIBLE);
                  views.setViewVisibility (R.id.indicator_rl, View.GONE);
                  views.setViewPadding (R.id.indicator_lr, offset, 0, 0, 0);
                }
                else
                {
                  views.setViewVisibility (R.id.indicator_rl, View.VISIBLE);
                  views.setViewVisibility (R.id.indicator_lr, View.GONE);
                  views.setViewPadding (R.id.indicator_rl, 0, 0, offset, 0);
                }
              }
              // statusSet becomes true even when the status is empty. In that case setStatusBottom
              // hides the line, and no channel is shown.
              setStatusBottom (gs.getStatus(), views, textColor);
              statusSet = true;
            }
          }
          else if (game.isComplete())
          {
            views.setTextViewText (R.id.home_score, game.getHomeScore() + "");
            views.setTextViewText (R.id.away_score, game.getAwayScore() + "");

            // The triangle marks the winning side; a tie shows neither triangle.
            if (game.getHomeScore() > game.getAwayScore())
              views.setViewVisibility (R.id.home_triangle, View.VISIBLE);
            else if (game.getHomeScore() < game.getAwayScore())
              views.setViewVisibility (R.id.away_triangle, View.VISIBLE);
          }
          else
          {
            views.setTextViewText (R.id.home_score, "");
            views.setTextViewText (R.id.away_score, "");
          }

          if (!statusSet)
            setChannelStatus (game, recordColor, views);

          return true;
        }
        else
        {
          // The time, status and field views were already cleared above, so only the names and
          // scores need placeholders here.
          views.setTextViewText (R.id.away_name, "--");
          views.setTextViewText (R.id.home_name, "--");
          views.setTextViewText (R.id.away_score, "");
          views.setTextViewText (R.id.home_score, "");
        }
        return false;
  }

  private static void setStatusBottom (CharSequence text, RemoteViews views, int textColor)
  {
    setStatusBottom (text, views, textColor, 0);
  }

  private static void setStatusBottom (CharSequence text, RemoteViews views, int textColor, int imgId)
  {
    // Empty text hides the whole bottom line. An imgId of 0 or less hides the icon while the text
    // is still shown.
    if (TextUtils.isEmpty (text))
    {
      views.setViewVisibility (R.id.status_bottom_layout, View.GONE);
    }
    else
    {
      views.setViewVisibility (R.id.status_bottom_layout, View.VISIBLE);
      views.setTextViewText (R.id.status_bottom, text);
      views.setTextColor (R.id.status_bottom, textColor);
      if (imgId > 0)
      {
        views.setViewVisibility (R.id.status_bottom_img, View.VISIBLE);
        views.setImageViewResource (R.id.status_bottom_img, imgId);
      }
      else
        views.setViewVisibility (R.id.status_bottom_img, View.GONE);
    }
  }

  private static void setTeamName (Team team, Game game, RemoteViews views, int recordColor, boolean home)
  {
    // Only a positive rank is shown. For example, rank 5 adds " (5)" at 90% size after the name.
    String teamRank = ((team.getRank() != null) && (team.getRank() > 0)) ? " (" + team.getRank() + ")" : "";

    // College sports use the short name; other sports use getNameModified.
    SpannableStringBuilder nameBuilder = new SpannableStringBuilder (StoreHelper.isCollegeSport() ? team.getShortName() : team.getNameModified());
    if (!TextUtils.isEmpty (teamRank))
    {
      nameBuilder.append (teamRank);
      nameBuilder.setSpan (new RelativeSizeSpan (0.9f), nameBuilder.length() - teamRank.length(), nameBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    // The record appears only when the game is not live and not preseason.
    if ((team.getRecord() != null) && !game.hasLiveUpdates() && !game.isPreSeason())
    {
      // The +1 skips the separating space, so the 70% size and record color cover only the record
      // text.
      int start = nameBuilder.length() + 1;
      nameBuilder.append (" ").append (team.getRecordForGame (game));
      nameBuilder.setSpan (new RelativeSizeSpan (0.7f), start, nameBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      nameBuilder.setSpan (new ForegroundColorSpan (recordColor),
                           start, nameBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    views.setTextViewText ((home) ? R.id.home_name : R.id.away_name, nameBuilder);
    int id = (home) ? R.id.home_logo : R.id.away_logo;
    // A logo is shown only when the setting is on and the team has a positive resource id;
    // otherwise the logo view is hidden.
    if (Settings.get().showLogos() && (team.getLogoRes() > 0))
    {
      views.setImageViewResource (id, team.getLogoRes());
      views.setViewVisibility (id, View.VISIBLE);
    }
    else
    {
      views.setViewVisibility (id, View.GONE);
    }
  }

  protected static void setChannelStatus (Game game, int recordColor, RemoteViews views)
  {
    boolean channelShown = false;
    boolean radioShown = false;
    // Finished, postponed and cancelled games hide the bottom line entirely.
    if (game.isComplete() || game.isPostponed() || game.isCancelled())
    {
      views.setViewVisibility (R.id.status_bottom_layout, View.GONE);
    }
    else
    {
      if (Settings.get().showTvInGameList() && !TextUtils.isEmpty (game.getChannel()))
      {
        channelShown = true;
        setStatusBottom (game.getChannel(), views, recordColor, R.drawable.icon_tv_light);
        views.setTextViewTextSize (R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 12);
      }

      // Radio is shown only when no TV channel was shown. With neither, the line is hidden.
      if (!channelShown && Settings.get().showRadioInGameList() && !TextUtils.isEmpty (game.getRadio()))
      {
        radioShown = true;
        setStatusBottom (game.getRadio(), views, recordColor, R.drawable.icon_radio_light);
        views.setTextViewTextSize (R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 12);
      }

      views.setViewVisibility (R.id.status_bottom_layout, channelShown || radioShown ? View.VISIBLE : View.GONE);
    }
  }

  protected static void setGameTime (Game game, RemoteViews views, Context context)
  {
    // Live games show no time, because the live status takes its place.
    if (game.hasLiveUpdates())
    {
      views.setTextViewText (R.id.time, "");
      return;
    }

    // new LocalDate() is today in the device's default zone.
    boolean dateDiff = !game.getStartDay().isEqual (new LocalDate());

    if (dateDiff)
    {
      String date = "";
      // On another day the date is added on a second line. The result is "TBD" over the short
      // date, the status over the short date, or the combined time and date for games still to
      // come.
      if (game.timeIsTBD())
        date = "TBD\n" + Util.formatShortDate (game.getStart());
      else
      {
        if (game.isComplete() || game.isPostponed() || game.isCancelled())
          date = context.getString (game.getStatusStringResource()) + "\n" + Util.formatShortDate (game.getStart());
        else
          date = Util.formatTimeAndDate (game.getStart());
      }

      views.setTextViewText (R.id.time, date);
    }
    else
    {
      String date = "";
      // On the same day no date is shown: the result is "TBD", the status text, or Util.formatDate
      // of the start.
      if (game.timeIsTBD())
        date = "TBD";
      else
      {
        if (game.isComplete() || game.isPostponed() || game.isCancelled())
          date = context.getString (game.getStatusStringResource());
        else
          date = Util.formatDate (game.getStart());
      }

      views.setTextViewText (R.id.time, date);
    }
  }
}
