/*
 * Finds the label and checkbox views by id in the source view and assigns them to the target's
 * fields. unbind nulls both fields and its own target reference, so a second call throws
 * IllegalStateException.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

/**
 * Binds SelectItemView's two text views.
 */
public class SelectItemView_ViewBinding implements Unbinder {
  private SelectItemView target;

  public SelectItemView_ViewBinding(SelectItemView target) {
    // The one-argument form searches the target's own view tree.
    this(target, target);
  }

  public SelectItemView_ViewBinding(SelectItemView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
    target.checkboxView = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkboxView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.checkboxView = null;
  }
}
