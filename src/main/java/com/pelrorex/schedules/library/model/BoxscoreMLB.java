/*
 * Baseball boxscore: team stat rows, batter and pitcher tables for each side, and notable pitchers
 * keyed by string.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;
import java.util.Map;

public class BoxscoreMLB implements Boxscore {
    private List<List<String>> team;
    private BoxscorePlayer home, away;
    private Map<String, Pitcher> pitchers;

    @Override
    public List<List<String>> getTeamStats() {
        return team;
    }

    /**
     * BaseballGameDetail.hasBoxscoreStats depends on this check; an empty list counts as no stats.
     */
    public boolean hasTeamStats() {
        return team != null && !team.isEmpty();
    }

    public BoxscorePlayer getHomeStats() {
        return home;
    }

    public BoxscorePlayer getAwayStats() {
        return away;
    }

    public Map<String, Pitcher> getNotablePitchers() {
        return pitchers;
    }

    /**
     * Both null and empty maps count as no notable pitchers.
     */
    public boolean hasNotablePitchers() {
        return pitchers != null && !pitchers.isEmpty();
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing BoxscoreMLB. Each table is
     * a list of rows of string cells.
     */
    public class BoxscorePlayer {
        public List<List<String>> batter;
        public List<List<String>> pitcher;
    }
}
