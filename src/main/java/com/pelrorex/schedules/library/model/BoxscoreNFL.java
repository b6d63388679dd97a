/*
 * Football boxscore: team stat rows, plus stat tables for each side grouped by category.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BoxscoreNFL implements Boxscore {
    private List<List<String>> teams;
    private Stats home, away;

    /**
     * Non-static inner class; each field is one category's table of string rows, and any of them
     * can be null.
     */
    public class Stats {
        public List<List<String>> pass;
        public List<List<String>> rush;
        public List<List<String>> rec;
        public List<List<String>> punt;
        public List<List<String>> pret;
        public List<List<String>> kret;
        public List<List<String>> kick;
        public List<List<String>> def;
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
