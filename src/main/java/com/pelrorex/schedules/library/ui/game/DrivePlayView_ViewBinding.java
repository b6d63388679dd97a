/*
 * Looks up DrivePlayView's time, down and description text views by id in a source view and
 * assigns them. unbind nulls all three and detaches the target.
 */
package com.pelrorex.schedules.library.ui.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

/**
 * Wires DrivePlayView's fields.
 */
public class DrivePlayView_ViewBinding implements Unbinder {
  private DrivePlayView target;

  /**
   * The view serves as its own source, so the ids are searched inside its inflated children.
   */
  public DrivePlayView_ViewBinding(DrivePlayView target) {
    this(target, target);
  }

  public DrivePlayView_ViewBinding(DrivePlayView target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.downView = Utils.findRequiredViewAsType(source, R.id.down, "field 'downView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    DrivePlayView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.downView = null;
    target.descriptionView = null;
  }
}
