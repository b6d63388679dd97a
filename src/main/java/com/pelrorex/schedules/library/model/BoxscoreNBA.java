/*
 * Basketball boxscore: team stat rows, shared player stat headers, and player lists for home and
 * away.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import java.util.List;

public class BoxscoreNBA implements Boxscore {
    private List<List<String>> teams;
    private List<String> head;
    private List<BoxscorePlayer> home, away;

    @Override
    public List<List<String>> getTeamStats() {
        return teams;
    }

    public List<String> getPlayerStatsHeaders() {
        return head;
    }

    public List<BoxscorePlayer> getHomePlayers() {
        return home;
    }

    public List<BoxscorePlayer> getAwayPlayers() {
        return away;
    }

    /**
     * Needs headers and both rosters to be non-empty; one empty side makes this false.
     */
    public boolean hasPlayerStats() {
        return head != null && !head.isEmpty() && home != null && away != null && !home.isEmpty() && !away.isEmpty();
    }

    /**
     * Non-static inner class holding one player's name, position, stat cells and an active flag.
     */
    public class BoxscorePlayer {
        private String n, p;
        private List<String> s;
        private boolean a;

        public String getPosition() {
            return p;
        }

        public String getName() {
            return n;
        }

        public boolean isActive() {
            return a;
        }

        public List<String> getStats() {
            return s;
        }

        /**
         * Needs a non-empty name and at least one stat cell; position and the active flag are not
         * checked.
         */
        public boolean hasStats() {
            return !TextUtils.isEmpty(n) && s != null && !s.isEmpty();
        }
    }
}
