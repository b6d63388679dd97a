/*
 * Builds a period-by-period score table for one game from three table rows: period labels go in
 * headerRow and scores go in awayRow and homeRow. setGame hides the table in the listed cases.
 * Otherwise it empties the rows, writes a blank header over the two team names and calls one
 * builder chosen by league. Each builder adds a header cell plus one away cell and one home cell
 * per column, so the three rows stay the same length and TableLayout aligns them. onFinishInflate
 * reduces the four bound colors to headerColor and cellColor, and it must run before setGame.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.BasketballPeriod;
import com.pelrorex.schedules.library.model.DetailMlb;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.FootballPeriod;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyGameDetail;
import com.pelrorex.schedules.library.model.HockeyPeriod;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class PeriodTableView extends TableLayout {
	@BindView(R.id.header_row) protected TableRow headerRow;
	@BindView(R.id.home_row) protected TableRow homeRow;
	@BindView(R.id.away_row) protected TableRow awayRow;

	@BindColor(R.color.period_table_header_dark) protected int tableHeaderDark;
	@BindColor(R.color.period_table_header_light) protected int tableHeaderLight;
	@BindColor(R.color.period_table_cell_dark) protected int tableCellDark;
	@BindColor(R.color.period_table_cell_light) protected int tableCellLight;

	/**
	 * Chosen from the light and dark bound colors by the theme. addHeaderCellColored and
	 * addTableCell apply these values with setTextColor, so they color the cell text, not the
	 * backgrounds.
	 */
	int cellColor;
	int headerColor;
	boolean darkTheme;

	public PeriodTableView(Context context) {
		super(context);
	}

	public PeriodTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);

		// The theme is read once, at inflation; this view does not re-read it for later setGame
		// calls.
		darkTheme = Settings.get().darkTheme();
		headerColor = darkTheme ? tableHeaderDark : tableHeaderLight;
		cellColor = darkTheme ? tableCellDark : tableCellLight;
	}

	/**
	 * Must be called after inflation, because it uses the bound rows and the colors picked in
	 * onFinishInflate. A repeat call rebuilds the table from empty rows.
	 */
	public void setGame(Game game) {
		// The table is hidden for a game that is scheduled with no live updates, is missing either
		// team, or is postponed or cancelled; in that case the rows keep whatever they already
		// held.
		if ((game.isScheduled() && !game.hasLiveUpdates()) ||
				game.getAwayTeam() == null ||
				game.getHomeTeam() == null ||
				game.isPostponed() ||
				game.isCancelled()) {
			setVisibility(GONE);
		} else {
			// MLB always uses the short name. Other leagues use the full name only when the
			// long-name setting is on, and getName otherwise.
			final String awayName = game.isMLB() ? game.getAwayTeam().getShortName()
					: Settings.get().showLongTeamNames() ? game.getAwayTeam().getFullName()
					: game.getAwayTeam().getName();

			final String homeName = game.isMLB() ? game.getHomeTeam().getShortName()
					: Settings.get().showLongTeamNames() ? game.getHomeTeam().getFullName()
					: game.getHomeTeam().getName();

			setVisibility(VISIBLE);

			// Clearing all three rows first keeps them the same length on repeat calls, so the
			// columns still line up.
			homeRow.removeAllViews();
			awayRow.removeAllViews();
			headerRow.removeAllViews();

			// An empty header cell sits above the team-name column, so the first period lands in
			// the second column of all three rows.
			addHeaderCell("", headerColor);
			final TextView awayCell = addTableCell(awayName, headerColor, false, Gravity.LEFT);
			awayCell.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
			awayCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			final TextView homeCell = addTableCell(homeName, headerColor, true, Gravity.LEFT);
			homeCell.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
			homeCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			// Stretching every column spreads the period columns across the full table width.
			setStretchAllColumns(true);

			// Leagues other than these four branches get only the name column.
			if (game.isMLB()) {
				addBaseballPeriods(game);
			} else if (game.isNFL() || game.isCFB()) {
				addFootballPeriods(game);
			} else if (game.isNBA() || game.isCBB()) {
				addBasketballPeriods(game);
			} else if (game.isNHL()) {
				addHockeyPeriods(game);
			}
		}
	}

	/**
	 * Baseball uses one column per inning, then R, H, E and HR columns whose values come from each
	 * side's detail rather than being summed here.
	 */
	private void addBaseballPeriods(Game game) {
		final BaseballGameDetail details = game.getBaseballDetails();

		final DetailMlb homeDetail = details == null ? null : details.getHome();
		final DetailMlb awayDetail = details == null ? null : details.getAway();

		// A missing detail becomes an empty array, so that side's inning cells are blank and its
		// totals show "-".
		final int[] homeInnings = homeDetail == null ? new int[0] : homeDetail.getInnings();
		final int[] awayInnings = awayDetail == null ? new int[0] : awayDetail.getInnings();

		// There are at least nine columns, and more when the away array is longer. Example: 11
		// away and 10 home entries give 11 columns, with a blank home cell in the 11th.
		final int inningCount = Math.max(9, awayInnings.length);
		for (int i = 0; i < inningCount; i++) {
			addHeaderCell(i + 1 + "", cellColor);
			addScoreCell(homeInnings.length > i ? homeInnings[i] + "" : " ", cellColor, true);
			addScoreCell(awayInnings.length > i ? awayInnings[i] + "" : " ", cellColor, false);
		}

		final String homeRuns = homeDetail == null ? "-" : homeDetail.getRuns() + "";
		final String awayRuns = awayDetail == null ? "-" : awayDetail.getRuns() + "";
		final String homeHits = homeDetail == null ? "-" : homeDetail.getHits() + "";
		final String awayHits = awayDetail == null ? "-" : awayDetail.getHits() + "";
		final String homeErrors = homeDetail == null ? "-" : homeDetail.getErrors() + "";
		final String awayErrors = awayDetail == null ? "-" : awayDetail.getErrors() + "";
		final String homeHR = homeDetail == null ? "-" : homeDetail.getHomeRuns() + "";
		final String awayHR = awayDetail == null ? "-" : awayDetail.getHomeRuns() + "";

		// Runs use the header color and the medium face to stand out from H, E and HR.
		addHeaderCell("R", headerColor).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		addScoreCell(homeRuns, headerColor, true).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		addScoreCell(awayRuns, headerColor, false).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

		addHeaderCell("H", cellColor);
		addScoreCell(homeHits, cellColor, true);
		addScoreCell(awayHits, cellColor, false);

		addHeaderCell("E", cellColor);
		addScoreCell(homeErrors, cellColor, true);
		addScoreCell(awayErrors, cellColor, false);

		addHeaderCell("HR", cellColor);
		addScoreCell(homeHR, cellColor, true);
		addScoreCell(awayHR, cellColor, false);
	}

	/**
	 * Football uses one column per period from the data, padded to four columns, followed by a
	 * total summed here.
	 */
	private void addFootballPeriods(Game game) {
		final FootballGameDetail details = game.getFootballDetail();

		int i = 0;
		int homeTotal = 0;
		int awayTotal = 0;
		if (details != null && details.getPeriods() != null) {
			for (FootballPeriod period : details.getPeriods()) {
				addHeaderCell(periodLabel(i + 1), cellColor);
				// A null score shows "-" and adds nothing to the total. Example: home scores 7,
				// null and 3 show "7", "-" and "3", and the total is 10.
				addScoreCell(period.getAwayScore() == null ? "-" : period.getAwayScore() + "", cellColor, false);
				addScoreCell(period.getHomeScore() == null ? "-" : period.getHomeScore() + "", cellColor, true);

				if (period.getHomeScore() != null) {
					homeTotal += period.getHomeScore();
				}

				if (period.getAwayScore() != null) {
					awayTotal += period.getAwayScore();
				}

				i++;
			}
		}

		// With fewer than four periods, the rest are filled with dashes; two periods add a 3rd and
		// a 4th column. A fifth period from the data is labeled OT by periodLabel.
		if (i < 4) {
			for (; i < 4; i++) {
				addHeaderCell(periodLabel(i + 1), cellColor);
				addScoreCell("-", cellColor, false);
				addScoreCell("-", cellColor, true);
			}
		}

		addHeaderCell("Tot", headerColor).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		addScoreCell(awayTotal + "", headerColor, false).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		addScoreCell(homeTotal + "", headerColor, true).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
	}

	/**
	 * Hockey takes labels and score strings from the data as they are, with no padding and no
	 * computed total; an empty or null score shows "-".
	 */
	private void addHockeyPeriods(Game game) {
		final HockeyGameDetail details = game.getHockeyDetail();
		if (details != null && details.getPeriods() != null) {
			for (HockeyPeriod period : details.getPeriods()) {
				String homeScore = TextUtils.isEmpty(period.getHome()) ? "-" : period.getHome();
				String awayScore = TextUtils.isEmpty(period.getAway()) ? "-" : period.getAway();
				TextView label = addHeaderCell(period.getLabel(), cellColor);
				TextView away = addScoreCell(awayScore, cellColor, false);
				TextView home = addScoreCell(homeScore, cellColor, true);

				// A data period labeled "T", or "total" in any letter case, is treated as the
				// total column and set in the medium face.
				if ("T".equals(period.getLabel()) || "total".equalsIgnoreCase(period.getLabel())) {
					label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
					away.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
					home.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
				}
			}
		}
	}

	/**
	 * Basketball uses the period names from the data, sums the scores here, and pads to two halves
	 * for CBB or to four periods otherwise.
	 */
	private void addBasketballPeriods(Game game) {
		final BasketballGameDetail details = game.getBasketballDetails();
		int i = 0;
		int homeTotal = 0;
		int awayTotal = 0;

		if (details != null && details.getPeriods() != null) {
			for (BasketballPeriod period : details.getPeriods()) {
				addHeaderCell(period.getPeriodName(), cellColor);
				addScoreCell(period.getAwayScore() + "", cellColor, false);
				addScoreCell(period.getHomeScore() + "", cellColor, true);

				homeTotal += period.getHomeScore();
				awayTotal += period.getAwayScore();
				i++;
			}
		}

		int maxPeriods = game.isCBB() ? 2 : 4;

		if (i < maxPeriods) {
			for (; i < maxPeriods; i++) {
				// Padding labels differ by league; CBB with one period adds "H2", while NBA with
				// three periods adds "4th".
				if (game.isCBB()) {
					addHeaderCell("H" + (i + 1), cellColor);
				} else {
					addHeaderCell(periodLabel(i + 1), cellColor);
				}
				addScoreCell("-", cellColor, false);
				addScoreCell("-", cellColor, true);
			}
		}

		addHeaderCell("Tot", headerColor).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		addScoreCell(awayTotal + "", headerColor, false).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		addScoreCell(homeTotal + "", headerColor, true).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
	}

	/**
	 * Callers pass the index plus one, so the value is at least 1: 1 to 4 give 1st to 4th, 5 gives
	 * OT, and 6 gives OT2.
	 */
	private String periodLabel(int period) {
		String label;
		if (period == 1) {
			label = "1st";
		} else if (period == 2) {
			label = "2nd";
		} else if (period == 3) {
			label = "3rd";
		} else if (period == 4) {
			label = "4th";
		} else if (period == 5) {
			label = "OT";
		} else {
			label = "OT" + (period - 4);
		}
		return label;
	}

	/**
	 * Header cells go into headerRow, centered, at 13sp.
	 */
	private TextView addHeaderCell(String text, int color) {
		return addHeaderCellColored(text, Gravity.CENTER, color);
	}

	private TextView addHeaderCellColored(String text, int gravity, int color) {
		final TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setGravity(gravity);
		headerRow.addView(textView);
		return textView;
	}

	/**
	 * The home flag picks homeRow or awayRow, so the order in which a builder adds its home and
	 * away cells does not matter.
	 */
	private TextView addScoreCell(String text, int color, boolean home) {
		return addTableCell (text, color, home, Gravity.CENTER);
	}

	/**
	 * Returns the new cell so callers can change its face or size after adding it.
	 */
	private TextView addTableCell(String text, int color, boolean home, int gravity) {
		final TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setGravity(gravity);
		if (home) {
			this.homeRow.addView(textView);
		} else {
			this.awayRow.addView(textView);
		}
		return textView;
	}
}
