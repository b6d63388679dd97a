/*
 * Batter data that BaseballGameDetail formats; getHits reads a missing hit count as 0.
 */
package com.pelrorex.schedules.library.model;

public class Batter {
    String name, position;
    Integer h, ab, hr;
    Float avg;

    protected int getHits() {
        return h == null ? 0 : h;
    }
}
