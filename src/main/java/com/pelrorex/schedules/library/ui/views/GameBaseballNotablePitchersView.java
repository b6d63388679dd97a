/*
 * Shows the winning, losing and saving pitchers as table rows, hiding each row whose role is
 * absent. The views are bound in onFinishInflate, which must run before showPitchers is called.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Pitcher;
import com.pelrorex.schedules.scores.results.R;

import java.util.Map;

public class GameBaseballNotablePitchersView extends TableLayout {

    @BindView(R.id.winner)
    TextView winnerView;

    @BindView(R.id.loser)
    TextView loserView;

    @BindView(R.id.saver)
    TextView saverView;

    @BindView(R.id.winner_row)
    View winnerRow;

    @BindView(R.id.loser_row)
    View loserRow;

    @BindView(R.id.save_row)
    View saveRow;

    public GameBaseballNotablePitchersView(Context context) {
        super(context);
    }

    public GameBaseballNotablePitchersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The keys "wp", "lp" and "sp" each control one row on their own, so any mix can show. For
     * example, a map with only "wp" and "lp" shows two rows and hides the save row. A key that is
     * present but mapped to null throws when its stats line is read. The map itself must not be
     * null.
     */
    public void showPitchers(Map<String, Pitcher> notablePitchers) {
        if (notablePitchers.containsKey("wp")) {
            winnerRow.setVisibility(VISIBLE);
            winnerView.setText(notablePitchers.get("wp").getStatsLineWithRecord());
        } else {
            winnerRow.setVisibility(GONE);
        }

        if (notablePitchers.containsKey("lp")) {
            loserRow.setVisibility(VISIBLE);
            loserView.setText(notablePitchers.get("lp").getStatsLineWithRecord());
        } else {
            loserRow.setVisibility(GONE);
        }

        if (notablePitchers.containsKey("sp")) {
            saveRow.setVisibility(VISIBLE);
            saverView.setText(notablePitchers.get("sp").getStatsLineWithRecord());
        } else {
            saveRow.setVisibility(GONE);
        }
    }
}
