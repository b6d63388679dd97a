/*
 * Renders one row of a player stats table: a label from the first entry and one cell for each
 * later entry. Each cell is formatted by Util.formatStat with the matching statKeys entry, except
 * on highlighted header-style rows, which show the raw text. Cells in layout are reused across
 * calls; missing cells are inflated and extra cells removed, so the number of children follows the
 * stats list.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.Arrays;
import java.util.List;

public class PlayerStatsRow extends FrameLayout {
	@BindView(R.id.layout) ViewGroup layout;
	@BindView(R.id.label) TextView label;
	@BindView(R.id.border) View border;

	@BindColor(android.R.color.transparent) int rowColor;
	@BindColor(R.color.boxscore_header_dark) int headerDarkColor;
	@BindColor(R.color.boxscore_header_light) int headerLightColor;

	/**
	 * Keys listed here get a wider cell, weight 5 against 4 for every other key.
	 */
	private static final List<String> highlightedStats =
			Arrays.asList("ERA", "TOI", "AVG", "WHIP", "MIN", "FG", "FT", "IP");

	public PlayerStatsRow(Context context) {
		super(context);
	}

	public PlayerStatsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void setStats(List<String> stats, boolean highlight, List<String> statKeys, long leagueId) {
		// Null or empty stats leave the row unchanged.
		if (stats == null || stats.isEmpty()) {
			return;
		}

		setBackgroundColor(
				highlight
						? Settings.get().darkTheme()
						? headerDarkColor : headerLightColor
						: rowColor);
		border.setVisibility(highlight ? GONE : VISIBLE);

		label.setText(stats.get(0));
		label.setTypeface(Typeface.create(highlight ? "sans-serif-light" : "sans-serif-medium", Typeface.NORMAL));
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlight ? 12 : 13);

		TextView cell;

		// Stats index i maps to child i of layout and to statKeys index i, and child 0 is not
		// touched here. statKeys must be at least as long as stats.
		int i = 1;
		for (i = 1; i < stats.size(); i++) {
			if (layout.getChildCount() <= i) {
				LayoutInflater.from(getContext())
						.inflate(R.layout.view_player_stats_cell, layout, true);
			}

			final String statKey = statKeys.get(i);

			cell = (TextView) layout.getChildAt(i);
			cell.setText(highlight ? stats.get(i) : Util.formatStat(statKey, stats.get(i), leagueId));
			cell.setTypeface(Typeface.create(highlight ? "sans-serif-light" : "sans-serif", Typeface.NORMAL));
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlight ? 12 : 13);

			// Cells have width 0 and share the space by weight; for example, keys "IP" and "H"
			// split the width 5:4.
			float weight = 4;
			if (highlightedStats.contains(statKey)) {
				weight = 5;
			}
			cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
		}

		// After the loop i equals stats.size(). Example: five stats with seven children removes
		// children 6 and 5, leaving five.
		while (layout.getChildCount() > i) {
			layout.removeViewAt(layout.getChildCount() - 1);
		}
	}
}
