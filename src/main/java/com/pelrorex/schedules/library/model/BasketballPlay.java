/*
 * One basketball play: period number, clock, text, team, home flag and scoring flag. Two methods
 * format the period number as a label.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.util.Util;

public class BasketballPlay {
    private int q;
    private String c, d, t;
    private boolean h, s;

    public int getQuarter() {
        return q;
    }

    public String getClock() {
        return c;
    }

    public String getDescription() {
        return d;
    }

    public String getTeam() {
        return t;
    }

    public boolean isHome() {
        return h;
    }

    /**
     * q 1 to 4 gives "Q1" to "Q4", 5 gives "OT", 6 gives "OT2" and 7 gives "OT3"; 0 gives "Q0".
     */
    public String getQuarterShort() {
        return q < 5 ? "Q" + q : q == 5 ? "OT" : "OT" + (q - 4);
    }

    /**
     * q 0 gives "", 1 to 4 gives the number with its ordinal suffix, 5 gives "OT", and 6 gives
     * "2", the suffix of 2, then " OT".
     */
    public String getQuarterDisplay() {
        return (q == 0 ? "" : (q < 5 ? q + Util.getOrdinalSuffix(q) : (q == 5 ? "OT" : (q - 4 + Util.getOrdinalSuffix(q - 4) + " OT"))));
    }

    public boolean isScore() {
        return s;
    }
}
