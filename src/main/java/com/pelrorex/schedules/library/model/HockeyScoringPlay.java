/*
 * Holds one hockey scoring-play entry with its clock, period label, description and team short
 * name.
 */
package com.pelrorex.schedules.library.model;

public class HockeyScoringPlay {

    // short field names are the keys of the parsed data
    private String c;
    private String p;
    private int pn;
    private String d;
    private String t;

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return p;
    }

    public String getDescription() {
        return d;
    }

    public String getTeamShortName() {
        return t;
    }

    /**
     * Same lazy mapping as HockeyPlay: a pn of 0 is filled from the label, so "OT" gives 4, and pn
     * stays 0 for an unknown label.
     */
    public int getPeriodNum() {
        if (pn == 0) {
            if ("1st".equals(p)) {
                pn = 1;
            } else if ("2nd".equals(p)) {
                pn = 2;
            } else if ("3rd".equals(p)) {
                pn = 3;
            } else if ("OT".equals(p)) {
                pn = 4;
            } else if ("SO".equals(p)) {
                pn = 5;
            }
        }

        return pn;
    }

}
