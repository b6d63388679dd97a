/*
 * Holds one football play, with its period, description, down and distance, clock, yard line and
 * gain, and decides whether it scored. isScoringPlay reads StoreHelper.isCfb to choose between two
 * keyword sets.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import com.pelrorex.schedules.library.util.StoreHelper;

public class FootballPlay {

    String q;
    String d;
    String dd;
    String c;
    String yl;
    String tg;
    String n;
    int g;
    /**
     * Public so it can be set directly; nothing in this class reads it.
     */
    public int driveIdx;

    public String getDownAndDistance() {
        return dd;
    }

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return q;
    }

    public String getDescription() {
        return d;
    }

    public int getOverallGain() {
        return g;
    }

    public String getNote() {
        return n;
    }

    public String getYardLine() {
        return yl;
    }

    public String getToGo() {
        return tg;
    }

    /**
     * One football league (StoreHelper.isCfb) matches keywords in the note, which must be present,
     * the other in the description; both need a non-empty description.
     */
    public boolean isScoringPlay() {
        boolean scoringPlay;
        if (StoreHelper.isCfb()) {
            scoringPlay = !TextUtils.isEmpty(d) && n != null && (n.contains("TOUCHDOWN")
                    || n.contains("FIELD GOAL") || n.contains("SAFETY") || n.contains("FG")
                    || n.contains("CONVERSION") || n.contains("2 PT"));
        } else {
            // Matching is case-sensitive, so only the upper-case keywords count.
            scoringPlay = !TextUtils.isEmpty(d) && (d.contains("TOUCHDOWN")
                    || d.contains("GOOD") || d.contains("ATTEMPT SUCCEEDS") || d.contains("SAFETY"));
        }
        return scoringPlay;
    }

    public String getPeriodOrdinal() {
        // Maps "Q1" through "Q4" to ordinals, so "Q3" gives "3rd". Any other label, or null, is
        // returned unchanged.
        return "Q1".equals(q) ? "1st" : "Q2".equals(q) ? "2nd" : "Q3".equals(q) ? "3rd" : "Q4".equals(q) ? "4th" : q;
    }
}
