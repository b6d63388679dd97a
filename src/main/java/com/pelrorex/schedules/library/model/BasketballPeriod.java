/*
 * Score of one basketball period: its name and the home and away points.
 */
package com.pelrorex.schedules.library.model;

public class BasketballPeriod {
    private String q;
    private int h, a;

    public String getPeriodName() {
        return q;
    }

    public int getHomeScore() {
        return h;
    }

    public int getAwayScore() {
        return a;
    }
}
