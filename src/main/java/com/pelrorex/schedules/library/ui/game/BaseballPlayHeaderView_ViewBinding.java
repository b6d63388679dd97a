/*
 * Fills BaseballPlayHeaderView's inner layout, two text views and logo image from views found by
 * id, and nulls them in unbind. innerLayout is looked up as a plain View, so any view type is
 * accepted there. The other three must be a TextView or an ImageView, or the lookup throws.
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

public class BaseballPlayHeaderView_ViewBinding implements Unbinder {
  private BaseballPlayHeaderView target;

  @UiThread
  public BaseballPlayHeaderView_ViewBinding(BaseballPlayHeaderView target) {
    // The header's own subtree is the source searched for the views.
    this(target, target);
  }

  @UiThread
  public BaseballPlayHeaderView_ViewBinding(BaseballPlayHeaderView target, View source) {
    this.target = target;

    target.innerLayout = Utils.findRequiredView(source, R.id.inner_layout, "field 'innerLayout'");
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftView'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseballPlayHeaderView target = this.target;
    // unbind works once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.innerLayout = null;
    target.leftView = null;
    target.rightView = null;
    target.logoView = null;
  }
}
