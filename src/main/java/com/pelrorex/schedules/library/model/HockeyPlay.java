/*
 * Holds one hockey play-by-play entry: clock, period label, description, label, team short name,
 * and score and penalty flags.
 */
package com.pelrorex.schedules.library.model;

public class HockeyPlay {

    // short field names are the keys of the parsed data
    private String c;
    private String q;
    private int p;
    private String d;
    private String l;
    private boolean s;
    private boolean pe;
    private String t;

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return q;
    }

    /**
     * When p is 0, the period label is mapped and cached in p: "1st" to "3rd" give 1 to 3, "OT"
     * gives 4 and "SO" gives 5. An unknown label leaves p at 0, so the mapping runs again on the
     * next call.
     */
    public int getPeriodNum() {
        if (p == 0) {
            if ("1st".equals(q)) {
                p = 1;
            } else if ("2nd".equals(q)) {
                p = 2;
            } else if ("3rd".equals(q)) {
                p = 3;
            } else if ("OT".equals(q)) {
                p = 4;
            } else if ("SO".equals(q)) {
                p = 5;
            }
        }

        return p;
    }

    public String getDescription() {
        return d;
    }

    public String getLabel() {
        return l;
    }

    public boolean isScore() {
        return s;
    }

    public boolean isPenalty() {
        return pe;
    }


    public String getTeamShortName() {
        return t;
    }
}
