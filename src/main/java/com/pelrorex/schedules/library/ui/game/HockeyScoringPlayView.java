/*
 * Draws one hockey scoring play row: clock, description, the scoring team as a logo or short name,
 * and a bottom border. onFinishInflate binds the views and border colors and builds the paint for
 * the current theme. bind fills the content and switches logo and name visibility, and onDraw
 * draws the border line.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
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
import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class HockeyScoringPlayView extends FrameLayout {
    @BindView(R.id.time) TextView timeView;
    @BindView(R.id.team) TextView teamView;
    @BindView(R.id.description) TextView descriptionView;
    @BindView(R.id.logo) ImageView logoView;

    @BindColor(R.color.nfl_tab_dark) protected int borderColorDark;
    @BindColor(R.color.game_period_table_border_light) protected int borderColorLight;

    private boolean darkTheme;

    private Paint paint;

    public HockeyScoringPlayView(Context context) {
        super(context);
    }

    public HockeyScoringPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HockeyScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        paint = new Paint();

        darkTheme = Settings.get().darkTheme();

        paint.setColor(darkTheme ? borderColorDark : borderColorLight);
    }

    public void bind(HockeyScoringPlay play, Game game) {
        // An empty clock shows as "0:00". A period equal to "SO" blanks the time instead.
        String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
        if("SO".equals(play.getPeriod())) {
            timeView.setText("");
        } else {
            timeView.setText(time);
        }

        descriptionView.setText(play.getDescription());

        // With no team, the text is cleared and any earlier logo hidden.
        if (TextUtils.isEmpty(play.getTeamShortName())) {
            teamView.setText("");
            logoView.setVisibility(View.GONE);
        } else {
            String playTeam = play.getTeamShortName();

            // logoSet becomes true only once a drawable is applied. The logo is made visible and
            // the name hidden before the lookup, so the fallback has to reverse both when no logo
            // is set.
            boolean logoSet = false;

            if (Settings.get().showLogos()) {
                logoView.setVisibility(View.VISIBLE);
                teamView.setVisibility(View.GONE);

                int teamLogoRes;
                // Any name other than the home team's short name selects the away team.
                if (game.getHomeTeam().getShortName().equals(playTeam)) {
                    teamLogoRes = game.getHomeTeam().getLogoRes();
                } else {
                    teamLogoRes = game.getAwayTeam().getLogoRes();
                }

                // Only a positive resource id is tried. An exception from the drawable lookup is
                // logged, and the name is shown instead.
                if (teamLogoRes > 0) {
                    try {
                        logoView.setImageDrawable(AppCompatResources.getDrawable(getContext(), teamLogoRes));
                        logoSet = true;
                    } catch (Exception e) {
                        Log.e("HockeyScoringPlayView", "set logo ", e);
                    }
                }
            }
            // This branch runs when logos are off, the id is not positive, or loading failed. It
            // shows the short name as text.
            if (!logoSet) {
                logoView.setVisibility(View.GONE);
                teamView.setVisibility(View.VISIBLE);
                teamView.setText(playTeam);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn at height - 1 so that it lies inside the view's bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
