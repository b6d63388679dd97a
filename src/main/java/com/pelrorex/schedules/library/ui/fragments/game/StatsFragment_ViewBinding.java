/*
 * Connects StatsFragment's view fields to the views with matching ids in a layout, and routes
 * clicks on the three tab views to onTabClick. The tab views are kept in their own fields so
 * unbind can detach their click listeners after the fragment's fields are cleared. unbind works
 * once; a second call throws.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.MatchupTable;
import com.pelrorex.schedules.library.ui.views.PeriodTableView;
import com.pelrorex.schedules.library.ui.views.PlayerStatsTable;
import com.pelrorex.schedules.scores.results.R;

public class StatsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private StatsFragment target;

  private View viewTabAway;

  private View viewTabHome;

  private View viewTabTeams;

  public StatsFragment_ViewBinding(final StatsFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, so every listed field is
    // non-null once construction finishes.
    target.statsLayout = Utils.findRequiredViewAsType(source, R.id.boxscore_layout, "field 'statsLayout'", ViewGroup.class);
    target.gameStatsTable = Utils.findRequiredViewAsType(source, R.id.team_stats_table, "field 'gameStatsTable'", MatchupTable.class);
    target.homeStatsTable = Utils.findRequiredViewAsType(source, R.id.home_stats_layout, "field 'homeStatsTable'", PlayerStatsTable.class);
    target.awayStatsTable = Utils.findRequiredViewAsType(source, R.id.away_stats_layout, "field 'awayStatsTable'", PlayerStatsTable.class);
    View view;
    // Each tab view is looked up first and cast separately, so the same View serves as both the
    // field value and the click source.
    view = Utils.findRequiredView(source, R.id.tab_away, "field 'tabAwayView' and method 'onTabClick'");
    target.tabAwayView = Utils.castView(view, R.id.tab_away, "field 'tabAwayView'", TextView.class);
    viewTabAway = view;
    // The debouncing listener ignores a click that follows another before the main thread has
    // re-enabled clicks. Each click that gets through is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHomeView' and method 'onTabClick'");
    target.tabHomeView = Utils.castView(view, R.id.tab_home, "field 'tabHomeView'", TextView.class);
    viewTabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_teams, "field 'tabGameView' and method 'onTabClick'");
    target.tabGameView = Utils.castView(view, R.id.tab_teams, "field 'tabGameView'", TextView.class);
    viewTabTeams = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.periodTable = Utils.findRequiredViewAsType(source, R.id.period_table, "field 'periodTable'", PeriodTableView.class);
  }

  @Override
  public void unbind() {
    StatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statsLayout = null;
    target.gameStatsTable = null;
    target.homeStatsTable = null;
    target.awayStatsTable = null;
    target.tabAwayView = null;
    target.tabHomeView = null;
    target.tabGameView = null;
    target.tabsLayout = null;
    target.emptyView = null;
    target.periodTable = null;

    // Clearing the listeners drops their reference to the fragment, since each one calls
    // target.onTabClick.
    viewTabAway.setOnClickListener(null);
    viewTabAway = null;
    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabTeams.setOnClickListener(null);
    viewTabTeams = null;
  }
}
