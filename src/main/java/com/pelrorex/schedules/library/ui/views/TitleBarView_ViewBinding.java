/*
 * Wires TitleBarView: finds each of its nine child views by id, stores them in its fields, and
 * attaches click listeners that call onFilterClick and onLeftIconClick. The two clickable views
 * are also kept here so that unbind, after nulling the target's view fields, can still detach
 * their listeners; unbind may run only once.
 */
package com.pelrorex.schedules.library.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class TitleBarView_ViewBinding implements Unbinder {
  private TitleBarView target;

  private View filterClickView;
  private View menuClickView;

  public TitleBarView_ViewBinding(TitleBarView target) {
    this(target, target);
  }

  public TitleBarView_ViewBinding(TitleBarView target, View source) {
    this.target = target;

    View view;
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.title_next, "field 'nextIcon'", ImageView.class);
    target.previousIcon = Utils.findRequiredViewAsType(source, R.id.title_previous, "field 'previousIcon'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'textView'", TextView.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.title_settings, "field 'settingsView'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and cast
    // separately, so a failed lookup names both the field and the method.
    view = Utils.findRequiredView(source, R.id.title_filter, "field 'filterView' and method 'onFilterClick'");
    target.filterView = Utils.castView(view, R.id.title_filter, "field 'filterView'", ImageView.class);
    filterClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it;
    // onFilterClick then applies its own 800 ms gap on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_menu, "field 'leftIcon' and method 'onLeftIconClick'");
    target.leftIcon = Utils.castView(view, R.id.title_menu, "field 'leftIcon'", ImageView.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftIconClick();
      }
    });
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.title_alarm, "field 'alarmView'", ImageView.class);
    target.syncView = Utils.findRequiredViewAsType(source, R.id.title_sync, "field 'syncView'", ImageView.class);
    target.syncLayout = Utils.findRequiredViewAsType(source, R.id.title_sync_layout, "field 'syncLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TitleBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextIcon = null;
    target.previousIcon = null;
    target.textView = null;
    target.settingsView = null;
    target.filterView = null;
    target.leftIcon = null;
    target.alarmView = null;
    target.syncView = null;
    target.syncLayout = null;

    // Listeners are removed through the stored views because the target's own fields were already
    // nulled above.
    filterClickView.setOnClickListener(null);
    filterClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
  }
}
