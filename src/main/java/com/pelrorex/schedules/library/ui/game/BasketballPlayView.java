/*
 * Row for a basketball play-by-play list showing the game clock, the team as a logo or short name,
 * the description, and a bottom border. The constructors set up the border paint, onFinishInflate
 * binds the four views, and bindPlay fills them for one play and game. For college basketball the
 * home or away side comes from the play itself. Otherwise it comes from matching the play's team
 * string to the home team's short name.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.BasketballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.scores.results.R;

public class BasketballPlayView extends FrameLayout {

	private Paint paint;
	private Game game;

	@BindView(R.id.time)
    TextView timeView;
	@BindView(R.id.team)
	TextView teamView;
	@BindView(R.id.logo)
	ImageView logoView;
	@BindView(R.id.description)
	TextView descriptionView;

	public BasketballPlayView(Context context) {
		super(context);
		initPaint();
	}

	public BasketballPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public BasketballPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	/**
	 * Runs in every constructor; the border color follows the dark theme setting at that moment.
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setColor(ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.nfl_tab_dark : R.color.game_period_table_border_light));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void bindPlay(BasketballPlay play, Game game) {

		this.game = game;

		// show time
		String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
		// A null or empty clock is shown as "0:00".
		timeView.setText(time);

		// show team logo or name
		if (!TextUtils.isEmpty(play.getTeam())) {
			// Only a non-empty team string picks a side; an empty one clears the team area in the
			// else branch.
			String team = play.getTeam();
			boolean home;
			// for college basketball the play tells the side itself
			if (game.isCBB()) {
				home = play.isHome();
			}
			else {
				Team homeTeam = game.getHomeTeam();
				// Any string other than the home short name counts as away: with a home short name
				// of "BOS", "BOS" is home and "NYK" or any other string is away.
				home = homeTeam.getShortName().equals(team);
			}

			// get team name or logo, depending on preference
			boolean bindSuccess = false;
			if (Settings.get().showLogos()) {
				// The logo is made visible before loading and reverted by the fallback when
				// loading fails or the id is 0 or less.
				logoView.setVisibility(VISIBLE);
				teamView.setVisibility(GONE);

				int logoId = home ? game.getHomeTeam().getLogoRes() : game.getAwayTeam().getLogoRes();
				if (logoId > 0) {
					try {
                        logoView.setImageDrawable(AppCompatResources.getDrawable(getContext(), logoId));
						bindSuccess = true;
					}
					catch (Exception e) {
						// Any exception is logged and leaves bindSuccess false.
						Log.e("BasketballPlayView", "set logo ", e);
					}
				}
			}
			// no logo or no logo setting show team name
			if (!bindSuccess) {
				logoView.setVisibility(GONE);
				teamView.setVisibility(VISIBLE);
				// Shows the chosen side's own short name rather than the play's team string.
				teamView.setText(home ? game.getHomeTeam().getShortName() : game.getAwayTeam().getShortName());
			}
		}
		else {
			// teamView's visibility is not changed here, so it keeps whatever the last bind set,
			// now with empty text.
			teamView.setText("");
			logoView.setVisibility(GONE);
		}
		descriptionView.setText(play.getDescription());
		// Picks one of four colors: score or normal background, each in dark or light; the theme
		// is read again on every bind.
		int colorId = play.isScore() ?
				Settings.get().darkTheme() ? R.color.score_background_dark : R.color.score_background_light :
							Settings.get().darkTheme() ? R.color.game_item_background_dark : R.color.game_item_background_light;

        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));

    }

	@Override
	public void onDraw(@NonNull Canvas canvas) {
		super.onDraw(canvas);
		// draw just bottom border
		canvas.drawLine(0, getHeight() -1, getWidth(), getHeight() -1, paint);
	}
}
