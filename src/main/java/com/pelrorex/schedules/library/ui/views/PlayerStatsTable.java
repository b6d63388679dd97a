/*
 * Shows a table of string rows in a vertical list where some rows act as section headers. setData
 * stores the rows, the header row indexes and a league id, then has the adapter redraw. For each
 * position the adapter passes a PlayerStatsRow its row, whether it is a header, and the header of
 * its section. The adapter and layout manager are created in onFinishInflate, so setData relies on
 * inflation having finished first.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class PlayerStatsTable extends RecyclerView {

    private StatsAdapter adapter;
    private List<List<String>> rows;
    private List<Integer> headerPositions;
    private long leagueId;

    public PlayerStatsTable(Context context) {
        super(context);
    }

    public PlayerStatsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adapter = new StatsAdapter();
        setAdapter(adapter);

        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(List<List<String>> rows, List<Integer> headerPositions, long leagueId) {
        this.leagueId = leagueId;
        this.rows = rows;
        this.headerPositions = headerPositions;
        adapter.notifyDataSetChanged();
    }

    private class StatsAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_player_stats_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The cast holds only while view_player_stats_row inflates to a PlayerStatsRow at its
            // root.
            PlayerStatsRow row = ((PlayerStatsRow)holder.itemView);
            row.setStats(rows.get(position), headerPositions.contains(position), getHeaderValues(position), leagueId);
        }

        // Returns the header row of the section that contains the given position.
        private List<String> getHeaderValues(int position) {
            // Scans header indexes from last to first and takes the first one at or before the
            // position, so with headers [0, 5, 12] position 7 gets row 5. This relies on the
            // header list being in ascending order; row 0 is the fallback when no header precedes
            // the position.
            for (int i = headerPositions.size() - 1; i >= 0; i--) {
                if (headerPositions.get(i) <= position) {
                    return rows.get(headerPositions.get(i));
                }
            }
            return rows.get(0);
        }

        @Override
        public int getItemCount() {
            // Zero items until setData supplies rows, so the list can be attached and laid out
            // before any data arrives.
            return rows == null ? 0 : rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

}
