/*
 * Binds FakeFragment's title bar field to the view with id titlebar found under the given root,
 * and clears that field again on unbind.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class FakeFragment_ViewBinding implements Unbinder {
  private FakeFragment target;

  public FakeFragment_ViewBinding(FakeFragment target, View source) {
    this.target = target;

    target.fakeTitlebar = Utils.findRequiredView(source, R.id.titlebar, "field 'fakeTitlebar'");
  }

  @Override
  public void unbind() {
    FakeFragment target = this.target;
    // Clearing target first makes a second unbind fail with an error instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeTitlebar = null;
  }
}
