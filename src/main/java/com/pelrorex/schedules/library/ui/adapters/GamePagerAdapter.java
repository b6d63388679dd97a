/*
 * Provides the tabs of one game's detail pager. The league sets the layout: CBB gets plays and
 * stats, NBA gets matchup, plays and stats, and every other league gets matchup, plays, scores and
 * stats. getItem, getPageTitle and getCount must keep the same position order. positionCounter,
 * reset through resetPositionCounter, decides in getItemPosition whether an existing fragment
 * refreshes its view now or is only marked dirty.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.ui.fragments.game.GameChildFragment;
import com.pelrorex.schedules.library.ui.fragments.game.MatchupFragment;
import com.pelrorex.schedules.library.ui.fragments.game.PlaysFragment;
import com.pelrorex.schedules.library.ui.fragments.game.ScoresFragment;
import com.pelrorex.schedules.library.ui.fragments.game.StatsFragment;
import com.pelrorex.schedules.scores.results.R;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class GamePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    // Counts getItemPosition calls; only resetPositionCounter(true) sets it back to zero.
    private int positionCounter;

    private Game game;
    private Context context;

    public GamePagerAdapter(Game game, Context context, FragmentManager fm) {
        super(fm);

        this.game = game;
        this.context = context;
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        // exceptions thrown while finishing the update are only logged
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            Log.e("GamePagerAdapter", "finishUpdate: ", e);
        }
    }

    @Override
    public Fragment getItem(int position) {

        GameChildFragment fragment;
        // The default arms mean any position past the first maps to stats, even positions beyond
        // getCount.
        if (game.getLeagueId() == League.CBB) {
            switch (position) {
                case 0:
                    fragment = PlaysFragment.newInstance();
                    break;
                default:
                    fragment = StatsFragment.newInstance();
                    break;
            }
        } else if (game.getLeagueId() == League.NBA) {
            switch (position) {
                case 0:
                    fragment = MatchupFragment.newInstance();
                    break;
                case 1:
                    fragment = PlaysFragment.newInstance();
                    break;
                default:
                    fragment = StatsFragment.newInstance();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = MatchupFragment.newInstance();
                    break;
                case 1:
                    fragment = PlaysFragment.newInstance();
                    break;
                case 2:
                    fragment = ScoresFragment.newInstance();
                    break;
                default:
                    fragment = StatsFragment.newInstance();
                    break;
            }
        }

        return fragment;
    }

    // lets the next position lookups update the fragments' views again
    public void resetPositionCounter(boolean reset) {
        if (reset) {
            positionCounter = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {

        // Assumes every fragment in this pager is a GameChildFragment.
        GameChildFragment gameFragment = (GameChildFragment) object;
        if (gameFragment != null) {
            // the first getCount() lookups update their views, later ones are only marked dirty
            if (positionCounter < getCount()) {
                gameFragment.updateView(true);
            } else {
                gameFragment.markDirty();
            }
        }
        positionCounter++;
        // The inherited PagerAdapter result keeps each fragment at its position instead of
        // recreating it.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Must match the number of switch arms in getItem and getPageTitle for each league.
        return game.getLeagueId() == League.CBB ? 2 : game.getLeagueId() == League.NBA ? 3 : 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        if (game.getLeagueId() == League.CBB) {
            switch (position) {
                case 0:
                    title = context.getString(R.string.game_tab_plays);
                    break;
                default:
                    title = context.getString(R.string.game_tab_stats);
                    break;
            }
        } else if (game.getLeagueId() == League.NBA) {
            switch (position) {
                case 0:
                    title = context.getString(R.string.game_tab_matchup);
                    break;
                case 1:
                    title = context.getString(R.string.game_tab_plays);
                    break;
                default:
                    title = context.getString(R.string.game_tab_stats);
                    break;
            }
        } else {
            // MLB and NHL each get their own label for the scores tab; every other league uses the
            // generic one.
            int scoresLabel = game.getLeagueId() == League.MLB ? R.string.game_tab_scores_mlb
                                  : game.getLeagueId() == League.NHL ? R.string.game_tab_scores_nhl : R.string.game_tab_scores;
            switch (position) {
                case 0:
                    // MLB games show the preview title on the first tab; other leagues show
                    // matchup.
                    title = game.isMLB() ? context.getString(R.string.game_tab_preview) : context.getString(R.string.game_tab_matchup);
                    break;
                case 1:
                    title = context.getString(R.string.game_tab_plays);
                    break;
                case 2:
                    title = context.getString(scoresLabel);
                    break;
                default:
                    title = context.getString(R.string.game_tab_stats);
                    break;
            }
        }

        return title;
    }
}
