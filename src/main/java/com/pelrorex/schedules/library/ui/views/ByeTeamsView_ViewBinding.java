/*
 * Binds ByeTeamsView's bye_teams TextView from a source view, or from the view itself with the
 * one-argument constructor. The lookup throws if the id is missing or is not a TextView. unbind()
 * nulls the field and throws on a second call.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class ByeTeamsView_ViewBinding implements Unbinder {

    private ByeTeamsView target;

    public ByeTeamsView_ViewBinding(ByeTeamsView target) {
        this(target, target);
    }

    public ByeTeamsView_ViewBinding(ByeTeamsView target, View source) {
        this.target = target;

        target.byeTeamsView = Utils.findRequiredViewAsType(source, R.id.bye_teams, "field 'byeTeamsView'", TextView.class);
    }

    @Override
    public void unbind() {
        ByeTeamsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.byeTeamsView = null;
    }
}
