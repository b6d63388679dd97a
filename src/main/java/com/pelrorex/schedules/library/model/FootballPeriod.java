/*
 * Holds one period of a football line score: its label and the home and away points, boxed so that
 * a period with no score can stay null.
 */
package com.pelrorex.schedules.library.model;

public class FootballPeriod {

    String q;
    Integer h;
    Integer a;

    public String getLabel() {
        return q;
    }

    public Integer getAwayScore() {
        return a;
    }

    public Integer getHomeScore() {
        return h;
    }

    @Override
    public String toString() {
        return "FootballPeriod{" +
                "q='" + q + '\'' +
                ", h=" + h +
                ", a=" + a +
                '}';
    }
}
