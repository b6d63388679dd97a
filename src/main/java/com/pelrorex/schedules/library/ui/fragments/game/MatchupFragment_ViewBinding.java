/*
 * Connects MatchupFragment's view fields to the inflated layout and routes clicks on its three
 * tabs to onTabClick. The constructor looks up each id in source; a required lookup fails when the
 * id is absent or the view is of the wrong type. The description strings name the field or method
 * for that error message. unbind reverses everything and may run only once.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.TabView;
import com.pelrorex.schedules.library.ui.views.MatchupTable;
import com.pelrorex.schedules.library.ui.views.PlayerStatsTable;
import com.pelrorex.schedules.scores.results.R;

public class MatchupFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MatchupFragment target;

  /**
   * The tab views are kept so unbind can detach their click listeners.
   */
  private View awayTabView;
  private View homeTabView;
  private View gameTabView;

  public MatchupFragment_ViewBinding(final MatchupFragment target, View source) {
    this.target = target;

    target.stadiumView = Utils.findRequiredViewAsType(source, R.id.stadium, "field 'stadiumView'", TextView.class);
    target.oddsView = Utils.findRequiredViewAsType(source, R.id.odds, "field 'oddsView'", TextView.class);
    target.channelsView = Utils.findRequiredViewAsType(source, R.id.channels, "field 'channelsView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weatherView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", ViewGroup.class);
    View view;
    // Each tab is looked up once as a plain view and then cast, because the same view serves both
    // as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.tab_away, "field 'awayTab' and method 'onTabClick'");
    target.awayTab = Utils.castView(view, R.id.tab_away, "field 'awayTab'", TabView.class);
    awayTabView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before onTabClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'homeTab' and method 'onTabClick'");
    target.homeTab = Utils.castView(view, R.id.tab_home, "field 'homeTab'", TabView.class);
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_game, "field 'gameTab' and method 'onTabClick'");
    target.gameTab = Utils.castView(view, R.id.tab_game, "field 'gameTab'", TabView.class);
    gameTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    target.gameTabBorder = Utils.findRequiredView(source, R.id.tab_game_border, "field 'gameTabBorder'");
    target.statsLayout = Utils.findRequiredViewAsType(source, R.id.stats_layout, "field 'statsLayout'", ViewGroup.class);
    target.matchupTable = Utils.findRequiredViewAsType(source, R.id.matchup_table, "field 'matchupTable'", MatchupTable.class);
    target.homeStatsTable = Utils.findRequiredViewAsType(source, R.id.home_stats_layout, "field 'homeStatsTable'", PlayerStatsTable.class);
    target.awayStatsTable = Utils.findRequiredViewAsType(source, R.id.away_stats_layout, "field 'awayStatsTable'", PlayerStatsTable.class);
  }

  /**
   * A second call throws. Fields are nulled so the fragment stops holding the views, and listeners
   * are removed so the views stop holding the fragment.
   */
  @Override
  public void unbind() {
    MatchupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stadiumView = null;
    target.oddsView = null;
    target.channelsView = null;
    target.emptyView = null;
    target.weatherView = null;
    target.border = null;
    target.tabsLayout = null;
    target.awayTab = null;
    target.homeTab = null;
    target.gameTab = null;
    target.gameTabBorder = null;
    target.statsLayout = null;
    target.matchupTable = null;
    target.homeStatsTable = null;
    target.awayStatsTable = null;

    awayTabView.setOnClickListener(null);
    awayTabView = null;
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    gameTabView.setOnClickListener(null);
    gameTabView = null;
  }
}
