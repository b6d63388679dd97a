/*
 * Shows standings as tabbed pages: after the base class inflates and binds the layout,
 * onViewCreated titles the screen, colours the tab border from the theme, connects a pager adapter
 * to the tab strip, and records the visit with Analytics.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.adapters.StandingsPagerAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class StandingsFragment extends BaseFragment {

  @BindView(R.id.titlebar) TitleBarView titleBar;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.tab_layout) TabLayout tabLayout;
  @BindView(R.id.tab_border) View tabBorder;

  @Override protected int getLayoutId() { return R.layout.fragment_standings; }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Analytics.setUserId("Standings Opened");
    titleBar.setTitle(getString(R.string.standings));
    tabBorder.setBackgroundColor(Settings.get().getThemeColor("aa"));

    // The child fragment manager is passed, so pages the adapter creates are nested in this
    // fragment rather than owned by the activity.
    viewPager.setAdapter(new StandingsPagerAdapter(getContext(), getChildFragmentManager()));
    // Must follow setAdapter, because the tabs are built from the adapter's pages.
    tabLayout.setupWithViewPager(viewPager);

    // Raise the offscreen page limit only after a delay
    viewPager.setOffscreenPageLimit(0);
    // ViewPager raises any limit below 1 to 1, so at first one page on each side is kept; after
    // 3000 ms the limit becomes 2 on the UI thread.
    Util.runOnUiThreadDelayed(getActivity(), () -> viewPager.setOffscreenPageLimit(2), 3000);

    Analytics.trackScreen("Standings");
  }

}
