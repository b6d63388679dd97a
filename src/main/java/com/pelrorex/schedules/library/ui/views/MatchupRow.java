/*
 * Displays one row of a side-by-side comparison: a center label with a value on the left and a
 * value on the right, styled either as a header or as a data row. ButterKnife binds the child
 * views and colors in onFinishInflate, so bind must only be called on an inflated instance. Each
 * call resets the typeface, background, border, drawables and (for full rows) the text, so one
 * view can show different rows in turn.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class MatchupRow extends FrameLayout {
	@BindView(R.id.left) TextView leftCol;
	@BindView(R.id.right) TextView rightCol;
	@BindView(R.id.label) TextView labelCol;
	@BindView(R.id.border) View border;

	@BindColor(android.R.color.transparent) int rowColor;
	@BindColor(R.color.boxscore_header_dark) int headerDarkColor;
	@BindColor(R.color.boxscore_header_light) int headerLightColor;

	public MatchupRow(Context context) {
		super(context);
	}

	public MatchupRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void bind(List<String> row, long leagueId) {
		// Optional fourth column: "-" marks a header row, "a" / "h" marks the away or home side
		final String marker = row.size() > 3 ? row.get(3) : "";
		final boolean isHeader = "-".equals(marker);

		final String typeface = isHeader ? "sans-serif-medium" : "sans-serif";
		labelCol.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
		rightCol.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
		leftCol.setTypeface(Typeface.create(typeface, Typeface.NORMAL));

		setBackgroundColor(isHeader
				? (Settings.get().darkTheme() ? headerDarkColor : headerLightColor)
				: rowColor);
		border.setVisibility(isHeader ? GONE : VISIBLE);

		// Rows with fewer than three entries skip the text update entirely.
		if (row.size() >= 3) {
			// A "|" splits the label over two lines, e.g. "Field|Goals" shows "Field" above
			// "Goals" with two lines allowed; the raw label, still containing "|", is the key
			// passed to formatStat.
			if (row.get(0).contains("|")) {
				labelCol.setMaxLines(2);
				labelCol.setText(row.get(0).replace("|", "\n"));
			} else {
				labelCol.setMaxLines(1);
				labelCol.setText(row.get(0));
			}
			leftCol.setText(Util.formatStat(row.get(0), row.get(1), leagueId));
			rightCol.setText(Util.formatStat(row.get(0), row.get(2), leagueId));
		}

		// Both sides always receive a drawable, the empty triangle when unmarked, so an arrow set
		// by an earlier bind is cleared.
		final int leftDrawable = "a".equals(marker) ? R.drawable.triangle_right
				: R.drawable.triangle_none;
		final int rightDrawable = "h".equals(marker) ? R.drawable.triangle_left
				: R.drawable.triangle_none;

		leftCol.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), leftDrawable), null, null, null);
		rightCol.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getContext(), rightDrawable), null);
	}
}
