package com.pelrorex.schedules.library.ui;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Ranks;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.scores.results.R;

/**
 * One row in the filter list, built either from a model object or from a bare Type; the
 * constructor used decides which fields get set.
 */
public class FilterItem
{
    /**
     * FilterItem types
     */
    public enum Type
    {
        All,
        League,
        Team,
        Conference,
        Division,
        Collapsible,
        FavoriteTeams,
        Rankings,
        Blurb,
    }

    /**
     * Type of this FilterItem
     */
    protected Type type;

    /**
     * Text label to be displayed in list.
     */
    protected String label;

    /**
     * Backing Object (Team, Conference, Division, League, etc) this FilterItem represents.
     */
    private Object item;

    /**
     * Whether item can be selected or not.
     */
    private boolean selectable;

    /**
     * Whether item is a child ie position within list is nested within another item.
     */
    private boolean child;

    /**
     * Create FilterItem for specified Object (Team, Conference, Division, League, etc).
     *
     * @param item Object (Team, Conference, Division, League, etc) this FilterItem represents.
     * @param selectable Whether item can be selected or not
     */
    public FilterItem(Object item, boolean selectable)
    {
        this.item = item;
        this.selectable = selectable;

        // Any object that is not a Team, Conference, Division or League leaves type and label
        // null, so callers must not rely on either for such items.
        if(item instanceof Team)
        {
            this.type = Type.Team;
            // The label is fixed when the item is built, so a later change to the long-names
            // setting shows only in newly built items.
            this.label = (Settings.get().showLongTeamNames() ? ((Team) item).getFullName() : ((Team) item).getName());
        }
        else if(item instanceof Conference)
        {
            this.type = Type.Conference;
            this.label = ((Conference) item).getName();
        }
        else if(item instanceof Division)
        {
            this.type = Type.Division;
            this.label = ((Division) item).getName();
        }
        else if(item instanceof League)
        {
            this.type = Type.League;
            this.label = ((League) item).getShortName();
        }
    }

    /**
     * Create FilterItem for specific FilterItem Type.
     *
     * @param type FilterItem Type (All, FavoriteTeams, Rankings, etc).
     * @param selectable Whether item can be selected or not
     */
    public FilterItem(Type type, boolean selectable)
    {
        this.type = type;
        this.selectable = selectable;

        // Only All, FavoriteTeams and Rankings get a label here; every other Type leaves label
        // null, and subclasses such as CollapsibleFilterItem assign it themselves.
        switch(type)
        {
            case All:
                this.label = SportsApp.getInstance().getString(R.string.filter_all_games);
                break;

            case FavoriteTeams:
                this.label = SportsApp.getInstance().getString(R.string.filter_favorite_teams);
                break;

            case Rankings:
                // The Rankings label follows whether the current Ranks data has CFP rankings, read
                // once at construction.
                this.label = SportsApp.getInstance().getString(Ranks.get().hasCFP() ? R.string.filter_cfp : R.string.filter_ap);
                break;
        }
    }

    /**
     * Returns Object (Team, Conference, Division, League, etc) this FilterItem represents.
     * @return Object (Team, Conference, Division, League, etc) this FilterItem represents.
     */
    public Object getItem()
    {
        return item;
    }

    /**
     * Returns FilterItem Type (All, Team, Conference, Division, League, etc) this FilterItem represents.
     * @return FilterItem Type (All, Team, Conference, Division, League, etc) this FilterItem represents.
     */
    public Type getType()
    {
        return type;
    }

    /**
     * Returns whether item can be selected or not.
     * @return Whether item can be selected or not.
     */
    public boolean isSelectable()
    {
        return selectable;
    }

    /**
     * Returns whether item is a child ie position within list is nested within another item.
     * @return Whether item is a child ie position within list is nested within another item.
     */
    public boolean isChild()
    {
        return child;
    }

    /**
     * Sets item as a child ie position within list is nested within another item.
     */
    public void setChild()
    {
        this.child = true;
    }

    /**
     * Text label to be displayed in list.
     * @return Text label to be displayed in list.
     */
    public String getLabel()
    {
        return label;
    }
}
