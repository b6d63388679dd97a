/*
 * Assigns FootballFieldView's two ticker text views and two indicator image views from ids in a
 * source view. unbind nulls all four and detaches the target. A missing id or a type mismatch
 * makes the required lookup fail.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class FootballFieldView_ViewBinding implements Unbinder {
  private FootballFieldView target;

  public FootballFieldView_ViewBinding(FootballFieldView target) {
    this(target, target);
  }

  public FootballFieldView_ViewBinding(FootballFieldView target, View source) {
    this.target = target;

    target.topStatus = Utils.findRequiredViewAsType(source, R.id.field_top_status, "field 'topStatus'", TextView.class);
    target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.field_bottom_status, "field 'bottomStatus'", TextView.class);
    target.indicatorLR = Utils.findRequiredViewAsType(source, R.id.indicator_lr, "field 'indicatorLR'", ImageView.class);
    target.indicatorRL = Utils.findRequiredViewAsType(source, R.id.indicator_rl, "field 'indicatorRL'", ImageView.class);
  }

  @Override
  public void unbind() {
    FootballFieldView target = this.target;
    // The target is nulled before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topStatus = null;
    target.bottomStatus = null;
    target.indicatorLR = null;
    target.indicatorRL = null;
  }
}
