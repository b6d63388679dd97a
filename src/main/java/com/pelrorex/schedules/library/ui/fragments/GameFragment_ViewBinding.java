/*
 * Finds GameFragment's title bar, game header, pager and tab layout under the given root and
 * assigns them, each cast to its field's type; unbind nulls all four fields again.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.ui.views.SportsTabLayout;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  public GameFragment_ViewBinding(GameFragment target, View source) {
    this.target = target;

    // Each view is required, so a layout without one of these ids fails at binding with the
    // field's name in the message, before any fragment code uses it.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    target.gameHeaderView = Utils.findRequiredViewAsType(source, R.id.game_header, "field 'gameHeaderView'", GameHeaderView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SportsTabLayout.class);
  }

  @Override
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    target.titleBarView = null;
    target.gameHeaderView = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
