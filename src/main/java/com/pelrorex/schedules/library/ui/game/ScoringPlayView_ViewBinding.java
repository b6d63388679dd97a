/*
 * Binds ScoringPlayView's team name, score type and description TextViews from a source view. The
 * one-argument constructor uses the view itself as the source. Each lookup throws if an id is
 * missing or has the wrong type. unbind() nulls the three fields and throws if it is called a
 * second time.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class ScoringPlayView_ViewBinding implements Unbinder {

    private ScoringPlayView target;

    public ScoringPlayView_ViewBinding(ScoringPlayView target) {
        this(target, target);
    }

    public ScoringPlayView_ViewBinding(ScoringPlayView target, View source) {
        this.target = target;

        target.teamNameView = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamNameView'", TextView.class);
        target.scoreTypeView = Utils.findRequiredViewAsType(source, R.id.score_type, "field 'scoreTypeView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    }

    @Override
    public void unbind() {
        ScoringPlayView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.teamNameView = null;
        target.scoreTypeView = null;
        target.descriptionView = null;
    }
}
