/*
 * Holds a hockey game's detail payload (periods, plays, scoring plays, boxscore and matchup rows)
 * and answers the GameDetail availability checks from it.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class HockeyGameDetail implements GameDetail {

    private List<HockeyPeriod> ls;
    private List<HockeyPlay> plays;
    private List<HockeyScoringPlay> sp;
    private BoxscoreNHL box;
    private List<List<String>> match;

    public List<HockeyPeriod> getPeriods() {
        return ls;
    }

    public List<HockeyPlay> getPlays() {
        return plays;
    }

    public List<HockeyScoringPlay> getScoringPlays() {
        return sp;
    }
    public BoxscoreNHL getBoxscore() {
        return box;
    }
    public List<List<String>> getMatchup() {
        return match;
    }

    /**
     * Hockey detail carries no weather, so hasWeather is always false and getWeather always
     * returns null.
     */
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
        return match != null && !match.isEmpty();
    }
    @Override
    public boolean hasScoringPlays() {
        return sp != null && !sp.isEmpty();
    }
    @Override
    public boolean hasPlays() {
        return plays != null && !plays.isEmpty();
    }
    /**
     * Stats count as present only when the boxscore exists and its team stats list is non-null and
     * non-empty. getBoxscoreTeamStats reuses this check and returns null otherwise.
     */
    @Override
    public boolean hasBoxscoreStats() {
        return box != null && box.getTeamStats() != null && !box.getTeamStats().isEmpty();
    }
    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }
}
