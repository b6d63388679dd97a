/*
 * Shows a hockey game's scoring plays under period headers. onGameChanged points scoringPlays at
 * the list in the game's hockey detail and redraws the whole list. The create and bind methods
 * then look plays up by position for both rows and headers. Header and play holders are inner
 * classes, and the play holder hands the adapter's game to each HockeyScoringPlayView.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.HockeyScoringPlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class HockeyScoringPlaysAdapter extends GameBaseAdapter<RecyclerView.ViewHolder> {

    private List<HockeyScoringPlay> scoringPlays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onGameChanged() {
        // The list is used as returned, without copying or reordering, and a null one shows no
        // rows.
        scoringPlays = game.getHockeyDetail().getScoringPlays();
        notifyDataSetChanged();
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_period, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a HockeyScoringPlayView, or the cast throws.
        HockeyScoringPlayView view = (HockeyScoringPlayView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hockey_scoring_play, parent, false);
        return new PlayViewHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // The header is labelled from the numeric period, the same value that getHeaderId keys the
        // header on.
        holder.bindPeriod(scoringPlays.get(position).getPeriodNum());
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
        // Every position reports type 1, and onCreateViewHolder ignores the type, so all rows are
        // HockeyScoringPlayView holders.
        return 1;
    }

    @Override
    public long getHeaderId(int position) {
        HockeyScoringPlay play = scoringPlays.get(position);
        return play.getPeriodNum();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            // The theme section colour is fixed when the holder is created; rebinding only changes
            // the text.
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindPeriod(int period) {
            int textRes;
            // Values 1 to 5 pick the 1st, 2nd, 3rd, overtime and shootout strings; anything else,
            // for example 0, shows the first-period string.
            switch (period) {
                case 1:
                    textRes = R.string.hockey_period_1st;
                    break;
                case 2:
                    textRes = R.string.hockey_period_2nd;
                    break;
                case 3:
                    textRes = R.string.hockey_period_3rd;
                    break;
                case 4:
                    textRes = R.string.hockey_period_overtime;
                    break;
                case 5:
                    textRes = R.string.hockey_period_shootout;
                    break;
                default:
                    textRes = R.string.hockey_period_1st;
                    break;
            }
            textView.setText(textRes);
        }
    }


    class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(HockeyScoringPlayView itemView) {
            super(itemView);
        }

        /**
         * Reads the enclosing adapter's game, which is why this holder is not static.
         */
        public void bind(HockeyScoringPlay play) {
            ((HockeyScoringPlayView) itemView).bind(play, game);
        }
    }
}
