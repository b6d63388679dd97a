/*
 * Draws one hockey play row: the team as a logo or short name, the clock, a description with an
 * optional label, a background for scoring plays, and a bottom border. ButterKnife fills the views
 * and all bound colors in onFinishInflate, which then picks the border, score and background
 * colors for the current theme. bind must therefore follow inflation; it switches visibility so
 * that at most one of logo and name is shown, formats the description, and sets the background.
 * onDraw draws the border with the paint made during inflation.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class HockeyPlayView extends FrameLayout {
    @BindView(R.id.time) protected TextView timeView;
    @BindView(R.id.description) protected TextView descriptionView;
    @BindView(R.id.team_name) protected TextView teamName;
    @BindView(R.id.team_logo) protected ImageView teamLogo;

    /**
     * Colors for both themes are bound, and onFinishInflate copies the pair for the active theme
     * into scoreColor, backgroundColor and the paint.
     */
    @BindColor(R.color.score_background_dark) protected int scoreColorDark;
    @BindColor(R.color.score_background_light) protected int scoreColorLight;
    @BindColor(R.color.penalty_background) protected int penaltyColor;
    @BindColor(R.color.game_item_background_dark) protected int backgroundColorDark;
    @BindColor(R.color.game_item_background_light) protected int backgroundColorLight;
    @BindColor(R.color.nfl_tab_dark) protected int borderColorDark;
    @BindColor(R.color.game_period_table_border_light) protected int borderColorLight;
    @BindColor(R.color.red) protected int red;

    /**
     * These are fixed once in onFinishInflate, so bind only chooses between them for each play.
     */
    private int scoreColor, backgroundColor;
    private Paint paint;

    private boolean darkTheme;

    public HockeyPlayView(Context context) {
        super(context);
    }

    public HockeyPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HockeyPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        paint = new Paint();

        darkTheme = Settings.get().darkTheme();

        paint.setColor(darkTheme ? borderColorDark : borderColorLight);
        scoreColor = darkTheme ? scoreColorDark : scoreColorLight;
        backgroundColor = darkTheme ? backgroundColorDark : backgroundColorLight;
    }

    public void bind(HockeyPlay play, Game game) {
        // The logo and the name hide each other, so a recycled row keeps no stale view.
        if (!TextUtils.isEmpty(play.getTeamShortName())) {
            // logoShown stays false unless the drawable was actually set. The fallback below uses
            // it to show the name in every other case.
            boolean logoShown = false;
            if (Settings.get().showLogos()) {
                int teamLogoRes;
                // A name that does not match the home team selects the away team's logo.
                if (game.getHomeTeam().getShortName().equals(play.getTeamShortName())) {
                    teamLogoRes = game.getHomeTeam().getLogoRes();
                } else {
                    teamLogoRes = game.getAwayTeam().getLogoRes();
                }

                // Only a positive resource id is tried. The logo is made visible before the
                // drawable lookup, so if the lookup throws, the error is only logged, and the
                // fallback hides the logo again and shows the name.
                if (teamLogoRes > 0) {
                    try {
                        teamLogo.setVisibility(View.VISIBLE);
                        teamLogo.setImageDrawable(AppCompatResources.getDrawable(getContext(), teamLogoRes));
                        teamName.setVisibility(View.GONE);
                        logoShown = true;
                    } catch (Exception e) {
                        Log.e("HockeyPlayView", "set logo ", e);
                    }
                }
            }

            if (!logoShown) {
                teamLogo.setVisibility(View.GONE);
                teamName.setText(play.getTeamShortName());
                teamName.setVisibility(View.VISIBLE);
            }
        } else {
            teamName.setVisibility(View.GONE);
            teamLogo.setVisibility(View.GONE);
        }

        // A period number above 4 leaves the time blank. Otherwise an empty clock shows as
        // "00:00".
        if (play.getPeriodNum() > 4) {
            timeView.setText("");
        } else {
            String time = TextUtils.isEmpty(play.getClock()) ? "00:00" : play.getClock();
            timeView.setText(time);
        }

        // Without a label, only the description is shown. With one, the text reads "label:
        // description".
        if (TextUtils.isEmpty(play.getLabel())) {
            descriptionView.setText(play.getDescription());
        } else {
            if (play.isPenalty()) {
                // Penalties color the whole text red and make only the label bold. For example, a
                // 7-character label makes characters 0 to 7 bold.
                SpannableString penalty = new SpannableString(play.getLabel() + ": " + play.getDescription());
                penalty.setSpan(new ForegroundColorSpan(red), 0, penalty.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                penalty.setSpan(new StyleSpan(Typeface.BOLD), 0, play.getLabel().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                descriptionView.setText(penalty);
            } else {
                descriptionView.setText(play.getLabel() + ": " + play.getDescription());
            }
        }
        // The background is reset on every bind, so recycled rows switch between the score color
        // and the plain color.
        setBackgroundColor(play.isScore() ? scoreColor : backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn one pixel above the bottom edge so that it stays inside the view.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
