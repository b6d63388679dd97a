/*
 * A conference with its name, short name and league id. The league and the divisions are loaded
 * lazily on first access and cached. The display name and the AP Top 25 check both depend on store
 * flags from StoreHelper.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.database.DivisionDataSource;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class Conference {
    private String name, short_name;
    private long id, league_id;
    private List<Division> divisions;
    private List<Team> teams;
    private League league;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public long getLeagueId() {
        return league_id;
    }

    public League getLeague() {
        // Loads the league once via League.getForId; a null result is fetched again on the next
        // call.
        if (league == null) league = League.getForId(league_id);
        return league;
    }

    public List<Division> getDivisions() {
        // Loads divisions from DivisionDataSource by id on first call and caches them.
        // hasDivisions reads only this cached field, so it is false until getDivisions has run.
        if (divisions == null) divisions = DivisionDataSource.getInstance().getDivisionsByConference(id);
        return divisions;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String short_name) {
        this.short_name = short_name;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares ids only; names and league are ignored.
        return o != null && o instanceof Conference && ((Conference) o).getId() == id;
    }

    public String getDisplayName() {
        // Baseball leagues and college-sport stores show the name unchanged. Otherwise the
        // localized conference word is appended unless the name already ends in "Conference":
        // "Eastern" becomes "Eastern" plus a space and that word.
        return getLeague().isBaseball() ? name : (StoreHelper.isCollegeSport() ? name : (name.endsWith("Conference") ? name : name + " " + SportsApp.getInstance().getString(R.string.conference)));
    }

    public List<Team> getTeams() {
        return teams;
    }

    public boolean isAPTop25() {
        // True only for id 137 in a CBB store or id 136 in a CFB store.
        return (StoreHelper.isCbb() && id == 137) || (StoreHelper.isCfb() && id == 136);
    }

    public boolean hasTeams() {
        return this.teams != null && !this.teams.isEmpty();
    }

    public boolean hasDivisions() {
        return this.divisions != null && !this.divisions.isEmpty();
    }
}
