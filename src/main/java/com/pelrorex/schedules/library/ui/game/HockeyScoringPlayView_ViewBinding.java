/*
 * Binds a HockeyScoringPlayView: it looks up the time, team, logo and description child views,
 * stores them in the view's fields, and reads two border colours from the view's own Context.
 * unbind() later clears the view references, and it can be called only once per binding.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class HockeyScoringPlayView_ViewBinding implements Unbinder {

    private HockeyScoringPlayView target;

    /**
     * Passes the view as its own source, so the lookups search the view's own subtree.
     */
    public HockeyScoringPlayView_ViewBinding(HockeyScoringPlayView target) {
        this(target, target);
    }

    /**
     * Each lookup throws if the id is missing under source or the found view is not of the
     * requested type, so a layout without these ids fails here and not later.
     */
    public HockeyScoringPlayView_ViewBinding(HockeyScoringPlayView target, View source) {
        this.target = target;

        target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
        target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextView.class);
        target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);

        // The colours are resolved once, at bind time, from the Context that owns source.
        Context context = source.getContext();
        target.borderColorDark = ContextCompat.getColor(context, R.color.nfl_tab_dark);
        target.borderColorLight = ContextCompat.getColor(context, R.color.game_period_table_border_light);
    }

    /**
     * Only the four view fields are nulled; the two colour ints are primitives and keep their
     * values.
     */
    @Override
    public void unbind() {
        HockeyScoringPlayView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind() hit the IllegalStateException above.
        this.target = null;

        target.timeView = null;
        target.teamView = null;
        target.logoView = null;
        target.descriptionView = null;
    }
}
