/*
 * One row of a standings list, holding a text, a row Type, an optional team and a table position,
 * plus a public sortOrder that setSortOrder sets and then returns this for chaining.
 */
package com.pelrorex.schedules.library.ui;

import com.pelrorex.schedules.library.model.Team;

public class StandingsItem
{
    public enum Type
    {
        HeaderLeft,
        Header,
        TeamData,
        Team,
        Conference,
        Space
    }

    private String text;
    private Type type;
    private Team team;
    private int position;
    public int sortOrder;

    public StandingsItem(String text, Type type, int position)
    {
        this.text = text;
        this.type = type;
        this.position = position;
    }

    public StandingsItem(String text, Type type)
    {
        this(text, type, 0);
    }

    public StandingsItem(Team team, int position)
    {
        // A position above zero prefixes the name with a rank, e.g. position 3 gives "3." followed
        // by the modified team name; zero or below adds no prefix.
        this((position > 0 ? position + "." : "") + team.getNameModified(), Type.Team, position);

        this.team = team;
    }

    public StandingsItem setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
        return this;
    }

    public String getText()
    {
        return text;
    }

    public Type getType()
    {
        return type;
    }

    public Team getTeam()
    {
        return team;
    }

    /**
     * Returns whether a positive position value was given.
     */
    public boolean hasPosition()
    {
        // Zero is the default from the two-argument constructor, so rows built that way report no
        // position.
        return position > 0;
    }
}
