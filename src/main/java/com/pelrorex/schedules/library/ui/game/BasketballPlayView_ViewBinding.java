/*
 * Connects BasketballPlayView's time, team, logo and description views by id and nulls them in
 * unbind. Each lookup throws, naming the field, if the view is absent or is not the expected
 * TextView or ImageView.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class BasketballPlayView_ViewBinding implements Unbinder {
  private BasketballPlayView target;

  @UiThread
  public BasketballPlayView_ViewBinding(BasketballPlayView target) {
    // Searches the view's own children.
    this(target, target);
  }

  @UiThread
  public BasketballPlayView_ViewBinding(BasketballPlayView target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketballPlayView target = this.target;
    // unbind may run once; target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.teamView = null;
    target.logoView = null;
    target.descriptionView = null;
  }
}
