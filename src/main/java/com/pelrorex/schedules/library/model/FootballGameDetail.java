/*
 * Holds the football detail for one game: periods, timeouts, scoring plays, drives, matchup and
 * boxscore. It answers the GameDetail questions from these fields. Each has-check tests for null
 * and emptiness itself, so callers can ask first and then use getters that may return null.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import java.util.List;

public class FootballGameDetail implements GameDetail {

    List<FootballPeriod> periods;
    FootballTimeouts to;
    List<FootballScoringPlay> sp;
    List<FootballDrive> dr;
    MatchupNFL match;
    BoxscoreNFL box;

    public List<FootballDrive> getDrives() {
        return dr;
    }

    public List<FootballScoringPlay> getScoringPlays() {
        return sp;
    }

    public Integer getAwayTimeouts() {
        // Null when no timeouts object was set; otherwise the int count is boxed.
        return to == null ? null : to.a;
    }

    public Integer getHomeTimeouts() {
        return to == null ? null : to.h;
    }

    public List<FootballPeriod> getPeriods() {
        return periods;
    }

    public BoxscoreNFL getBoxscores() {
        return box;
    }

    public MatchupNFL getMatchup() {
        return match;
    }

    @Override
    public boolean hasWeather() {
        Weather w = getWeather();
        // Weather counts only with a blurb, and TextUtils.isEmpty treats a null blurb as empty.
        return w != null && !TextUtils.isEmpty(w.getBlurb());
    }

    @Override
    public Weather getWeather() {
        return match != null ? match.getWeather() : null;
    }

    @Override
    public boolean hasMatchupStats() {
        return match != null && match.hasStats();
    }

    @Override
    public boolean hasScoringPlays() {
        return sp != null && !sp.isEmpty();
    }

    @Override
    public boolean hasPlays() {
        // Plays are judged by the drives, since the plays sit inside each drive.
        return dr != null && !dr.isEmpty();
    }

    @Override
    public boolean hasBoxscoreStats() {
        return box != null && box.getTeamStats() != null && !box.getTeamStats().isEmpty();
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        // Returns null rather than an empty list when there are no team stats.
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }

    @Override
    public String toString() {
        return "FootballGameDetail{" +
                "periods=" + periods +
                ", to=" + to +
                ", sp=" + sp +
                ", d=" + dr +
                '}';
    }
}
