/*
 * Connects BaseballFieldView's two status texts and three base images to views found by id, and
 * clears them again in unbind. Each lookup fails with an exception naming the field when its view
 * is missing or of the wrong type, so the layout must contain all five ids.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class BaseballFieldView_ViewBinding implements Unbinder {
  private BaseballFieldView target;

  @UiThread
  public BaseballFieldView_ViewBinding(BaseballFieldView target) {
    // With no separate source, the view itself is searched, since the ids belong to its own
    // children.
    this(target, target);
  }

  @UiThread
  public BaseballFieldView_ViewBinding(BaseballFieldView target, View source) {
    this.target = target;

    target.topStatus = Utils.findRequiredViewAsType(source, R.id.field_top_status, "field 'topStatus'", TextView.class);
    target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.field_bottom_status, "field 'bottomStatus'", TextView.class);
    target.base1 = Utils.findRequiredViewAsType(source, R.id.base_1, "field 'base1'", ImageView.class);
    target.base2 = Utils.findRequiredViewAsType(source, R.id.base_2, "field 'base2'", ImageView.class);
    target.base3 = Utils.findRequiredViewAsType(source, R.id.base_3, "field 'base3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseballFieldView target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topStatus = null;
    target.bottomStatus = null;
    target.base1 = null;
    target.base2 = null;
    target.base3 = null;
  }
}
