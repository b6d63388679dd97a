/*
 * Hockey boxscore: team stat rows, plus skater and goalie tables for each side.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BoxscoreNHL implements Boxscore {
    private List<List<String>> teams;
    private Stats home, away;

    /**
     * Non-static inner class holding one side's two tables.
     */
    public class Stats {
        public List<List<String>> skater;
        public List<List<String>> goalie;
    }

    @Override
    public List<List<String>> getTeamStats() {
        return teams;
    }

    public Stats getHomeStats() {
        return home;
    }

    public Stats getAwayStats() {
        return away;
    }
}
