/*
 * Fills BaseballScoringPlayView's team text, logo image and description, and resolves its two
 * border colors from the source view's context; unbind later nulls the three views. All three
 * lookups throw with the field name if the view is missing or of the wrong type.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class BaseballScoringPlayView_ViewBinding implements Unbinder {
  private BaseballScoringPlayView target;

  @UiThread
  public BaseballScoringPlayView_ViewBinding(BaseballScoringPlayView target) {
    // The view itself is the source searched for its children.
    this(target, target);
  }

  @UiThread
  public BaseballScoringPlayView_ViewBinding(BaseballScoringPlayView target, View source) {
    this.target = target;

    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    
    Context context = source.getContext();
    // Both colors are resolved at bind time; the view picks one by theme when it builds its paint.
    target.borderColorDark = ContextCompat.getColor(context, R.color.nfl_tab_dark);
    target.borderColorLight = ContextCompat.getColor(context, R.color.game_period_table_border_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseballScoringPlayView target = this.target;
    // Only the first unbind succeeds and later calls throw. The color ints stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamView = null;
    target.logoView = null;
    target.descriptionView = null;
  }
}
