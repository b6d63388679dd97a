/*
 * Holds a football pregame matchup: per-side passing, rushing and receiving tables, offense and
 * defense tables, the l3 table, and weather.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MatchupNFL {

    private Stats home;
    private Stats away;
    private List<List<String>> off;
    private List<List<String>> def;
    private List<List<String>> l3;
    private Weather weather;

    public class Stats {
        public List<List<String>> pass;
        public List<List<String>> rush;
        public List<List<String>> rec;
    }


    /**
     * Requires both the off and def tables to be present and non-empty. The per-side stats and l3
     * are not consulted, so a matchup with only home and away tables reports no stats.
     */
    public boolean hasStats() {
        return off != null && !off.isEmpty() && def != null && !def.isEmpty();
    }

    public List<List<String>> getDef() {
        return def;
    }

    public List<List<String>> getOff() {
        return off;
    }
    public List<List<String>> getLast3() {
        return l3;
    }

    public Stats getHome() {
        return home;
    }
    public Stats getAway() {
        return away;
    }
    public Weather getWeather() {
        return weather;
    }
}
