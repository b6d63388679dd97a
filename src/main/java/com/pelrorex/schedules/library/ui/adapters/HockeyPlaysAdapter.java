/*
 * Lists all plays of a hockey game, newest first, under period headers. onGameChanged copies and
 * reverses the plays from the game's hockey detail, then signals the RecyclerView, animating when
 * plays were only added. Rows and headers bind from the resulting list by position. Headers hold a
 * theme-coloured TextView whose text comes from a fixed period-to-string mapping.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.HockeyPlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HockeyPlaysAdapter extends StickyGameAdapter<RecyclerView.ViewHolder> {
    private List<HockeyPlay> plays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    protected void onGameChanged() {
        // Reversal works on a copy, leaving the game's list in its order.
        List<HockeyPlay> newList = new ArrayList<>(game.getHockeyDetail().getPlays());
        Collections.reverse(newList);

        // newest plays come first; animate plays added at the top when possible
        boolean animated = false;
        // diff is taken against the old count before plays is replaced; with 20 old plays and 22
        // new, row 0 is updated, rows 1 and 2 are inserted and the 19 rows from 3 on are updated.
        if (getItemCount() > 0) {
            int diff = newList.size() - getItemCount();
            plays = newList;
            if (diff > 0) {
                animated = true;
                notifyItemChanged(0);
                notifyItemRangeInserted(1, diff);
                notifyItemRangeChanged(diff + 1, newList.size() - diff - 1);
            }
        }
        // Covers the empty starting list and any update that keeps or lowers the count, which get
        // a full refresh.
        if (!animated) {
            plays = newList;
            notifyDataSetChanged();
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_period, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HockeyPlayView view = (HockeyPlayView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hockey_play, parent, false);
        return new PlayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((PlayViewHolder) viewHolder).bind(plays.get(position), game);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // The header takes the numeric period of the play at this position, the same value
        // getHeaderId returns.
        holder.bindPeriod(plays.get(position).getPeriodNum());
    }

    @Override
    public long getHeaderId(int position) {
        HockeyPlay play = plays.get(position);
        return play.getPeriodNum();
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            // The colour is read once from Settings when the holder is built.
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindPeriod(int period) {
            int textRes;
            // Periods 1 to 3 map to their own strings, 4 to overtime and 5 to shootout; any other
            // value, such as 0 or 6, falls back to the first-period string.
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

    private static class PlayViewHolder extends RecyclerView.ViewHolder {
        PlayViewHolder(HockeyPlayView itemView) {
            super(itemView);
        }

        /**
         * The game is passed in, so this holder can stay static.
         */
        public void bind(HockeyPlay play, Game game) {
            ((HockeyPlayView) itemView).bind(play, game);
        }
    }
}
