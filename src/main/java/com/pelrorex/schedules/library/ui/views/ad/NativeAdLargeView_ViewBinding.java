/*
 * ButterKnife binding for the large view: it binds the image and video containers after the parent
 * has bound the shared views, and nulls them on unbind before the parent clears its own.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class NativeAdLargeView_ViewBinding extends NativeAdView_ViewBinding {
    private NativeAdLargeView target;

    public NativeAdLargeView_ViewBinding(NativeAdLargeView target) {
        // The view is its own source, so lookups search its subtree.
        this(target, target);
    }

    public NativeAdLargeView_ViewBinding(NativeAdLargeView target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.native_image, "field 'imageView'", ImageView.class);
        target.flurryVideoView = Utils.findRequiredViewAsType(source, R.id.native_flurry_video, "field 'flurryVideoView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        NativeAdLargeView target = this.target;
        // A null target marks a finished unbind, so a repeated call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.flurryVideoView = null;

        super.unbind();
    }
}
