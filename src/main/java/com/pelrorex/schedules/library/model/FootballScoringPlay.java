/*
 * Holds one scoring play: team short name, description, period label and score type, with a period
 * number derived from the label when none was supplied.
 */
package com.pelrorex.schedules.library.model;

public class FootballScoringPlay {

    int pn;
    String t;
    String d;
    String q;
    String s;

    public String getTeamShortName() {
        return t;
    }

    public String getDescription() {
        return d;
    }

    public String getPeriod() {
        return q;
    }

    public String getScoreType() {
        return s;
    }

    public int getPeriodNum() {
        // A value of 0 means unset, so the number is derived once from q and stored. "3rd Quarter"
        // gives 3, "Overtime" gives 5, and any other label gives 1. A null q makes the string
        // switch throw NullPointerException.
        if (pn == 0) {
            switch (q) {
                case "2nd Quarter":
                    pn = 2;
                    break;
                case "3rd Quarter":
                    pn = 3;
                    break;
                case "4th Quarter":
                    pn = 4;
                    break;
                case "Overtime":
                    pn = 5;
                    break;
                default:
                    pn = 1;
                    break;
            }
        }
        return pn;
    }

    @Override
    public String toString() {
        return "Play{" +
                "t='" + t + '\'' +
                ", d='" + d + '\'' +
                ", q='" + q + '\'' +
                ", s='" + s + '\'' +
                '}';
    }
}
