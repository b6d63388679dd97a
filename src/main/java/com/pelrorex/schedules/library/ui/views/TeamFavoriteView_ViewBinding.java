/*
 * Assigns TeamFavoriteView's favorite and alarm image views and its text view, each cast to its
 * AppCompat type, and keeps the target so unbind can null those fields later.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

/**
 * Binds TeamFavoriteView's image and text views; any missing id throws at bind time.
 */
public class TeamFavoriteView_ViewBinding implements Unbinder {
  private TeamFavoriteView target;

  public TeamFavoriteView_ViewBinding(TeamFavoriteView target) {
    // With the target as its own source, every lookup searches the target's own view tree.
    this(target, target);
  }

  public TeamFavoriteView_ViewBinding(TeamFavoriteView target, View source) {
    this.target = target;

    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favoriteView'", AppCompatImageView.class);
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarmView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TeamFavoriteView target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteView = null;
    target.alarmView = null;
    target.textView = null;
  }
}
