/*
 * Lists every play of a basketball game, newest first, under period headers. onGameChanged copies
 * and reverses the game's plays into plays and signals the RecyclerView; the create and bind
 * methods then read plays by position for rows and headers. The header holder is an inner class
 * because its labels come from getQuarterLabel, which reads the adapter's game.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BasketballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.game.BasketballPlayView;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballPlaysAdapter extends StickyGameAdapter<RecyclerView.ViewHolder> {

    private List<BasketballPlay> plays;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onGameChanged() {
        // Copied before reversing, so the game's own list keeps its order.
        List<BasketballPlay> newList = new ArrayList<>(game.getBasketballDetails().getPlays());
        Collections.reverse(newList);

        // newest plays come first; animate plays added at the top when possible
        boolean animated = false;
        // getItemCount still reads the old list here, so diff is the number of new plays; plays is
        // replaced only after this.
        if (getItemCount() > 0) {
            int diff = newList.size() - getItemCount();
            plays = newList;
            if (diff > 0) {
                animated = true;
                // Example: 10 plays before and 13 now gives diff 3, so row 0 is refreshed, rows 1
                // to 3 are inserted and the 9 rows from 4 onward are refreshed.
                notifyItemChanged(0);
                notifyItemRangeInserted(1, diff);
                notifyItemRangeChanged(diff + 1, newList.size() - diff - 1);
            }
        }
        // Taken on first load, when the count is unchanged and when it shrank; the list is then
        // redrawn in full.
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
        BasketballPlayView view = (BasketballPlayView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_basketball_play, parent, false);
        return new PlayViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.bindQuarter(plays.get(position).getQuarter());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlayViewHolder holder = (PlayViewHolder) viewHolder;
        holder.bind(plays.get(position), game);
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Plays in the same quarter return the same ID, which the header is keyed on.
        return plays.get(position).getQuarter();
    }

    private String getQuarterLabel(Integer quarter) {
        // Quarters 0 and 1 both read as the first period. College games have halves, so 4 gives
        // "Overtime 2"; otherwise quarters run to 4, so 6 gives "Overtime 2". A null quarter
        // throws on unboxing.
        if (game.isCBB()) {
            if (quarter == 1 || quarter == 0)
                return "1st Half";
            if (quarter == 2)
                return "2nd Half";
            if (quarter == 3)
                return "Overtime";
            return "Overtime " + (quarter - 2);
        } else {
            if (quarter == 1 || quarter == 0)
                return "1st Quarter";
            if (quarter == 2)
                return "2nd Quarter";
            if (quarter == 3)
                return "3rd Quarter";
            if (quarter == 4)
                return "4th Quarter";
            if (quarter == 5)
                return "Overtime";
            return "Overtime " + (quarter - 4);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView textView;

        HeaderViewHolder(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            // The theme section colour is applied once when the holder is created, not on each
            // bind.
            textView.setBackgroundColor(Settings.get().getThemeSectionColor());
        }

        public void bindQuarter(Integer quarter) {
            textView.setText(getQuarterLabel(quarter));
        }
    }

    private static class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(BasketballPlayView itemView) {
            super(itemView);
        }

        public void bind(BasketballPlay play, Game game) {
            ((BasketballPlayView) itemView).bindPlay(play, game);
        }
    }
}
