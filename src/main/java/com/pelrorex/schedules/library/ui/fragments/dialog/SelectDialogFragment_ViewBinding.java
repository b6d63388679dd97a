/*
 * Assigns SelectDialogFragment's layout, header and list fields from views found by id, and clears
 * them in unbind. No click listeners are attached here; item taps reach the fragment through its
 * adapter.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class SelectDialogFragment_ViewBinding implements Unbinder {
  private com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment target;

  public SelectDialogFragment_ViewBinding(com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment target, View view) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(view, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target field is cleared before the views, so a second unbind finds null and throws
    // IllegalStateException.
    com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layout = null;
    target.header = null;
    target.listView = null;
  }
}
