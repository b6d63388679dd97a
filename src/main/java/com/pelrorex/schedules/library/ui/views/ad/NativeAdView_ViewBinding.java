/*
 * ButterKnife binding for the four views shared by all native ad views. Subclass bindings call
 * this constructor first and this unbind last.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class NativeAdView_ViewBinding implements Unbinder {
    private NativeAdView target;

    public NativeAdView_ViewBinding(NativeAdView target) {
        // Passing the view as its own source makes every lookup search the view's own subtree.
        this(target, target);
    }

    public NativeAdView_ViewBinding(NativeAdView target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view has another type, and the
        // quoted field name goes into the message.
        target.headlineView = Utils.findRequiredViewAsType(source, R.id.native_headline, "field 'headlineView'", TextView.class);
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.native_button, "field 'buttonView'", TextView.class);
        target.adChoicesView = Utils.findRequiredViewAsType(source, R.id.native_ad_choices, "field 'adChoicesView'", ImageView.class);
        target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.native_sponsored, "field 'sponsoredTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NativeAdView target = this.target;
        // The first unbind sets target to null, so a second call throws here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headlineView = null;
        target.buttonView = null;
        target.adChoicesView = null;
        target.sponsoredTextView = null;
    }
}
