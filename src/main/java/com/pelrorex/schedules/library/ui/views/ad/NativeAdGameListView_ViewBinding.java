/*
 * ButterKnife binding that looks up this subclass's three views after the parent binding has
 * filled the shared ones, and nulls them again on unbind.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class NativeAdGameListView_ViewBinding extends NativeAdView_ViewBinding {
    private NativeAdGameListView target;

    public NativeAdGameListView_ViewBinding(NativeAdGameListView target) {
        // With a single argument, the view is searched inside itself for its children.
        this(target, target);
    }

    public NativeAdGameListView_ViewBinding(NativeAdGameListView target, View source) {
        // The parent's fields are bound first, so a missing shared view fails before these lookups
        // run.
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into the message.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.native_icon, "field 'iconView'", ImageView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.native_description, "field 'descriptionView'", TextView.class);
        target.iconLayoutView = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayoutView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        NativeAdGameListView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.descriptionView = null;
        target.iconLayoutView = null;

        // This subclass's fields are cleared before the parent clears its own.
        super.unbind();
    }
}
