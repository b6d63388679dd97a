/*
 * Assigns each bound view field of a GameView by looking up its id in a source view, and unbind
 * sets those fields back to null. The lookups go through Utils.findRequiredViewAsType, or
 * Utils.findRequiredView for rightBorder, and each call is given a field description to use if the
 * required view is missing or of the wrong type.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class GameView_ViewBinding implements Unbinder {
  private GameView target;

  /**
   * With only a target, the GameView itself is the source, so its ids are looked up in its own
   * hierarchy.
   */
  public GameView_ViewBinding(GameView target) {
    this(target, target);
  }

  public GameView_ViewBinding(GameView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarmView'", ImageView.class);
    target.tvRadioLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'tvRadioLayout'", ViewGroup.class);
    target.leagueIcon = Utils.findRequiredViewAsType(source, R.id.league_icon, "field 'leagueIcon'", ImageView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvView'", TextView.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioView'", TextView.class);
    target.awayScoreView = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScoreView'", TextView.class);
    target.homeScoreView = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScoreView'", TextView.class);
    // rightBorder is declared as a plain View, so it is looked up without a type check.
    target.rightBorder = Utils.findRequiredView(source, R.id.right_border, "field 'rightBorder'");
    target.homeTriangleView = Utils.findRequiredViewAsType(source, R.id.home_triangle, "field 'homeTriangleView'", ImageView.class);
    target.awayTriangleView = Utils.findRequiredViewAsType(source, R.id.away_triangle, "field 'awayTriangleView'", ImageView.class);
    target.statusViewRight = Utils.findRequiredViewAsType(source, R.id.status_right, "field 'statusViewRight'", TextView.class);
    target.statusViewBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom, "field 'statusViewBottom'", TextView.class);
    target.statusLayoutBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom_layout, "field 'statusLayoutBottom'", ViewGroup.class);
    target.homeNameView = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeNameView'", TextView.class);
    target.awayNameView = Utils.findRequiredViewAsType(source, R.id.away_name, "field 'awayNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameView target = this.target;
    // A second unbind throws an IllegalStateException, because the first call clears the target
    // reference before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.alarmView = null;
    target.tvRadioLayout = null;
    target.leagueIcon = null;
    target.tvView = null;
    target.radioView = null;
    target.awayScoreView = null;
    target.homeScoreView = null;
    target.rightBorder = null;
    target.homeTriangleView = null;
    target.awayTriangleView = null;
    target.statusViewRight = null;
    target.statusViewBottom = null;
    target.statusLayoutBottom = null;
    target.homeNameView = null;
    target.awayNameView = null;
    target.timeView = null;
  }
}
