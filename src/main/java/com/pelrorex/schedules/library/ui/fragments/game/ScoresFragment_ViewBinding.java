/*
 * Connects ScoresFragment's two view fields to the views with the matching ids in a layout, and
 * clears them again on unbind.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class ScoresFragment_ViewBinding implements Unbinder {
  private ScoresFragment target;

  public ScoresFragment_ViewBinding(ScoresFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail instead of leaving the field
    // null.
    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoresFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playsList = null;
    target.emptyView = null;
  }
}
