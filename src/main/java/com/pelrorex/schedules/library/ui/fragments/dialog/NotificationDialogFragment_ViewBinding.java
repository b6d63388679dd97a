/*
 * Connects NotificationDialogFragment's annotated fields to views in its inflated layout, routes
 * five button clicks to its handler methods, and undoes all of this in unbind. The constructor
 * looks each view up by id through Utils, passing a text that names the field or method the view
 * serves. It keeps the clickable views so that unbind can detach their listeners. unbind clears
 * its target reference first, so it can run only once; a second call throws.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pelrorex.schedules.scores.results.R;

public class NotificationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private NotificationDialogFragment target;
  /**
   * These five references exist only so unbind can remove the click listeners from the same views.
   */
  private View changeTimeView;
  private View setAllButton;
  private View saveButton;
  private View removeAllButton;
  private View cancelButton;

  public NotificationDialogFragment_ViewBinding(final NotificationDialogFragment target, View view) {
    this.target = target;

    View view2;
    // Each required lookup both finds the view and checks it against the field's type.
    target.headerView = Utils.findRequiredViewAsType(view, R.id.header, "field 'headerView'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(view, R.id.time_layout, "field 'timeLayout'",
        ViewGroup.class);
    target.hourWheel = Utils.findRequiredViewAsType(view, R.id.hours, "field 'hourWheel'",
        WheelPicker.class);
    target.minuteWheel = Utils.findRequiredViewAsType(view, R.id.minutes, "field 'minuteWheel'",
        WheelPicker.class);
    target.notifyEndCheckbox = Utils.findRequiredViewAsType(view, R.id.push_ends_check, "field 'notifyEndCheckbox'",
        SwitchCompat.class);
    target.notifyScoresCheckbox = Utils.findRequiredViewAsType(view, R.id.push_scores_check, "field 'notifyScoresCheckbox'",
        SwitchCompat.class);
    target.notifyPeriodsCheckbox = Utils.findRequiredViewAsType(view, R.id.push_period_check, "field 'notifyPeriodsCheckbox'",
        SwitchCompat.class);
    target.notifyStartCheckbox = Utils.findRequiredViewAsType(view, R.id.game_start_check, "field 'notifyStartCheckbox'",
        SwitchCompat.class);
    target.notifyOvertimeCheckbox = Utils.findRequiredViewAsType(view, R.id.push_ot_check, "field 'notifyOvertimeCheckbox'",
        SwitchCompat.class);
    target.notifyCloseGameCheckbox = Utils.findRequiredViewAsType(view, R.id.push_close_game_check, "field 'notifyCloseGameCheckbox'",
        SwitchCompat.class);
    target.notifyRedzoneCheckbox = Utils.findRequiredViewAsType(view, R.id.push_redzone_check, "field 'notifyRedzoneCheckbox'",
        SwitchCompat.class);
    // The change_time view serves both as a field and as a click source, so it is assigned to the
    // fragment and also kept here.
    view2 = Utils.findRequiredView(view, R.id.change_time, "field 'changeTimeLink' and method 'onTimeChangeClick'");
    target.changeTimeLink = view2;
    changeTimeView = view2;
    // The listener forwards doClick to the fragment handler through the constructor's final target
    // parameter, not through this.target. Clearing the listener in unbind is therefore what stops
    // clicks from reaching the fragment.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChangeClick();
      }
    });
    target.borderGameStart = Utils.findRequiredView(view, R.id.game_start_border, "field 'borderGameStart'");
    target.borderScores = Utils.findRequiredView(view, R.id.push_scores_border, "field 'borderScores'");
    target.borderRedzone = Utils.findRequiredView(view, R.id.push_redzone_border, "field 'borderRedzone'");
    target.borderCloseGame = Utils.findRequiredView(view, R.id.push_close_game_border, "field 'borderCloseGame'");
    // The four buttons below are not fragment fields, so they are stored only here.
    view2 = Utils.findRequiredView(view, R.id.button_set_all, "method 'onSetAllClick'");
    setAllButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAllClick();
      }
    });
    // The save button leads to onSetSelectedClick, which saves, dismisses and may show a toast.
    view2 = Utils.findRequiredView(view, R.id.button_save, "method 'onSetSelectedClick'");
    saveButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSelectedClick();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.button_remove_all, "method 'onRemoveAllClick'");
    removeAllButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAllClick();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.button_cancel, "method 'onCancelClick'");
    cancelButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the views can still be nulled on it.
    // A second call finds null and throws IllegalStateException.
    NotificationDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headerView = null;
    target.timeLayout = null;
    target.hourWheel = null;
    target.minuteWheel = null;
    target.notifyEndCheckbox = null;
    target.notifyScoresCheckbox = null;
    target.notifyPeriodsCheckbox = null;
    target.notifyStartCheckbox = null;
    target.notifyOvertimeCheckbox = null;
    target.notifyCloseGameCheckbox = null;
    target.notifyRedzoneCheckbox = null;
    target.changeTimeLink = null;
    target.borderGameStart = null;
    target.borderScores = null;
    target.borderRedzone = null;
    target.borderCloseGame = null;

    // Each listener is removed before its view reference is dropped.
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;
    setAllButton.setOnClickListener(null);
    setAllButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    removeAllButton.setOnClickListener(null);
    removeAllButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
