/*
 * Shows a football game's scoring plays grouped under period headers. onGameChanged takes the
 * scoring-play list from the game's football detail and refreshes everything. Rows and headers are
 * then bound from that list by position. The play holder is an inner class so that bind can pass
 * the adapter's game to each ScoringPlayView.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.ui.game.ScoringPlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class FootballScoringPlaysAdapter extends GameBaseAdapter<RecyclerView.ViewHolder> {

    private List<FootballScoringPlay> scoringPlays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createPeriodViewHolder(parent);
    }

    @Override
    public void onGameChanged() {
        // The game's list is held directly, not copied, and getItemCount treats a null one as
        // empty.
        scoringPlays = game.getFootballDetail().getScoringPlays();
        notifyDataSetChanged();
    }

    public PeriodViewHolder createPeriodViewHolder(ViewGroup parent) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_period, parent, false);
        return new PeriodViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a ScoringPlayView for this cast to succeed.
        ScoringPlayView view = (ScoringPlayView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_play, parent, false);
        return new PlayViewHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PeriodViewHolder holder = (PeriodViewHolder) viewHolder;
        // The header text is the play's period string, while getHeaderId groups by the numeric
        // period.
        holder.bindPeriod(scoringPlays.get(position).getPeriod());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlayViewHolder holder = (PlayViewHolder) viewHolder;
        holder.bind(scoringPlays.get(position));
    }

    @Override
    public int getItemCount() {
        return scoringPlays == null ? 0 : scoringPlays.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so all rows share one view type and onCreateViewHolder always
        // builds a ScoringPlayView.
        return 1;
    }

    @Override
    public long getHeaderId(int position) {
        FootballScoringPlay play = scoringPlays.get(position);
        return play.getPeriodNum();
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView textView;

        PeriodViewHolder(ViewGroup parent) {
            super(parent);
            // Fills textView through FootballScoringPlaysAdapter$PeriodViewHolder_ViewBinding.
            ButterKnife.bind(this, parent);
        }

        public void bindPeriod(String period) {
            textView.setText(period);
        }
    }


    private class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(ScoringPlayView itemView) {
            super(itemView);
        }

        /**
         * Reads the enclosing adapter's game, which is why this holder is not static.
         */
        public void bind(FootballScoringPlay play) {
            ((ScoringPlayView) itemView).bindPlay(play, game);
        }
    }
}
