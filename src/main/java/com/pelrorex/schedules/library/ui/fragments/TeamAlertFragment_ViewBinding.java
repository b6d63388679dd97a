/*
 * Binds TeamAlertFragment's title bar and RecyclerView from its layout, and unbind nulls both
 * fields; a second unbind throws because target is already null. Each lookup fails at bind time,
 * naming the field, if the id is missing or the view has the wrong type.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class TeamAlertFragment_ViewBinding implements Unbinder {
  private TeamAlertFragment target;

  public TeamAlertFragment_ViewBinding(TeamAlertFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    target.teamList = Utils.findRequiredViewAsType(source, R.id.list, "field 'teamList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamAlertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.teamList = null;
  }
}
