/*
 * Lists the navigation menu entries and supplies each entry's title string and icon drawable from
 * app resources. getTitle covers six entries and returns an empty string for the rest, including
 * the header and per-league standings entries. getIcon has its own drawable for five entries;
 * every other entry, All included, falls back to a baseball icon for group products or else to the
 * menu icon of the league currently selected in AppState.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

public enum MenuItem
{
    All,
    News,
    Standings,
    Rankings,
    Settings,
    TeamAlerts,
    GameFilter,
    ShowHeader,
    CustomizeHeader,

    StandingsNHL,
    StandingsNFL,
    StandingsNBA,
    StandingsMLB;

    public String getTitle()
    {
        switch(this)
        {
            case All:
                return SportsApp.getInstance().getString(R.string.menu_all_games);

            case News:
                return SportsApp.getInstance().getString(R.string.menu_news);

            case Settings:
                return SportsApp.getInstance().getString(R.string.menu_settings);

            case TeamAlerts:
                return SportsApp.getInstance().getString(R.string.menu_team_favorites_alerts);

            case GameFilter:
                return SportsApp.getInstance().getString(R.string.menu_game_filter);

            case Standings:
                return SportsApp.getInstance().getString(R.string.menu_team_standings);
        }

        // Entries without a case, such as Rankings, ShowHeader and the Standings variants, get an
        // empty title rather than null.
        return "";
    }

    public Drawable getIcon(Context context)
    {
        switch(this)
        {
            case News:
                return AppCompatResources.getDrawable(context, R.drawable.menu_news);

            case Settings:
                return AppCompatResources.getDrawable(context, R.drawable.menu_settings);

            case TeamAlerts:
                return AppCompatResources.getDrawable(context, R.drawable.menu_favorite);

            case GameFilter:
                return AppCompatResources.getDrawable(context, R.drawable.menu_filter);

            case Standings:
                return AppCompatResources.getDrawable(context, R.drawable.menu_standings);
        }

        // All and every other unmatched entry end here, so unless the build is a group product
        // AppState must already have a selected league.
        return AppCompatResources.getDrawable(context, StoreHelper.isGroupProduct() ? R.drawable.menu_baseball : AppState.getInstance().getSelectedLeague().getMenuIcon());
    }
}
