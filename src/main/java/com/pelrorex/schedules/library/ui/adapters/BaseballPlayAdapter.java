/*
 * Shows a game's baseball plays newest first, with a sticky header for each half inning.
 * onGameChanged copies the play list from the inherited game field, reverses it, and then either
 * announces new plays as an insertion at the top or refreshes the whole list. getHeaderId gives
 * every play in the same half inning the same id, so those plays sit under one header. The header
 * is bound from whichever play sits at the position it is asked for.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.game.BaseballPlayHeaderView;
import com.pelrorex.schedules.library.ui.game.BaseballPlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseballPlayAdapter extends StickyGameAdapter<RecyclerView.ViewHolder> {

    private List<BaseballPlay> plays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    protected void onGameChanged() {
        // The copy is reversed, not the game's own list, so the model keeps its original order.
        List<BaseballPlay> items = new ArrayList<>(game.getBaseballDetails().getPlays());
        Collections.reverse(items);

        // Newest plays come first, so new ones are inserted at the top
        boolean added = false;
        // An empty adapter has nothing to animate, so it skips to the full refresh below.
        if (getItemCount() > 0) {
            // Example: with 20 rows shown and 23 plays now, diff is 3. Row 0 is marked changed,
            // rows 1 to 3 are inserted, and rows 4 to 22 (19 rows) are marked changed.
            int diff = items.size() - getItemCount();
            plays = items;

            // When no plays were added (diff zero) or plays were removed (negative), the list
            // falls through to notifyDataSetChanged.
            if (diff > 0) {
                notifyItemChanged(0);
                notifyItemRangeInserted(1, diff);
                notifyItemRangeChanged(diff + 1, items.size() - diff - 1);
                added = true;
            }
        }

        if (!added) {
            plays = items;
            notifyDataSetChanged();
        }
    }

    public BaseballHeaderHolder createHeaderViewHolder(ViewGroup parent) {
        BaseballPlayHeaderView headerView = (BaseballPlayHeaderView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_baseball_play_header, parent, false);
        return new BaseballHeaderHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseballHeaderHolder headerHolder = (BaseballHeaderHolder) holder;
        headerHolder.bind(game, plays.get(position));
    }

    @Override
    public long getHeaderId(int position) {

        // Top and bottom halves of an inning get separate headers
        int offset = 0;
        if ("top".equals(plays.get(position).getInningType()))
            offset = 1000;
        else
            offset = 2000;


        return plays.get(position).getInning() + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseballPlayView view = (BaseballPlayView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_baseball_play, parent, false);
        return new BaseballPlayHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseballPlayHolder viewHolder = (BaseballPlayHolder) holder;
        viewHolder.bind(plays.get(position), game);
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    /**
     * The header names the batting side, which is the away team in the top half and the home team
     * otherwise.
     */
    static class BaseballHeaderHolder extends RecyclerView.ViewHolder {

        BaseballHeaderHolder(BaseballPlayHeaderView headerView) {
            super(headerView);
        }

        public void bind(Game game, BaseballPlay play) {
            Team team;
            if ("top".equals(play.getInningType()))
                team = game.getAwayTeam();
            else
                team = game.getHomeTeam();

            ((BaseballPlayHeaderView) itemView).setHeader(play.getInningDisplay(), team);
        }
    }

    private static class BaseballPlayHolder extends RecyclerView.ViewHolder {

        BaseballPlayHolder(BaseballPlayView itemView) {
            super(itemView);
        }

        public void bind(BaseballPlay play, Game game) {
            ((BaseballPlayView) itemView).bindPlay(play, game);
        }
    }
}
