/*
 * Shows one football scoring play as a row with team, score type and description columns.
 * ButterKnife binds the three TextViews in onFinishInflate, which must run before bindPlay.
 * bindPlay may be called repeatedly on the same row and overwrites all three columns each time.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

public class ScoringPlayView extends LinearLayout {

    @BindView(R.id.team_name)
    TextView teamNameView;

    @BindView(R.id.score_type)
    TextView scoreTypeView;

    @BindView(R.id.description)
    TextView descriptionView;


    public ScoringPlayView(Context context) {
        super(context);
    }

    public ScoringPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // On the college-football build with logos turned off, the column weights become 2:1:6
        // (team, score type, description), so the description gets two thirds of the row width.
        if (StoreHelper.isCfb() && !Settings.get().showLogos()) {
            ((LayoutParams) teamNameView.getLayoutParams()).weight = 2.0f;
            ((LayoutParams) scoreTypeView.getLayoutParams()).weight = 1.0f;
            ((LayoutParams) descriptionView.getLayoutParams()).weight = 6.0f;
        }
    }

    /**
     * When logos are on and the scoring team has a drawable, the team column shows only that logo;
     * otherwise it falls back to the team's short name.
     */
    public void bindPlay(FootballScoringPlay play, Game game) {
        boolean showingLogo = false;
        if (Settings.get().showLogos()) {
            teamNameView.setText("");

            Drawable logo;
            // Any team short name that does not equal the home team's gets the away logo,
            // including a name that matches neither team.
            if (game.getHomeTeam().getShortName().equals(play.getTeamShortName())) {
                logo = game.getHomeTeam().getLogoDrawable();
            } else {
                logo = game.getAwayTeam().getLogoDrawable();
            }

            if (logo != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so a fixed 22dp
                // square is set here; without it the logo could render at zero size.
                logo.setBounds(0, 0, DisplayUtils.dpToPxInt(22), DisplayUtils.dpToPxInt(22));
                teamNameView.setCompoundDrawables(null, null, logo, null);
                showingLogo = true;
            }
        }

        // The drawable set on an earlier bind is cleared, so a recycled row keeps no stale logo.
        if (!showingLogo) {
            teamNameView.setCompoundDrawables(null, null, null, null);
            teamNameView.setText(play.getTeamShortName());
        }

        // These two columns are set on every bind, whichever branch handled the team column.
        scoreTypeView.setText(play.getScoreType());
        descriptionView.setText(play.getDescription());
    }

}
