/*
 * Lets the user choose which push notifications to receive for one game, or for every game of a
 * team, and writes the choice into an Alarm. A factory (forGame, forTeam or forTeamAppLaunch) sets
 * the alarm and league before the dialog is shown. onCreateDialog then builds the header, relabels
 * or hides switches by league and game state, and seeds the switches and the lead-time wheels from
 * the alarm or from the stored default time. The buttons turn all switches on or off, cancel, or
 * save. On save, saveNotifications copies the switch states to the alarm, passes persistence,
 * refresh and analytics to Util.runNow, and dismisses the dialog.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Alarmable;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.LeagueIds;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialogFragment extends BaseDialogFragment implements LeagueIds {

  @BindView(R.id.header) TextView headerView;
  @BindView(R.id.time_layout) ViewGroup timeLayout;
  @BindView(R.id.hours) WheelPicker hourWheel;
  @BindView(R.id.minutes) WheelPicker minuteWheel;
  @BindView(R.id.push_ends_check) SwitchCompat notifyEndCheckbox;
  @BindView(R.id.push_scores_check) SwitchCompat notifyScoresCheckbox;
  @BindView(R.id.push_period_check) SwitchCompat notifyPeriodsCheckbox;
  @BindView(R.id.game_start_check) SwitchCompat notifyStartCheckbox;
  @BindView(R.id.push_ot_check) SwitchCompat notifyOvertimeCheckbox;
  @BindView(R.id.push_close_game_check) SwitchCompat notifyCloseGameCheckbox;
  @BindView(R.id.push_redzone_check) SwitchCompat notifyRedzoneCheckbox;
  @BindView(R.id.change_time) View changeTimeLink;

  @BindView(R.id.game_start_border) View borderGameStart;
  @BindView(R.id.push_scores_border) View borderScores;
  @BindView(R.id.push_redzone_border) View borderRedzone;
  @BindView(R.id.push_close_game_border) View borderCloseGame;

  /**
   * Set only by the factories. A fragment created without one has this null, and onCreateDialog
   * then restarts the activity instead of building the views.
   */
  private Alarm alarm;
  /**
   * Set only by forGame, and true when either team already has an alarm. It is passed through to
   * alarm.save.
   */
  private boolean teamAlarmEnabled;
  private Alarmable alarmable;
  /**
   * Read by the league predicates below to choose labels and to decide which switches are hidden.
   */
  private long leagueId;
  // true when no notification was selected as the dialog opened
  private boolean wasCleared;
  /**
   * Switches the header to the welcome text. That path casts the alarmable to Team, so only
   * forTeamAppLaunch sets it.
   */
  private boolean appLaunch;

  /**
   * Takes the first alarm that exists: the game's own alarm, then a new game alarm copied from the
   * home team's alarm, then one copied from the away team's alarm, then a blank one. For example,
   * a game with no alarm whose home team has none but whose away team has one gets new Alarm(game)
   * filled from the away team's alarm, with teamAlarmEnabled set to true.
   */
  public static NotificationDialogFragment forGame(Game game) {
    NotificationDialogFragment fragment = new NotificationDialogFragment();
    boolean homeTeamAlarm = game.getHomeTeam() != null && game.getHomeTeam().hasAlarm();
    boolean awayTeamAlarm = game.getAwayTeam() != null && game.getAwayTeam().hasAlarm();

    Alarm alarm;
    if (game.hasAlarm()) {
      alarm = game.getAlarm();
    } else if (homeTeamAlarm) {
      alarm = new Alarm(game);
      alarm.updateFrom(game.getHomeTeam().getAlarm());
    } else if (awayTeamAlarm) {
      alarm = new Alarm(game);
      alarm.updateFrom(game.getAwayTeam().getAlarm());
    } else {
      alarm = new Alarm(game);
    }

    fragment.teamAlarmEnabled = awayTeamAlarm || homeTeamAlarm;
    fragment.leagueId = game.getLeagueId();
    fragment.alarm = alarm;
    return fragment;
  }

  public static NotificationDialogFragment forTeam(Team team) {
    return forTeamAppLaunch(team, false);
  }

  /**
   * Reuses the team's alarm if it has one, otherwise makes a new one. teamAlarmEnabled stays false
   * on this path.
   */
  public static NotificationDialogFragment forTeamAppLaunch(Team team, boolean appLaunch) {
    NotificationDialogFragment fragment = new NotificationDialogFragment();
    fragment.leagueId = team.getLeagueId();
    fragment.alarm = team.hasAlarm() ? team.getAlarm() : new Alarm(team);
    fragment.appLaunch = appLaunch;
    return fragment;
  }

  private boolean isBaseball() {
    return leagueId == League.MLB;
  }

  /**
   * CBB matches both this and hidesScoreNotifications. Because the later check runs after this
   * one, CBB ends with its own close-game label.
   */
  private boolean isHockeyLike() {
    return leagueId == League.CBB || leagueId == League.NHL;
  }

  private boolean hidesScoreNotifications() {
    return leagueId == League.CBB || leagueId == League.NBA;
  }

  private boolean supportsRedZone() {
    return leagueId == League.CFB || leagueId == League.NFL;
  }

  private boolean isNfl() {
    return leagueId == League.NFL;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_game_alarm;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Returns the bare dialog without touching any bound view. The cast assumes the host is a
    // MainActivity.
    if (alarm == null) {
      ((MainActivity) getContext()).restart();
      return dialog;
    }

    alarmable = alarm.getAlarmable();
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // The header has three lines: a welcome line in the medium typeface, a team line at 0.83 size,
    // and a change hint at 0.7 size in the theme's channel color. welcomeEnd and teamEnd are taken
    // before each "\n" is appended, so each later span begins at the newline that opens its line.
    if (appLaunch) {
      builder.append(getString(R.string.welcome));
      int welcomeEnd = builder.length();
      builder.append("\n").append(getString(R.string.notifications_team_applaunch, ((Team) alarmable).getName()));
      int teamEnd = builder.length();
      builder.append("\n").append(getString(R.string.notifications_team_change));
      int subColor = ContextCompat.getColor(getContext(),
          Settings.get().darkTheme() ? R.color.game_channel_dark : R.color.game_channel_light);
      builder.setSpan(new TypefaceSpan("sans-serif-medium"), 0, welcomeEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      builder.setSpan(new RelativeSizeSpan(0.83f), welcomeEnd, teamEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      builder.setSpan(new ForegroundColorSpan(subColor), teamEnd, builder.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      builder.setSpan(new RelativeSizeSpan(0.7f), teamEnd, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      headerView.setLineSpacing(0f, 1.1f);

    } else {
      // The title line is in the medium typeface and the subtitle is at 0.87 size. For a game
      // missing either team nothing is appended, so the size span covers an empty range.
      builder.append(getString(R.string.set_notifications)).append("\n");
      int start = builder.length();
      if (alarmable instanceof Team) {
        builder.append(getString(R.string.notifications_favorite_team, ((Team) alarmable).getName()));
      } else if (((Game) alarmable).getHomeTeam() != null && ((Game) alarmable).getAwayTeam() != null) {
        builder.append(((Game) alarmable).getAwayTeam().getName()).append(" @ ")
            .append(((Game) alarmable).getHomeTeam().getName())
            .append(" ");
      }
      builder.setSpan(new RelativeSizeSpan(0.87f), start, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      builder.setSpan(new TypefaceSpan("sans-serif-medium"), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
    headerView.setText(builder);

    // Relabelling runs in order, so a league matched by more than one block keeps the label set
    // last.
    if (isBaseball()) {
      notifyPeriodsCheckbox.setText(R.string.notify_inning_end);
      notifyOvertimeCheckbox.setText(R.string.notify_game_extra_innings);
      notifyCloseGameCheckbox.setText(R.string.notify_game_close_mlb);
    }

    if (isHockeyLike()) {
      notifyPeriodsCheckbox.setText(R.string.notify_period_nhl_end);
      notifyCloseGameCheckbox.setText(R.string.notify_game_close_nhl);
    }

    if (hidesScoreNotifications()) {
      notifyScoresCheckbox.setVisibility(View.GONE);
      borderScores.setVisibility(View.GONE);
      if (leagueId == League.CBB) {
        notifyCloseGameCheckbox.setText(R.string.notify_game_close_cbb);
      }
    }

    // Each switch is hidden together with its border view.
    if (!supportsRedZone()) {
      notifyRedzoneCheckbox.setVisibility(View.GONE);
      borderRedzone.setVisibility(View.GONE);
    }

    // Once a game has started, the start switch, its border and the change-time link are all
    // hidden.
    if (alarmable instanceof Game && ((Game) alarmable).hasStarted()) {
      notifyStartCheckbox.setVisibility(View.GONE);
      borderGameStart.setVisibility(View.GONE);
      changeTimeLink.setVisibility(View.GONE);
    }

    if (alarmable instanceof Game && ((Game) alarmable).hasShownCloseGameNotification()) {
      notifyCloseGameCheckbox.setVisibility(View.GONE);
      borderCloseGame.setVisibility(View.GONE);
    }

    notifyStartCheckbox.setChecked(alarm.hasGameStartNotification());
    notifyScoresCheckbox.setChecked(alarm.hasScoreNotification());
    notifyPeriodsCheckbox.setChecked(alarm.hasPeriodEndNotification());
    notifyEndCheckbox.setChecked(alarm.hasGameEndNotification());
    notifyOvertimeCheckbox.setChecked(alarm.hasOvertimeNotification());
    notifyRedzoneCheckbox.setChecked(alarm.hasRedZoneNotification());
    notifyCloseGameCheckbox.setChecked(alarm.hasCloseGameNotification());

    // A game whose start time has passed has its start switch unchecked even if the alarm has it
    // set. isNoneSelected ignores that switch in the same case.
    if (alarmable instanceof Game && ((Game) alarmable).getStart().isBeforeNow()) {
      notifyStartCheckbox.setChecked(false);
    }
    // Taken after the switches are seeded, so it reflects exactly what the user sees when the
    // dialog opens.
    wasCleared = isNoneSelected();

    // Position 0 is "-" and position h is h hours, for 0 to 8, so the wheel position equals the
    // hour count.
    List<String> hours = new ArrayList<>();
    hours.add("-");
    for (int h = 1; h <= 8; h++) {
      hours.add(h + " " + getResources().getQuantityString(R.plurals.hours, h));
    }
    hourWheel.setData(hours);

    // Position 0 is "-" and position p is p × 5 minutes, for 0 to 11. For example, 55 minutes is
    // position 11.
    List<String> minutes = new ArrayList<>();
    minutes.add("-");
    for (int m = 5; m <= 55; m += 5) {
      minutes.add(m + " " + getResources().getQuantityString(R.plurals.minutes, m));
    }
    minuteWheel.setData(minutes);
    // The alarm's getGameStartHours and getGameStartMinutes are used directly as wheel positions.
    // The stored default time in minutes is split with /60 and (%60)/5. For example, 95 gives hour
    // position 1 and minute position 35/5 = 7, shown as 1 hour 35 minutes.
    if (alarm.hasGameStartNotification()) {
      hourWheel.setSelectedItemPosition(alarm.getGameStartHours());
      minuteWheel.setSelectedItemPosition(alarm.getGameStartMinutes());
    } else if (Settings.get().getAlarmTime() != null) {
      hourWheel.setSelectedItemPosition(Settings.get().getAlarmTime() / 60);
      minuteWheel.setSelectedItemPosition((Settings.get().getAlarmTime() % 60) / 5);
    }

    // The listeners keep the start switch's text in step with the wheels, and the direct call sets
    // that text for the starting positions.
    hourWheel.setOnItemSelectedListener((picker, data, position) -> updateStartLabel());
    minuteWheel.setOnItemSelectedListener((picker, data, position) -> updateStartLabel());
    updateStartLabel();

    return dialog;
  }

  /**
   * The lead time is minute position × 5 plus hour position × 60. For example, hour position 2 and
   * minute position 3 give 135. That value also becomes the saved default time. An unchecked start
   * switch sets the game start to null.
   */
  public void saveNotifications() {
    if (notifyStartCheckbox.isChecked()) {
      int minutes = minuteWheel.getCurrentItemPosition() * 5;
      int hours = hourWheel.getCurrentItemPosition();
      alarm.setGameStart(minutes + hours * 60);
      Settings.get().setAlarmTime(alarm.getGameStart());
      Settings.save();
    } else {
      alarm.setGameStart(null);
    }

    // Google Play services are checked only when at least one switch other than the start switch
    // is on.
    if (notifyScoresCheckbox.isChecked() || notifyRedzoneCheckbox.isChecked() ||
        notifyEndCheckbox.isChecked() || notifyPeriodsCheckbox.isChecked() || notifyOvertimeCheckbox.isChecked() ||
        notifyCloseGameCheckbox.isChecked()) {
      Util.checkGooglePlayServices(getActivity());
    }
    // Score and red-zone settings are written only for leagues that show those switches, so a
    // hidden, unchecked switch never overwrites the alarm's stored value.
    if (!hidesScoreNotifications()) {
      alarm.setScoreNotification(notifyScoresCheckbox.isChecked());
    }
    if (supportsRedZone()) {
      alarm.setRedZoneNotification(notifyRedzoneCheckbox.isChecked());
    }
    alarm.setGameEndNotification(notifyEndCheckbox.isChecked());
    alarm.setPeriodEndNotification(notifyPeriodsCheckbox.isChecked());
    alarm.setOvertimeNotification(notifyOvertimeCheckbox.isChecked());
    alarm.setCloseGameNotification(notifyCloseGameCheckbox.isChecked());

    // The alarm is saved with teamAlarmEnabled, then every notifier is refreshed, then the
    // settings are tracked. All three run through Util.runNow.
    Util.runNow(() -> {
      alarm.save(teamAlarmEnabled);
      UpdateNotifier.getInstance().refreshAll();
      Analytics.trackNotificationSettings(alarmable);
    });

    dismiss();
  }

  /**
   * Showing the time picker also checks the start switch, so the lead time the user picks is saved
   * with the alarm.
   */
  @OnClick(R.id.change_time) public void onTimeChangeClick() {
    timeLayout.setVisibility(View.VISIBLE);
    notifyStartCheckbox.setChecked(true);
  }

  @OnClick(R.id.button_set_all) public void onSetAllClick() {
    enableAll();
  }

  /**
   * saveNotifications writes the alarm and dismisses the dialog first. The toast text is then
   * worked out from the switch states, which are still readable.
   */
  @OnClick(R.id.button_save) public void onSetSelectedClick() {
    saveNotifications();
    // No toast when the dialog opened empty and is still empty. As in the header, a game's teams
    // are named only when both are set.
    if (!wasCleared || !isNoneSelected()) {
      // For example, if the dialog opened with only the end switch on and the user cleared it,
      // wasCleared is false and isNoneSelected is true, so the toast says the notifications were
      // removed.
      int strId = isNoneSelected() ? R.string.notifications_removed : R.string.notifications_updated;
      String text = alarmable instanceof Team ? getString(strId, getString(R.string.all_games_for, ((Team) alarmable).getName())) :
          getString(strId, ((Game) alarmable).getHomeTeam() != null && ((Game) alarmable).getAwayTeam() != null
              ? ((Game) alarmable).getAwayTeam().getName() + " @ " + ((Game) alarmable).getHomeTeam().getName() : "");
      Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }
  }

  @OnClick(R.id.button_remove_all) public void onRemoveAllClick() {
    disableAll();
  }

  @OnClick(R.id.button_cancel) public void onCancelClick() {
    dismiss();
  }

  /**
   * Unchecks every switch, including hidden ones. Nothing is stored until Save.
   */
  public void disableAll() {
    notifyEndCheckbox.setChecked(false);
    notifyPeriodsCheckbox.setChecked(false);
    notifyScoresCheckbox.setChecked(false);
    notifyStartCheckbox.setChecked(false);
    notifyOvertimeCheckbox.setChecked(false);
    notifyCloseGameCheckbox.setChecked(false);
    notifyRedzoneCheckbox.setChecked(false);
  }

  /**
   * Turns on only the switches the league shows. The start switch is turned on for a team, or for
   * a game whose start time is still ahead.
   */
  public void enableAll() {
    notifyEndCheckbox.setChecked(true);
    notifyPeriodsCheckbox.setChecked(true);
    notifyOvertimeCheckbox.setChecked(true);
    notifyCloseGameCheckbox.setChecked(true);
    if (!hidesScoreNotifications()) {
      notifyScoresCheckbox.setChecked(true);
    }
    if (supportsRedZone()) {
      notifyRedzoneCheckbox.setChecked(true);
    }
    if (alarmable instanceof Game && ((Game) alarmable).getStart().isAfterNow()) {
      notifyStartCheckbox.setChecked(true);
    } else if (alarmable instanceof Team) {
      notifyStartCheckbox.setChecked(true);
    }
  }

  /**
   * True when all six event switches are off and the start switch is either off or ignored because
   * the game's start time has passed.
   */
  private boolean isNoneSelected() {
    boolean removeAlarm = !notifyEndCheckbox.isChecked() && !notifyPeriodsCheckbox.isChecked() &&
        !notifyOvertimeCheckbox.isChecked() && !notifyCloseGameCheckbox.isChecked() &&
        !notifyRedzoneCheckbox.isChecked() && !notifyScoresCheckbox.isChecked();
    // the start notification only counts while the game has not begun
    if (!(alarmable instanceof Game) || !((Game) alarmable).getStart().isBeforeNow()) {
      removeAlarm = removeAlarm && !notifyStartCheckbox.isChecked();
    }
    return removeAlarm;
  }

  /**
   * Both values zero gives the at_game_start text. Otherwise, for example, hour position 1 and
   * minute position 6 give "1 hour 30 minutes" followed by before_game_start. With no hours the
   * minutes part gets no leading space.
   */
  private void updateStartLabel() {
    int minutes = minuteWheel.getCurrentItemPosition() * 5;
    int hours = hourWheel.getCurrentItemPosition();
    StringBuilder builder = new StringBuilder();
    if (minutes == 0 && hours == 0) {
      builder.append(getString(R.string.at_game_start));
    } else {
      if (hours > 0) {
        builder.append(hours).append(" ")
            .append(getActivity().getResources().getQuantityString(R.plurals.hours, hours));
      }
      if (minutes > 0) {
        if (builder.length() > 0) {
          builder.append(" ");
        }
        builder.append(minutes).append(" ")
            .append(getActivity().getResources().getQuantityString(R.plurals.minutes, minutes));
      }
      builder.append(" ").append(getString(R.string.before_game_start));
    }
    notifyStartCheckbox.setText(builder);
  }

}
