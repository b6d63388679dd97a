/*
 * Draws a baseball diamond with the inning, the count and outs, and which bases hold runners.
 * After inflation, onFinishInflate binds the child views through ButterKnife, picks dark or light
 * drawables for the field and the three base markers, and shrinks the status text on narrow
 * screens. setStatus then updates the text and base visibility from a GameStatus. It needs those
 * bound views, so it must be called only after inflation.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.scores.results.R;

public class BaseballFieldView extends LinearLayout {

	@BindView(R.id.field_top_status)
	TextView topStatus;
	@BindView(R.id.field_bottom_status)
	TextView bottomStatus;
	@BindView(R.id.base_1)
	ImageView base1;
	@BindView(R.id.base_2)
	ImageView base2;
	@BindView(R.id.base_3)
	ImageView base3;

	public BaseballFieldView(Context context) {
		super(context);
	}

	public BaseballFieldView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseballFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills the @BindView fields through BaseballFieldView_ViewBinding; until this runs they
		// are null.
		ButterKnife.bind(this);
		// The theme is read once, so a later theme change shows only after the view is inflated
		// again.
		boolean darkTheme = Settings.get().darkTheme();
		((ImageView) findViewById(R.id.field_image)).setImageDrawable(AppCompatResources.getDrawable(getContext(), darkTheme ? R.drawable.baseball_field_dark : R.drawable.baseball_field_light));
		base1.setImageDrawable(AppCompatResources.getDrawable(getContext(), darkTheme ? R.drawable.baseball_field_1 : R.drawable.baseball_field_1_light));
		base2.setImageDrawable(AppCompatResources.getDrawable(getContext(), darkTheme ? R.drawable.baseball_field_2 : R.drawable.baseball_field_2_light));
		base3.setImageDrawable(AppCompatResources.getDrawable(getContext(), darkTheme ? R.drawable.baseball_field_3 : R.drawable.baseball_field_3_light));

		// When screenWidth is 800 or less the texts drop to 13sp and 12sp; larger widths keep the
		// sizes from the layout.
		if (DisplayUtils.screenWidth <= 800) {
			topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
	}

	public void setStatus(GameStatus status, boolean animated) {
		// A single space is shown when the count is hidden, that is when outs is null or 3.
		String bottomStatusText = " ";
		// The null check comes first, so a null outs value is never unboxed for the comparison
		// with 3.
		if (status.getOuts() != null && status.getOuts() != 3) {
			// For 2 balls and 1 strike this gives "2-1" followed by two spaces and the outs text
			// from getOutsDisplay.
			bottomStatusText = status.getBalls() + "-" + status.getStrikes() + "  " + status.getOutsDisplay();
		}
		topStatus.setText(status.getInning());
		bottomStatus.setText(bottomStatusText);

		// Bases are numbered 1 to 3; an empty base is GONE rather than INVISIBLE.
		base1.setVisibility(status.runnerOnBase(1) ? VISIBLE : GONE);
		base2.setVisibility(status.runnerOnBase(2) ? VISIBLE : GONE);
		base3.setVisibility(status.runnerOnBase(3) ? VISIBLE : GONE);
	}
}
