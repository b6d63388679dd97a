/*
 * Basketball detail for one game: periods, plays, boxscore and matchup rows. It meets GameDetail
 * by reporting no weather and no scoring plays, and tests the other content for null and empty.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BasketballGameDetail implements GameDetail {
    private List<BasketballPeriod> periods;
    private List<BasketballPlay> pbp;
    private BoxscoreNBA box;
    private List<List<String>> match;

    public List<BasketballPeriod> getPeriods() {
        return periods;
    }

    public List<BasketballPlay> getPlays() {
        return pbp;
    }

    public BoxscoreNBA getBoxscore() {
        return box;
    }

    public List<List<String>> getMatchup() {
        return match;
    }

    @Override
    public boolean hasWeather() {
        return false;
    }

    @Override
    public Weather getWeather() {
        return null;
    }

    @Override
    public boolean hasMatchupStats() {
        // The matchup counts only when it is present and has at least one row.
        return match != null && !match.isEmpty();
    }

    @Override
    public boolean hasPlays() {
        return pbp != null && !pbp.isEmpty();
    }

    @Override
    public boolean hasScoringPlays() {
        return false;
    }

    @Override
    public boolean hasBoxscoreStats() {
        // Checks that the boxscore exists and that its team stats are non-null and non-empty.
        return box != null && box.getTeamStats() != null && !box.getTeamStats().isEmpty();
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        // Null whenever hasBoxscoreStats is false.
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }
}
