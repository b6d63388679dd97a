/*
 * Holds one row of a per-period line score: the period label and the home and away values, all
 * kept as strings as parsed.
 */
package com.pelrorex.schedules.library.model;

public class HockeyPeriod {

    // short field names are the keys of the parsed data
    String l;
    String h;
    String a;

    public String getLabel() {
        return l;
    }

    public String getHome() {
        return h;
    }

    public String getAway() {
        return a;
    }

    @Override
    public String toString() {
        return "HockeyPeriod{" +
                "l='" + l + '\'' +
                ", h='" + h + '\'' +
                ", a='" + a + '\'' +
                '}';
    }
}
