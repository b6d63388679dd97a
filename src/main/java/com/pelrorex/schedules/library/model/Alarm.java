/*
 * Alarm holds one set of notification choices, keyed by compoundId. compoundId is "game_<id>" or
 * "team_<id>", which getAlarmable parses to find its Game or Team lazily. save writes the alarm to
 * AlarmDataSource and to AppState's alarm map, or falls back to remove when nothing is selected.
 * For a game, save schedules or cancels the start alarm and passes each flag to
 * Util.updatePushNotification. For a team, save copies its choices onto the alarm of every game in
 * a window of days, and remove deletes those game alarms again.
 */
package com.pelrorex.schedules.library.model;

import android.util.Log;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class Alarm {
    private static final String TAG = "Alarm";

    private String compoundId;
    /**
     * Null means no start notification; hasGameStartNotification and hasAnyNotification both test
     * for null.
     */
    private Integer gameStart; //in minutes
    private boolean score, gameEnd, periodEnd, overtime, closeGame, leadChange, redZone;
    /**
     * Excluded from serialization. When it is null, getAlarmable rebuilds it from compoundId.
     */
    private transient Alarmable alarmable;

    public Alarm(Alarmable alarmable) {
        this.alarmable = alarmable;
        this.compoundId = alarmable.getAlarmId();
    }

    /**
     * Leaves alarmable null; getAlarmable resolves it later from the id prefix.
     */
    public Alarm(String compoundId) {
        this.compoundId = compoundId;
    }

    /**
     * Copies every setting but not compoundId or alarmable, so a team alarm can push its choices
     * onto a game alarm while the game keeps its own identity.
     */
    public void updateFrom(Alarm other) {
        gameStart = other.gameStart;
        score = other.score;
        gameEnd = other.gameEnd;
        periodEnd = other.periodEnd;
        overtime = other.overtime;
        closeGame = other.closeGame;
        leadChange = other.leadChange;
        redZone = other.redZone;
    }

    public void setAlarmable(Alarmable alarmable) {
        this.alarmable = alarmable;
    }

    public String getCompoundId() {
        return compoundId;
    }

    public Integer getGameStart() {
        return gameStart;
    }

    public boolean hasGameStartNotification() {
        return gameStart != null;
    }

    /**
     * Returns the minutes past the hour in five-minute steps: gameStart 95 gives 95 % 60 = 35, and
     * 35 / 5 = 7.
     */
    public int getGameStartMinutes() {
        if (gameStart == null) return 0;
        return (gameStart % 60) / 5;
    }

    /**
     * Whole hours of the offset: gameStart 95 gives 1.
     */
    public int getGameStartHours() {
        if (gameStart == null) return 0;
        return gameStart / 60;
    }

    public void setGameStart(Integer gameStart) {
        this.gameStart = gameStart;
    }

    public boolean hasScoreNotification() {
        return score;
    }

    public void setScoreNotification(boolean score) {
        this.score = score;
    }

    public boolean hasGameEndNotification() {
        return gameEnd;
    }

    public void setGameEndNotification(boolean gameEnd) {
        this.gameEnd = gameEnd;
    }

    public boolean hasPeriodEndNotification() {
        return periodEnd;
    }

    public void setPeriodEndNotification(boolean periodEnd) {
        this.periodEnd = periodEnd;
    }

    public boolean hasOvertimeNotification() {
        return overtime;
    }

    public void setOvertimeNotification(boolean overtime) {
        this.overtime = overtime;
    }

    public boolean hasCloseGameNotification() {
        return closeGame;
    }

    public void setCloseGameNotification(boolean closeGame) {
        this.closeGame = closeGame;
    }

    public boolean hasLeadChangeNotification() {
        return leadChange;
    }

    public void setLeadChangeNotification(boolean leadChange) {
        this.leadChange = leadChange;
    }

    public boolean hasRedZoneNotification() {
        return redZone;
    }

    public void setRedZoneNotification(boolean redZone) {
        this.redZone = redZone;
    }

    public boolean hasAnyNotification() {
        return periodEnd || gameEnd || score || gameStart != null || overtime || leadChange || closeGame || redZone;
    }

    public void save() {
        save(false);
    }

    /**
     * Without any selected notification and without force, or when getAlarmable is neither a Game
     * nor a Team (instanceof on null is false), this falls through to remove. With force, an alarm
     * is saved even with every flag off.
     */
    public void save(boolean force) {
        if (hasAnyNotification() || force) {
            if (getAlarmable() instanceof Game) {
                save((Game) alarmable);
                return;
            } else if (getAlarmable() instanceof Team) {
                save((Team) alarmable);
                return;
            }
        }
        remove();
    }

    /**
     * A team alarm looks up the team's games from yesterday over 16 days. For each game with an
     * alarm, it disables that game's notifications and drops the alarm from AppState. The game
     * alarms and the team's own alarm are then deleted in one deleteAlarms call. An alarm whose
     * target cannot be resolved is still deleted by its id.
     */
    public void remove() {
        Log.d(TAG, "remove " + compoundId);
        if (getAlarmable() instanceof Team) {
            List<Game> games = GameDataSource.getInstance().getTeamGamesForDays((Team) alarmable, LocalDate.now().minusDays(1), 16);
            List<String> alarmsToRemove = new ArrayList<>();
            for (Game game : games) {
                if (game.getAlarm() != null) {
                    Util.disableGameNotifications(game);
                    alarmsToRemove.add(game.getAlarm().getCompoundId());
                    AppState.getInstance().getAlarms().remove(game.getAlarm().getCompoundId());
                }
            }
            alarmsToRemove.add(getCompoundId());
            AlarmDataSource.getInstance().deleteAlarms(alarmsToRemove);
            AppState.getInstance().getAlarms().remove(getCompoundId());
        } else if (getAlarmable() instanceof Game) {
            Util.disableGameNotifications((Game) alarmable);
            AlarmDataSource.getInstance().deleteAlarm(getCompoundId());
            AppState.getInstance().getAlarms().remove(getCompoundId());
        } else {
            AlarmDataSource.getInstance().deleteAlarm(getCompoundId());
            AppState.getInstance().getAlarms().remove(getCompoundId());
        }
    }

    /**
     * Persists first, then schedules the start alarm only for a non-negative offset on a game that
     * has not started; otherwise it cancels any scheduled one. Each flag goes with a key made of a
     * prefix and the game id, so score on game 42 gives "game_scores_42". The red-zone key is sent
     * only for NFL or CFB games, and leadChange is not sent here.
     */
    private void save(Game game) {
        Log.d(TAG, "save " + compoundId);
        AlarmDataSource.getInstance().saveAlarm(this);
        AppState.getInstance().getAlarms().put(getCompoundId(), this);
        if (gameStart != null && gameStart >= 0 && !game.hasStarted()) {
            GameAlarmManager.getInstance().scheduleAlarm(game, gameStart);
        } else {
            GameAlarmManager.getInstance().cancelAlarm(game);
        }
        Util.updatePushNotification(score, "game_scores_" + game.getId());
        Util.updatePushNotification(gameEnd, "game_end_" + game.getId());
        Util.updatePushNotification(periodEnd, "game_period_" + game.getId());
        Util.updatePushNotification(overtime, "game_ot_" + game.getId());
        Util.updatePushNotification(closeGame, "game_close_" + game.getId());
        if (game.isNFL() || game.isCFB()) {
            Util.updatePushNotification(redZone, "game_redzone_" + game.getId());
        }
    }

    /**
     * For each team game from yesterday over 15 days, this reuses the game's alarm or creates one,
     * copies this alarm's settings onto it, then calls save(Game) directly. Because save(Game) is
     * called directly, game alarms are written even when every flag is off, instead of being
     * removed.
     */
    private void save(Team team) {
        Log.d(TAG, "save " + compoundId);
        AlarmDataSource.getInstance().saveAlarm(this);
        AppState.getInstance().getAlarms().put(getCompoundId(), this);
        List<Game> games = GameDataSource.getInstance().getTeamGamesForDays(team, LocalDate.now().minusDays(1), 15);
        for (Game game : games) {
            // A new Alarm takes its compoundId from the game's getAlarmId.
            Alarm alarm = game.getAlarm() != null ? game.getAlarm() : new Alarm(game);
            alarm.updateFrom(this);
            alarm.save(game);
        }
        Analytics.trackNotificationSettings(team);
    }

    /**
     * Ids with any other prefix leave the field null. A lookup that returns null also leaves it
     * null, so the next call tries again.
     */
    public Alarmable getAlarmable() {
        if (alarmable == null && compoundId != null) {
            if (compoundId.startsWith("game_")) {
                alarmable = GameDataSource.getInstance().getGameById(Util.parseLongOrNull(compoundId.substring("game_".length())));
            } else if (compoundId.startsWith("team_")) {
                alarmable = TeamDataSource.getInstance().findById(Util.parseLongOrNull(compoundId.substring("team_".length())));
            }
        }
        return alarmable;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "compoundId='" + compoundId + '\'' +
                ", gameStart=" + gameStart +
                ", score=" + score +
                ", gameEnd=" + gameEnd +
                ", periodEnd=" + periodEnd +
                ", overtime=" + overtime +
                ", closeGame=" + closeGame +
                ", leadChange=" + leadChange +
                ", redZone=" + redZone +
                '}';
    }
}
