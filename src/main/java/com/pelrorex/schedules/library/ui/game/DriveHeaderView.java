/*
 * Renders the header of one football drive: the driving team, a one-line summary of plays, yards
 * and elapsed time, and the drive result. ButterKnife.bind in onFinishInflate fills the view
 * fields from the inflated layout, so bind can only be called after inflation. bind passes the
 * drive's team name to bindTeam, which resolves it against the game's two teams and then shows
 * either a 28dp logo or text, depending on the logo setting. The summary and result texts are
 * rewritten on every call, so a recycled row keeps nothing from its previous drive.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.scores.results.R;

public class DriveHeaderView extends FrameLayout {
    @BindView(R.id.team) TextView teamView;
    @BindView(R.id.result) TextView resultView;
    @BindView(R.id.text) TextView textView;
    @BindView(R.id.layout) LinearLayout layout;

    public DriveHeaderView(Context context) {
        super(context);
    }

    public DriveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // When StoreHelper.isCfb() holds, the team column's weight becomes 3. Editing the existing
        // params object in place is enough here because onFinishInflate runs before the first
        // layout pass.
        if (StoreHelper.isCfb()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teamView.getLayoutParams();
            params.weight = 3;
        }
    }

    private void bindTeam(Game game, String teamShortName) {
        Team team;
        // Any name that does not equal the home team's short name selects the away team, including
        // null or an unknown name.
        if (game.getHomeTeam().getShortName().equals(teamShortName)) {
            team = game.getHomeTeam();
        } else {
            team = game.getAwayTeam();
        }

        if (Settings.get().showLogos()) {
            // The text is cleared first so that a recycled row which showed a name does not also
            // keep that name beside the logo.
            teamView.setText("");

            Drawable logo = team.getLogoDrawable();
            if (logo != null) {
                // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the
                // drawable's own bounds, so a 28dp square is set before attaching it.
                logo.setBounds(0, 0, DisplayUtils.dpToPx(28), DisplayUtils.dpToPx(28));
                teamView.setCompoundDrawables(logo, null, null, null);
            } else {
                // With no logo drawable, the modified name is shown and any earlier logo cleared.
                teamView.setCompoundDrawables(null, null, null, null);
                teamView.setText(team.getNameModified());
            }
        } else {
            teamView.setText(team.getShortName());
        }
    }

    public void bind(final FootballDrive drive, final Game game) {
        bindTeam(game, drive.getTeam());

        // The summary is built only when there is at least one play; otherwise the empty builder
        // clears the text. For example, 7 plays, 45 yards and "3:12" give "7 plays • 45 yds •
        // 3:12", and 1 play with 1 yard gives "1 play • 1 yd".
        StringBuilder text = new StringBuilder();
        if (drive.getNumberOfPlays() > 0) {
            text.append(drive.getNumberOfPlays()).append(" play");
            if (drive.getNumberOfPlays() > 1) {
                text.append("s");
            }

            if (drive.getYards() != null) {
                text.append(" \u2022 ");
                text.append(drive.getYards()).append(" yd");
                // The yards value is known to be non-null here, so unboxing is safe. Any value
                // other than 1 is pluralised, so 0 gives "0 yds" and -3 gives "-3 yds".
                if (drive.getYards() != 1) {
                    text.append("s");
                }
            }

            // The time part is left out when the time is empty or is exactly "0:00".
            if (!TextUtils.isEmpty(drive.getTime()) && !"0:00".equals(drive.getTime())) {
                text.append(" \u2022 ").append(drive.getTime());
            }
        }
        textView.setText(text);

        // An empty or null result is replaced with an empty string so a recycled row does not show
        // an old result.
        if (!TextUtils.isEmpty(drive.getResult())) {
            resultView.setText(drive.getResult());
        } else {
            resultView.setText("");
        }
    }
}
