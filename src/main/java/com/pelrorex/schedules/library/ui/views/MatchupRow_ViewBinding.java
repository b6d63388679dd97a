/*
 * Wires a MatchupRow to its child views and colors. The constructor looks up the four views by id,
 * failing if one is missing or has the wrong type, and resolves the three color resources from the
 * source's context. unbind later drops the view references.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class MatchupRow_ViewBinding implements Unbinder {
  private MatchupRow target;

  public MatchupRow_ViewBinding(MatchupRow target) {
    // The row is its own view root, so the lookups search the row itself.
    this(target, target);
  }

  public MatchupRow_ViewBinding(MatchupRow target, View source) {
    this.target = target;

    target.leftCol = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftCol'", TextView.class);
    target.rightCol = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightCol'", TextView.class);
    target.labelCol = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelCol'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    Context context = source.getContext();
    target.rowColor = ContextCompat.getColor(context, android.R.color.transparent);
    target.headerDarkColor = ContextCompat.getColor(context, R.color.boxscore_header_dark);
    target.headerLightColor = ContextCompat.getColor(context, R.color.boxscore_header_light);
  }

  @Override
  public void unbind() {
    MatchupRow target = this.target;
    // A second unbind throws because the first call cleared target; the color ints are left as
    // they are because they hold no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftCol = null;
    target.rightCol = null;
    target.labelCol = null;
    target.border = null;
  }
}
