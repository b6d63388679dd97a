/*
 * Shows the current pitcher, batter and on-deck lines for a baseball game in three table rows.
 * bind() reads the game status and baseball details; when the status is missing, or the pitcher or
 * batter line is empty, every row shows a " - -" placeholder. The text changes go through
 * AnimationUtils.animateText.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.util.AnimationUtils;
import com.pelrorex.schedules.scores.results.R;

public class GameBaseballAtBatView extends TableLayout {
    @BindView(R.id.pitcher)
    TextView pitcherView;

    @BindView(R.id.batter)
    TextView batterView;

    @BindView(R.id.ondeck)
    TextView ondeckView;

    public GameBaseballAtBatView(Context context) {
        super(context);
    }

    public GameBaseballAtBatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Needs the views bound in onFinishInflate. A non-null status must have a non-null inning
     * string, or contains() throws.
     */
    public void bind(Game game) {
        GameStatus status = game.getGamestatus();
        if (status == null) {
            showPlaceholder();
            return;
        }

        String inning = status.getInning();
        // An inning containing "Top" selects the home team's short name for the pitcher line, and
        // any other inning selects the away team's. For example, "Top 3rd" selects home and "Bot
        // 3rd" selects away.
        String team = inning.contains("Top") ? game.getHomeTeam().getShortName() : game.getAwayTeam().getShortName();

        String pitcherLine = game.getBaseballDetails().getGamePitcherLine(team);
        String atPlateLine = game.getBaseballDetails().getAtPlateLine(null);
        String ondeckLine = game.getBaseballDetails().getOnDeckLine(null);

        // Only the pitcher and batter lines are required; an empty on-deck line is still passed to
        // animateText.
        if (TextUtils.isEmpty(pitcherLine) || TextUtils.isEmpty(atPlateLine)) {
            showPlaceholder();
            return;
        }

        AnimationUtils.animateText(pitcherView, pitcherLine, false);
        AnimationUtils.animateText(batterView, atPlateLine, false);
        AnimationUtils.animateText(ondeckView, ondeckLine, false);
    }

    /**
     * Resets all three rows together, so no row keeps text from an earlier game.
     */
    private void showPlaceholder() {
        pitcherView.setText(" - -");
        batterView.setText(" - -");
        ondeckView.setText(" - -");
    }
}
