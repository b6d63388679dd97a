/*
 * Holds a title, a subtitle and an enabled flag for one option row; the int constructor resolves a
 * string resource into the title before delegating.
 */
package com.pelrorex.schedules.library.ui;

import com.pelrorex.schedules.library.util.Util;

public class TitledOption
{
    private String title;
    private String subtitle;
    private boolean enabled;

    public TitledOption(String title, String subtitle, boolean enabled)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    public TitledOption(int titleId, String subtitle, boolean enabled)
    {
        this(Util.getString(titleId), subtitle, enabled);
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * This returns the subtitle, as there is no separate value field.
     */
    public String getValue()
    {
        return subtitle;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
