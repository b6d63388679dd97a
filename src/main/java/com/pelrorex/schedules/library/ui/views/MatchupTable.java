package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrorex.schedules.scores.results.R;

import java.util.List;

/**
 * Vertical list of MatchupRow items over a list of string rows. All rows share one league id.
 */
public class MatchupTable extends RecyclerView {
	private RowAdapter adapter;
	private List<List<String>> rows;
	private long leagueId;

	public MatchupTable(Context context) {
		super(context);
	}

	public MatchupTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The adapter exists only after inflation, so setData must not be called on a view
		// built in code before this runs.
		adapter = new RowAdapter();
		setAdapter(adapter);
		setLayoutManager(new LinearLayoutManager(getContext()));
	}

	/**
	 * Keeps the list by reference and rebinds every row. A null list shows no rows.
	 */
	public void setData(List<List<String>> matchups, long leagueId) {
		this.rows = matchups;
		this.leagueId = leagueId;
		adapter.notifyDataSetChanged();
	}

	private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Anonymous subclass because RecyclerView.ViewHolder is abstract. The layout's root
			// must be a MatchupRow, or the cast in onBindViewHolder fails.
			return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_matchup_row, parent, false)) { };
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final MatchupRow row = (MatchupRow) holder.itemView;
			row.bind(rows.get(position), leagueId);
		}

		@Override
		public int getItemCount() {
			return MatchupTable.this.rows == null ? 0 : MatchupTable.this.rows.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Single view type: every row comes from the same layout.
			return 0;
		}
	}
}
