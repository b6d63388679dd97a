/*
 * One row in a baseball play-by-play list, with a title, a description, a background that marks
 * scoring plays, and a one-pixel bottom border. Every constructor resolves the theme colors and
 * the border paint up front. onFinishInflate binds the two text views. bindPlay fills them and
 * picks the background from those stored colors.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class BaseballPlayView extends FrameLayout {

	/**
	 * Resolved once at construction from the dark theme setting.
	 */
	private int backgroundColor;
	private int scoreBackgroundColor;
	private Paint paint;
	private boolean darkTheme;

	@BindView(R.id.title)
	TextView titleView;
	@BindView(R.id.description)
	TextView descriptionView;

	public BaseballPlayView(Context context) {
		super(context);
		initColors();
	}

	public BaseballPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors();
	}

	public BaseballPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initColors();
	}

	/**
	 * Runs in the constructor, before the children exist, so it uses only the context and
	 * settings.
	 */
	private void initColors() {
		paint = new Paint();

		darkTheme = Settings.get().darkTheme();
		backgroundColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_item_background_dark : R.color.game_item_background_light);
		scoreBackgroundColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.score_background_dark : R.color.score_background_light);
		paint.setColor(ContextCompat.getColor(getContext(), darkTheme ? R.color.nfl_tab_dark : R.color.game_period_table_border_light));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void bindPlay(BaseballPlay play, Game game) {
		descriptionView.setText(play.getDescription());
		// Event plays show the title alone; other plays add a second line with the out count.
		if (play.isEvent()) {
			titleView.setText(play.getTitle());
		}
		else {
			String title = play.getTitle();
			// 0 outs gives "No outs", 1 gives "1 Out", and 2 gives "2 Outs".
			String outsText = play.getOuts() == 0 ?  "No outs" :
					play.getOuts() == 1 ? "1 Out" : play.getOuts() + " Outs" ;

			SpannableString span = new SpannableString(title + "\n" + outsText);
			// Styling starts at title.length() + 1, just past the newline, so only the outs line
			// is light and 90% size; for the title "Top 3rd" it covers index 8 to the end.
			span.setSpan(new TypefaceSpan("sans-serif-light"), title.length() + 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			span.setSpan(new RelativeSizeSpan(0.9f), title.length() + 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			titleView.setText(span);
		}
		// Scoring plays get the score background and all other plays the normal item background.
		setBackgroundColor(play.isScore() ? scoreBackgroundColor : backgroundColor);

	}
	@Override
	public void onDraw(@NonNull Canvas canvas) {
		// The border line is drawn at y = height - 1, so it lies on the last pixel row inside the
		// view.
		super.onDraw(canvas);

		// draw just bottom border
		canvas.drawLine(0, getHeight() -1, getWidth(), getHeight() -1, paint);
	}
}
