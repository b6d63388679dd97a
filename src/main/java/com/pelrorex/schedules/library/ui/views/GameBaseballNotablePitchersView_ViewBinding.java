/*
 * Binds GameBaseballNotablePitchersView's three stat TextViews and the three table rows that
 * contain them. The one-argument constructor uses the view as its own lookup root. Any missing id,
 * or a stat view that is not a TextView, throws during construction. unbind() nulls all six fields
 * and throws IllegalStateException if it is called again on the same binding.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class GameBaseballNotablePitchersView_ViewBinding implements Unbinder {

    private GameBaseballNotablePitchersView target;

    public GameBaseballNotablePitchersView_ViewBinding(GameBaseballNotablePitchersView target) {
        this(target, target);
    }

    public GameBaseballNotablePitchersView_ViewBinding(GameBaseballNotablePitchersView target, View source) {
        this.target = target;

        target.winnerView = Utils.findRequiredViewAsType(source, R.id.winner, "field 'winnerView'", TextView.class);
        target.loserView = Utils.findRequiredViewAsType(source, R.id.loser, "field 'loserView'", TextView.class);
        target.saverView = Utils.findRequiredViewAsType(source, R.id.saver, "field 'saverView'", TextView.class);
        // The rows are stored in plain View fields, so they use the untyped lookup. It still
        // throws when an id is absent but accepts any view class.
        target.winnerRow = Utils.findRequiredView(source, R.id.winner_row, "field 'winnerRow'");
        target.loserRow = Utils.findRequiredView(source, R.id.loser_row, "field 'loserRow'");
        target.saveRow = Utils.findRequiredView(source, R.id.save_row, "field 'saveRow'");
    }

    @Override
    public void unbind() {
        GameBaseballNotablePitchersView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second call fails at the null check.
        this.target = null;

        target.winnerView = null;
        target.loserView = null;
        target.saverView = null;
        target.winnerRow = null;
        target.loserRow = null;
        target.saveRow = null;
    }
}
