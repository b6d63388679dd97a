/*
 * Connects MainActivity's @BindView fields to the views in its layout and disconnects them again.
 * The one-argument constructor searches the window's decor view. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time with the field name in the message. unbind
 * nulls every field and works once; a second call throws IllegalStateException.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    this.target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    this.target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", CoordinatorLayout.class);
    this.target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", ViewGroup.class);
    this.target.leftNavLayout = Utils.findRequiredViewAsType(source, R.id.drawer_left_layout, "field 'leftNavLayout'", ViewGroup.class);
    // fakeTitlebar is a plain View, so no type check is needed.
    this.target.fakeTitlebar = Utils.findRequiredView(source, R.id.fake_titlebar, "field 'fakeTitlebar'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.mainLayout = null;
    target.fragmentContainer = null;
    target.leftNavLayout = null;
    target.fakeTitlebar = null;
  }
}
