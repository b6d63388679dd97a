/*
 * Binds the hockey play-list header holder by finding the TextView with id text in the source view
 * and storing it in textView; unbind undoes this.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class HockeyPlaysAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HockeyPlaysAdapter.HeaderViewHolder target;

  public HockeyPlaysAdapter$HeaderViewHolder_ViewBinding(
      HockeyPlaysAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    HockeyPlaysAdapter.HeaderViewHolder target = this.target;
    // Once target is null, any further unbind call throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
