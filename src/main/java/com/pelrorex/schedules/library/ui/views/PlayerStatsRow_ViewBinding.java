/*
 * Wires a PlayerStatsRow to its layout: the constructor finds three child views by id, stores them
 * in the row's fields, then resolves three colors from the source view's context. ButterKnife's
 * required lookups throw if an id is absent; unbind nulls the view fields and throws on a second
 * call.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class PlayerStatsRow_ViewBinding implements Unbinder {
  private PlayerStatsRow target;

  public PlayerStatsRow_ViewBinding(PlayerStatsRow target) {
    this(target, target);
  }

  public PlayerStatsRow_ViewBinding(PlayerStatsRow target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ViewGroup.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");

    Context context = source.getContext();
    // The colors are plain ints, so unbind leaves them in place and only the view references are
    // cleared.
    target.rowColor = ContextCompat.getColor(context, android.R.color.transparent);
    target.headerDarkColor =   ContextCompat.getColor(context, R.color.boxscore_header_dark);
    target.headerLightColor =   ContextCompat.getColor(context, R.color.boxscore_header_light);
  }

  @Override
  public void unbind() {
    PlayerStatsRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.label = null;
    target.border = null;
  }
}
