/*
 * Shows only the scoring plays of a baseball game as a list with inning headers. Whenever the game
 * changes, onGameChanged filters the game's plays into scoringPlays and refreshes the whole list.
 * The create and bind methods then read that same list by position, both for play rows and for the
 * header shown above them. Headers are keyed by half-inning through getHeaderId.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.game.BaseballScoringPlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.List;

public class BaseballScoringPlaysAdapter extends GameBaseAdapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first onGameChanged, which getItemCount reports as zero rows.
     */
    private List<BaseballPlay> scoringPlays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onGameChanged() {
        // Built in a fresh list and assigned at once, so bind calls never see a partly filtered
        // list; a game with no scoring plays yields an empty list.
        List<BaseballPlay> scoring = new ArrayList<>();
        for (BaseballPlay play : game.getBaseballDetails().getPlays()) {
            if (play.isScore()) {
                scoring.add(play);
            }
        }
        scoringPlays = scoring;
        notifyDataSetChanged();
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_period, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of view_baseball_scoring_play must be a BaseballScoringPlayView, or this cast
        // throws.
        BaseballScoringPlayView view = (BaseballScoringPlayView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_baseball_scoring_play, parent, false);
        return new PlayViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.bindPlay(scoringPlays.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlayViewHolder holder = (PlayViewHolder) viewHolder;
        holder.bind(scoringPlays.get(position), game);
    }

    @Override
    public int getItemCount() {
        return scoringPlays == null ? 0 : scoringPlays.size();
    }

    @Override
    public long getHeaderId(int position) {
        BaseballPlay play = scoringPlays.get(position);
        // top and bottom halves of the same inning get separate headers
        int offset = "top".equals(play.getInningType()) ? 1000 : 2000;
        // For example, inning 3 gives 1003 in the top half and 2003 in the bottom; any inning type
        // other than "top" falls in the 2000 range.
        return offset + play.getInning();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            // Fills textView through BaseballScoringPlaysAdapter$HeaderViewHolder_ViewBinding.
            ButterKnife.bind(this, parent);
        }

        public void bindPlay(BaseballPlay play) {
            textView.setText(play.getInningDisplay());
        }
    }

    private static class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(BaseballScoringPlayView itemView) {
            super(itemView);
        }

        public void bind(BaseballPlay play, Game game) {
            ((BaseballScoringPlayView) itemView).bindPlay(play, game);
        }
    }
}
