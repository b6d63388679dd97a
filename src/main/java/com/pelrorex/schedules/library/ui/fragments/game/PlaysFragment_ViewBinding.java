/*
 * Connects PlaysFragment's list, empty text and two ViewStubs to the inflated layout; there are no
 * click handlers. Each lookup fails when its id is absent or has the wrong type. unbind nulls the
 * fields and throws if called a second time.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class PlaysFragment_ViewBinding implements Unbinder {
  private PlaysFragment target;

  public PlaysFragment_ViewBinding(PlaysFragment target, View source) {
    this.target = target;

    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.baseballAtBatStub = Utils.findRequiredViewAsType(source, R.id.baseball_atbat_stub, "field 'baseballAtBatStub'", ViewStub.class);
    target.baseballNotablePitchersStub = Utils.findRequiredViewAsType(source, R.id.baseball_notable_pitchers_stub, "field 'baseballNotablePitchersStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PlaysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind hit the check above and throw.
    this.target = null;

    target.playsList = null;
    target.emptyView = null;
    target.baseballAtBatStub = null;
    target.baseballNotablePitchersStub = null;
  }
}
