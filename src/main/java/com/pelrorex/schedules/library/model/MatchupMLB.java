/*
 * Holds a baseball pregame matchup: home and away stat tables for starters, batting order and
 * bullpen, plus optional weather.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MatchupMLB {

    private Stats home;
    private Stats away;
    private Weather weather;

    public class Stats {
        public List<List<String>> starter;
        public List<List<String>> order;
        public List<List<String>> bullpen;

        /**
         * A side counts as empty when its starter table is missing, whatever the order or bullpen
         * tables hold.
         */
        public boolean isEmpty() {
            return starter == null;
        }
    }


    /**
     * True when at least one side has a starter table.
     */
    public boolean hasStats() {
        return (home != null && !home.isEmpty()) || (away != null && !away.isEmpty());
    }

    public Stats getHome() {
        return home;
    }

    public Stats getAway() {
        return away;
    }

    public boolean hasWeather() {
        return weather != null;
    }

    public Weather getWeather() {
        return weather;
    }
}
