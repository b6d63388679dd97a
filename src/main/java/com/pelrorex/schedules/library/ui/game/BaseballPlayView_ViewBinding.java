/*
 * Binds BaseballPlayView's title and description text views by id and releases them in unbind; a
 * missing view, or one that is not a TextView, makes construction throw with the field name.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class BaseballPlayView_ViewBinding implements Unbinder {
  private BaseballPlayView target;

  @UiThread
  public BaseballPlayView_ViewBinding(BaseballPlayView target) {
    // The play view is both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public BaseballPlayView_ViewBinding(BaseballPlayView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseballPlayView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
  }
}
