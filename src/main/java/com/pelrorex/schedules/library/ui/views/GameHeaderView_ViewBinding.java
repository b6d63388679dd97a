/*
 * Connects GameHeaderView's twelve @BindView fields to views in a source hierarchy and disconnects
 * them again. ButterKnife.bind(this) in the header locates this class by name and uses the
 * one-argument constructor, which treats the header itself as the source. Each lookup throws an
 * exception naming the field when the id is missing or the view has the wrong type, so the layout
 * must contain every id. unbind nulls the same fields and may run only once; the field views
 * inflated from stubs are not touched.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class GameHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private GameHeaderView target;

  public GameHeaderView_ViewBinding(GameHeaderView target) {
    this(target, target);
  }

  public GameHeaderView_ViewBinding(GameHeaderView target, View source) {
    this.target = target;

    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", ViewGroup.class);
    target.awayLayout = Utils.findRequiredViewAsType(source, R.id.away_layout, "field 'awayLayout'", ViewGroup.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'centerLayout'", ViewGroup.class);
    target.awayView = Utils.findRequiredViewAsType(source, R.id.away_team, "field 'awayView'", TextView.class);
    target.homeView = Utils.findRequiredViewAsType(source, R.id.home_team, "field 'homeView'", TextView.class);
    target.homeLogoView = Utils.findRequiredViewAsType(source, R.id.home_logo, "field 'homeLogoView'", ImageView.class);
    target.awayLogoView = Utils.findRequiredViewAsType(source, R.id.away_logo, "field 'awayLogoView'", ImageView.class);
    target.awayScoreView = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScoreView'", TextView.class);
    target.homeScoreView = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScoreView'", TextView.class);
    target.awayExtraView = Utils.findRequiredViewAsType(source, R.id.away_extra, "field 'awayExtraView'", TextView.class);
    target.homeExtraView = Utils.findRequiredViewAsType(source, R.id.home_extra, "field 'homeExtraView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameHeaderView target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLayout = null;
    target.awayLayout = null;
    target.centerLayout = null;
    target.awayView = null;
    target.homeView = null;
    target.homeLogoView = null;
    target.awayLogoView = null;
    target.awayScoreView = null;
    target.homeScoreView = null;
    target.awayExtraView = null;
    target.homeExtraView = null;
    target.statusView = null;
  }
}
