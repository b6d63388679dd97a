/*
 * Enumerates the selectable theme colours, each pairing a string resource for its display name, a
 * colour resource and a lowercase value string. Display names and colours are resolved from the
 * application context on every call, while getValue returns the stored string.
 */
package com.pelrorex.schedules.library.ui;

import android.support.v4.content.ContextCompat;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public enum ThemeColor
{
    Black(R.string.black, R.color.theme_black, "black"),
    Red(R.string.red, R.color.theme_red, "red"),
    Blue(R.string.blue, R.color.theme_blue, "blue"),
    Green(R.string.green, R.color.theme_green, "green"),
    Orange(R.string.orange, R.color.theme_orange, "orange"),
    Brown(R.string.brown, R.color.theme_brown, "brown"),
    Pink(R.string.pink, R.color.theme_pink, "pink"),
    Purple(R.string.purple, R.color.theme_purple, "purple"),
    Teal(R.string.teal, R.color.theme_teal, "teal"),
    Gold(R.string.gold, R.color.theme_gold, "gold");

    /**
     * label and color hold resource ids, not text or ARGB values.
     */
    private int label;
    private int color;
    private String value;

    ThemeColor(int label, int color, String value)
    {
        this.label = label;
        this.color = color;
        this.value = value;
    }

    public String getDisplayName()
    {
        return Util.getString(label);
    }

    public int getColor()
    {
        return ContextCompat.getColor(SportsApp.getInstance(), this.color);
    }

    public String getValue()
    {
        return value;
    }
}
