/*
 * Turns app actions into named analytics events with string attribute maps and sends each one
 * through sendEvent, which reports it to both backends. Public track and log methods build a fresh
 * map per call, often filling game fields through addGameDetails, so no state is shared between
 * calls; setUserId alone goes to Crashlytics directly. Attribute values are strings, with booleans
 * rendered through string concatenation as "true" or "false".
 */
package com.pelrorex.schedules.library.util;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Alarmable;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    /**
     * Booleans go through the string overload as "on" or "off", keyed by the setting name.
     */
    public static void logSetting(String setting, boolean value) {
        logSetting(setting, value ? "on" : "off");
    }

    public static void logSetting(String setting, String value) {
        Map<String, String> extra = new HashMap<>();
        extra.put(setting, value);
        sendEvent("Setting", extra);
    }

    public static void trackFirstOpen(String entryPoint) {
        Map<String, String> extra = new HashMap<>();
        extra.put("store", entryPoint);
        sendEvent("First Open", extra);
    }

    public static void trackNotificationSettings(Alarmable alarmable) {
        Map<String, String> extra = new HashMap<>();
        Alarm alarm = alarmable.getAlarm();
        // Game Start is put with a null value when unset rather than left out, while the four
        // flags after it are always present as "true" or "false".
        extra.put("Game Start", alarm.getGameStart() == null ? null : alarm.getGameStart() + "");
        extra.put("Period End", alarm.hasPeriodEndNotification() + "");
        extra.put("Game End", alarm.hasGameEndNotification() + "");
        extra.put("Overtime", alarm.hasOvertimeNotification() + "");
        extra.put("Close Game", alarm.hasCloseGameNotification() + "");
        // Stays empty when the alarmable is neither a Game nor a Team, so the event is then sent
        // with an empty name and only the five shared attributes.
        String eventType = "";
        if (alarmable instanceof Game) {
            eventType = "Notification Game";
            Game game = (Game) alarmable;
            addGameDetails(extra, game);
            // Score alerts are reported for every league except pro and college basketball, and
            // red zone alerts only for pro and college football; the team branch below applies the
            // same rule through the league's sport.
            if (!game.isNBA() && !game.isCBB()) {
                extra.put("Scores", alarm.hasScoreNotification() + "");
            }
            if (game.isNFL() || game.isCFB()) {
                extra.put("Redzone", alarm.hasRedZoneNotification() + "");
            }
        } else if (alarmable instanceof Team) {
            eventType = "Notification Team";
            Team team = (Team) alarmable;
            extra.put("Team", team.getShortName());
            if (!team.getLeague().isBasketball()) {
                extra.put("Scores", alarm.hasScoreNotification() + "");
            }
            if (team.getLeague().isFootball()) {
                extra.put("Redzone", alarm.hasRedZoneNotification() + "");
            }
        }
        sendEvent(eventType, extra);
    }

    public static void trackNotificationOpen(Game game) {
        HashMap<String, String> extra = new HashMap<>();
        addGameDetails(extra, game);
        sendEvent("Notification Open", extra);
    }

    public static void trackLinkTap(String url) {
        Map<String, String> extra = new HashMap<>();
        extra.put("link", url);
        sendEvent("Link Tap", extra);
    }

    /**
     * The team name goes under either an "Added" or a "Removed" key, so each event carries exactly
     * one attribute.
     */
    public static void trackFavoriteTeam(String sname, boolean added) {
        Map<String, String> extra = new HashMap<>();
        if (added) {
            extra.put("Added", sname);
        } else {
            extra.put("Removed", sname);
        }
        sendEvent("Favorite Team", extra);
    }

    public static void trackGameView(Game game) {
        HashMap<String, String> extra = new HashMap<>();
        addGameDetails(extra, game);
        sendEvent("Game View", extra);
    }

    public static void trackGameViewTab(Game game, String tabName) {
        Map<String, String> extra = new HashMap<>();
        extra.put("Tab", tabName);
        sendEvent("Game View Tab", extra);
    }

    public static void trackGameListFilter(String type) {
        Map<String, String> extra = new HashMap<>();
        extra.put("filter", type);
        sendEvent("Game List", extra);
    }

    /**
     * A screen view is a plain event named after the screen with " Screen" appended, so "Scores"
     * becomes "Scores Screen", and it has no attributes.
     */
    public static void trackScreen(String screenName) {
        logEvent(screenName + " Screen");
    }

    /**
     * A null game adds nothing; for a non-null game the status is always added, while a missing
     * home or away team just omits that key.
     */
    private static void addGameDetails(Map<String, String> extra, Game game) {
        if (game != null) {
            extra.put("Game Status", gameStatusOf(game));
            if (game.getHomeTeam() != null) {
                extra.put("Home Team", game.getHomeTeam().getShortName());
            }
            if (game.getAwayTeam() != null) {
                extra.put("Away Team", game.getAwayTeam().getShortName());
            }
        }
    }

    public static void logEvent(String name) {
        sendEvent(name, null);
    }

    // Reports the event to both Flurry and Answers
    private static void sendEvent(String name, Map<String, String> extra) {
        // A null map, as from logEvent, sends the bare name; otherwise Flurry takes the map as is
        // and each entry is copied into an Answers custom attribute.
        if (extra == null) {
            FlurryAgent.logEvent(name);
            Answers.getInstance().logCustom(new CustomEvent(name));
        } else {
            FlurryAgent.logEvent(name, extra);
            CustomEvent crashlyticsEvent = new CustomEvent(name);
            for (String key : extra.keySet()) {
                crashlyticsEvent.putCustomAttribute(key, extra.get(key));
            }
            Answers.getInstance().logCustom(crashlyticsEvent);
        }
    }

    private static String gameStatusOf(Game game) {
        // Live games report "In Progress" whatever their stored status string says.
        return game.hasLiveUpdates() ? "In Progress" : game.getStatus();
    }

    public static void setUserId(String id) {
        Crashlytics.setUserIdentifier(id);
    }
}
