/*
 * Holds one division's data: its ids, names, teams, and the ids of its league and conference. The
 * League is looked up from league_id the first time it is asked for and then cached.
 * getDisplayName uses that league's sport to choose a label.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class Division {

    private long id;
    private String name;
    private String short_name;
    private long league_id;
    private long conference_id;
    private List<Team> teams;
    private League league;
    private String conferenceShortName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public League getLeague() {
        // Looks the league up once and keeps it, so a later setLeagueId does not change the cached
        // league.
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getConferenceId() {
        return conference_id;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public String getConferenceShortName() {
        return conferenceShortName;
    }

    public void setConferenceShortName(String conferenceShortName) {
        this.conferenceShortName = conferenceShortName;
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

    public void setConferenceId(long conference_id) {
        this.conference_id = conference_id;
    }

    public String getDisplayName() {
        // Baseball shows the short name. Other sports cut the name at its first " Division", so
        // "Atlantic Division" gives "Atlantic", and names without it are shown whole.
        return getLeague().isBaseball() ? short_name :
                name.contains(" Division") ? name.substring(0, name.indexOf(" Division")) : name;
    }

    public boolean hasTeams() {
        // Null and an empty list both count as having no teams.
        return teams != null && !teams.isEmpty();
    }
}
