/*
 * Carries one drive of a football game, read in with short field names and exposed through
 * descriptive getters along with the drive's list of plays.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class FootballDrive {

    int num;
    /**
     * Boxed so the yardage can be absent, while the int fields default to 0.
     */
    Integer y;
    int n;
    String t;
    String tm;
    String q;
    String r;
    String sy;
    String ey;

    /**
     * Start and end quarters are numbers, while q holds the period as text.
     */
    int sq;
    int eq;
    String st;
    String et;

    List<FootballPlay> plays;

    public int getDriveNumber() {
        return num;
    }

    public Integer getYards() {
        return y;
    }

    public int getNumberOfPlays() {
        return n;
    }

    public String getTime() {
        return t;
    }

    public String getTeam() {
        return tm;
    }

    public String getPeriod() {
        return q;
    }

    public String getResult() {
        return r;
    }

    public String getStartYardLine() {
        return sy;
    }

    public String getEndYardLine() {
        return ey;
    }

    public int getStartQuarter() {
        return sq;
    }

    public int getEndQuarter() {
        return eq;
    }

    public String getStartTime() {
        return st;
    }

    public String getEndTime() {
        return et;
    }

    public List<FootballPlay> getPlays() {
        return plays;
    }
}
