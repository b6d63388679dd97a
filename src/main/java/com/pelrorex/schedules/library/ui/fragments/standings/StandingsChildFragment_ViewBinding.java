/*
 * Wires StandingsChildFragment's list view and its two border colors from a root view, and lets
 * unbind drop the fragment reference later.
 */
package com.pelrorex.schedules.library.ui.fragments.standings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class StandingsChildFragment_ViewBinding implements Unbinder {
  private StandingsChildFragment target;

  @UiThread
  public StandingsChildFragment_ViewBinding(StandingsChildFragment target, View source) {
    this.target = target;

    // Fails with an exception naming standingsList if the layout has no view with this id or if
    // that view is not a RecyclerView.
    target.standingsList = Utils.findRequiredViewAsType(source, R.id.standings_list, "field 'standingsList'", RecyclerView.class);
    
    Context context = source.getContext();
    
    // Colors are resolved once here from the source view's context, so they reflect the theme
    // resources at bind time.
    target.borderLight = ContextCompat.getColor(context, R.color.standings_border_light);
    target.borderDark = ContextCompat.getColor(context, R.color.standings_border_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandingsChildFragment target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws instead of
    // touching the fragment. The color ints are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standingsList = null;
  }
}
