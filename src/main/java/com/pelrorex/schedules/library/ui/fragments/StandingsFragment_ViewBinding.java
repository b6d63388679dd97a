/*
 * Binds StandingsFragment's four view fields from its layout and clears them on unbind; no click
 * listeners are involved.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class StandingsFragment_ViewBinding implements Unbinder {
  private StandingsFragment target;

  public StandingsFragment_ViewBinding(StandingsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type, naming the field
    // in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // tabBorder is a plain View, so no type check is made for it.
    target.tabBorder = Utils.findRequiredView(source, R.id.tab_border, "field 'tabBorder'");
  }

  @Override
  public void unbind() {
    StandingsFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tabBorder = null;
  }
}
