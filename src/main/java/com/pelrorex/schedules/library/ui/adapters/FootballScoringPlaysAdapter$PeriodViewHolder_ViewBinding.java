/*
 * Binds the football period header holder: the constructor takes the TextView with id text from
 * the source view into the holder's textView, and unbind releases it.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class FootballScoringPlaysAdapter$PeriodViewHolder_ViewBinding implements Unbinder {
  private FootballScoringPlaysAdapter.PeriodViewHolder target;

  public FootballScoringPlaysAdapter$PeriodViewHolder_ViewBinding(
      FootballScoringPlaysAdapter.PeriodViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FootballScoringPlaysAdapter.PeriodViewHolder target = this.target;
    // target is nulled before the field, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
