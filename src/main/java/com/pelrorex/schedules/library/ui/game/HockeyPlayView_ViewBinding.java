/*
 * Fills HockeyPlayView's four views by id and its eight color fields by resolving color resources
 * through the source view's context. Both happen in the constructor, so the colors are already set
 * when HockeyPlayView.onFinishInflate reads them. unbind nulls only the view references; the int
 * color fields keep their values.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class HockeyPlayView_ViewBinding implements Unbinder {
  private HockeyPlayView target;

  public HockeyPlayView_ViewBinding(HockeyPlayView target) {
    this(target, target);
  }

  public HockeyPlayView_ViewBinding(HockeyPlayView target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);

    // Colors are resolved from the source view's context, which for the one-argument constructor
    // is the view itself.
    Context context = source.getContext();
    target.scoreColorDark = ContextCompat.getColor(context, R.color.score_background_dark);
    target.scoreColorLight = ContextCompat.getColor(context, R.color.score_background_light);
    target.penaltyColor = ContextCompat.getColor(context, R.color.penalty_background);
    target.backgroundColorDark = ContextCompat.getColor(context, R.color.game_item_background_dark);
    target.backgroundColorLight = ContextCompat.getColor(context, R.color.game_item_background_light);
    target.borderColorDark = ContextCompat.getColor(context, R.color.nfl_tab_dark);
    target.borderColorLight = ContextCompat.getColor(context, R.color.game_period_table_border_light);
    target.red = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  public void unbind() {
    HockeyPlayView target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.descriptionView = null;
    target.teamName = null;
    target.teamLogo = null;
  }
}
