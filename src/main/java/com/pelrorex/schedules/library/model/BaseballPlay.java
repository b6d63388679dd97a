/*
 * One play-by-play entry stored in short field names. The getters turn these into the inning, the
 * count, the outs, a scoring flag and text chosen by language.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.util.Util;

public class BaseballPlay {
    private String he, de;
    private int i, s, o, b;
    private String it, h, d;
    private boolean sp;
    private String t;

    public int getInning() {
        return i;
    }

    public String getInningType() {
        return it;
    }

    /**
     * Any inning type other than "top", null included, reads as "Bottom of the". With i = 3 and
     * "top", the result is "Top of the 3" followed by Util.getOrdinalSuffix(3).
     */
    public String getInningDisplay() {
        return ("top".equals(it) ? "Top of the " : "Bottom of the ") + i + Util.getOrdinalSuffix(i);
    }

    /**
     * Spanish or Portuguese picks the de and he fields; every other language gets d and h.
     */
    public String getDescription() {
        return Util.isSpanishOrPortuguese() ? de : d;
    }

    public String getTitle() {
        return Util.isSpanishOrPortuguese() ? he : h;
    }

    public int getBalls() {
        return b;
    }

    public int getStrikes() {
        return s;
    }

    public int getOuts() {
        return o;
    }

    public boolean isScore() {
        return sp;
    }

    /**
     * True only when t is exactly "e".
     */
    public boolean isEvent() {
        return "e".equals(t);
    }
}
