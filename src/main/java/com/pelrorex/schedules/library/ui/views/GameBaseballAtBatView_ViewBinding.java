/*
 * Binds GameBaseballAtBatView's pitcher, batter and on-deck TextViews from a source view. The
 * one-argument constructor searches the view's own children. Each lookup throws if the id is
 * absent or is not a TextView. unbind() nulls all three fields so the view drops its references,
 * and clearing target makes a second call throw IllegalStateException.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class GameBaseballAtBatView_ViewBinding implements Unbinder {

    private GameBaseballAtBatView target;

    public GameBaseballAtBatView_ViewBinding(GameBaseballAtBatView target) {
        this(target, target);
    }

    public GameBaseballAtBatView_ViewBinding(GameBaseballAtBatView target, View source) {
        this.target = target;

        target.pitcherView = Utils.findRequiredViewAsType(source, R.id.pitcher, "field 'pitcherView'", TextView.class);
        target.batterView = Utils.findRequiredViewAsType(source, R.id.batter, "field 'batterView'", TextView.class);
        target.ondeckView = Utils.findRequiredViewAsType(source, R.id.ondeck, "field 'ondeckView'", TextView.class);
    }

    @Override
    public void unbind() {
        GameBaseballAtBatView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pitcherView = null;
        target.batterView = null;
        target.ondeckView = null;
    }
}
