/*
 * One team's baseball line: runs, hits, errors and home runs, plus the int array that getInnings
 * returns.
 */
package com.pelrorex.schedules.library.model;

public class DetailMlb {
    private int h, r, e, hr;
    private int[] in;

    public int getRuns() {
        return r;
    }

    public int getHits() {
        return h;
    }

    public int getHomeRuns() {
        return hr;
    }

    public int getErrors() {
        return e;
    }

    public int[] getInnings() {
        return in;
    }
}
