/*
 * Looks up GameFilterFragment's root layout, title bar and list under the given view, casting each
 * to its field's type, and nulls those fields on unbind so the fragment stops holding the views.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class GameFilterFragment_ViewBinding implements Unbinder {
  private GameFilterFragment target;

  public GameFilterFragment_ViewBinding(GameFilterFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here with the field
    // named in the message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ViewGroup.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.list, "field 'filterList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.titleBarView = null;
    target.filterList = null;
  }
}
