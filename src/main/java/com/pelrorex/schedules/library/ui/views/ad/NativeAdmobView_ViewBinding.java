/*
 * ButterKnife binding for the two AdMob containers. It looks both up by id and nulls them on
 * unbind, with no parent binding to call.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelrorex.schedules.scores.results.R;

public class NativeAdmobView_ViewBinding implements Unbinder {
  private NativeAdmobView target;

  public NativeAdmobView_ViewBinding(NativeAdmobView target) {
    this(target, target);
  }

  public NativeAdmobView_ViewBinding(NativeAdmobView target, View source) {
    this.target = target;

    // Each lookup throws unless the id exists and the view is the named container type.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentContainer'", NativeContentAdView.class);
    target.installContainer = Utils.findRequiredViewAsType(source, R.id.install_view, "field 'installContainer'", NativeAppInstallAdView.class);
  }

  @Override
  public void unbind() {
    NativeAdmobView target = this.target;
    // A repeated unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.installContainer = null;
  }
}
