/*
 * Assigns DriveHeaderView's four view fields by looking up their ids in a source view, and
 * releases them in unbind. findRequiredViewAsType fails when an id is missing or the view has
 * another type. The one-argument constructor uses the view itself as the source.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class DriveHeaderView_ViewBinding implements Unbinder {
  private DriveHeaderView target;

  public DriveHeaderView_ViewBinding(DriveHeaderView target) {
    this(target, target);
  }

  public DriveHeaderView_ViewBinding(DriveHeaderView target, View source) {
    this.target = target;

    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextView.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriveHeaderView target = this.target;
    // unbind works once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamView = null;
    target.resultView = null;
    target.textView = null;
    target.layout = null;
  }
}
