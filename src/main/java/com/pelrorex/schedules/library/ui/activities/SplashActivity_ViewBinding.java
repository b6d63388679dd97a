/*
 * Fills SplashActivity's statusView and taglineView from its window's decor view, failing at bind
 * time if either id is missing or is not a TextView. unbind nulls both fields and throws
 * IllegalStateException if called a second time.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    this.target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    this.target.taglineView = Utils.findRequiredViewAsType(source, R.id.tagline, "field 'taglineView'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.taglineView = null;
  }
}
