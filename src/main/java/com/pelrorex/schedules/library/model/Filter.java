/*
 * Keeps the user's current schedule filter, a Type plus a numeric value, as one shared instance.
 * get() loads it through BucketDataSource on first use, and save() writes it back. The two
 * favorite checks combine the stored type with AppState, so a FavoriteTeams or FavoriteLeagues
 * filter counts only while the user follows at least one team or league.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.database.BucketDataSource;
import com.pelrorex.schedules.library.AppState;

public class Filter extends Bucket {

    /**
     * Filled lazily by get(). Setters change this instance in memory only, until save() is called.
     */
    private static Filter instance;

    public static Filter get() {
        if (instance == null) {
            instance = BucketDataSource.getInstance().getBucket(Filter.class);
        }
        return instance;
    }

    public static void save() {
        get().saveBucket();
    }

    @Override
    public Class getBucketClass() {
        return Filter.class;
    }

    public enum Type {
        None,
        League,
        Conference,
        Division,
        Team,
        Rankings,
        FavoriteTeams,
        FavoriteLeagues, AllLeagues
    }

    private Type filterType = Type.None;
    /**
     * Read together with filterType. None of the type checks in this class look at it.
     */
    private long filterValue;

    public Filter() {
    }

    public Type getFilterType() {
        return filterType;
    }

    public void setFilterType(Type filterType) {
        this.filterType = filterType;
    }

    public long getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(long filterValue) {
        this.filterValue = filterValue;
    }

    public boolean isFavoriteTeams() {
        // Returns false when no favorite teams are followed, even if the stored type is
        // FavoriteTeams.
        boolean favoriteTeamsFollowed = AppState.getInstance().hasFavoriteTeams();
        return getFilterType() == Type.FavoriteTeams && favoriteTeamsFollowed;
    }

    public boolean isFavoriteLeagues() {
        // Likewise false when no leagues are followed, whatever the stored type.
        return getFilterType() == Type.FavoriteLeagues && AppState.getInstance().hasFollowedLeagues();
    }

    public boolean isLeagueFilter() {
        return getFilterType() == Type.League;
    }

    public boolean isConferenceFilter() {
        return getFilterType() == Type.Conference;
    }

    public boolean isRankingFilter() {
        return getFilterType() == Type.Rankings;
    }

    public boolean isDivisionFilter() {
        return getFilterType() == Type.Division;
    }

    public boolean isTeamFilter() {
        return getFilterType() == Type.Team;
    }

    public boolean isNoFilter() {
        return getFilterType() == Type.None;
    }

    @Override
    public String toString() {
        return "Filter{" +
                ", filterValue=" + filterValue +
                ", filterType=" + filterType +
                '}';
    }
}
