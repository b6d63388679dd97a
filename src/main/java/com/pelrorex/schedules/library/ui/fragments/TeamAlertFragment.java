/*
 * Shows a team list under the team-alerts title in a vertical RecyclerView, drawing a divider
 * under each row, and refreshes the list when UpdateNotifier reports game changes. It registers
 * with the UpdateNotifier singleton in onStart and unregisters in onStop, so change callbacks
 * arrive only between those calls.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.adapters.TeamFavoriteAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class TeamAlertFragment extends BaseFragment implements UpdateNotifier.GameListener {

  /**
   * Pixels above each row's bottom edge at which the divider is drawn.
   */
  private static int dividerOffset = 1;
  /**
   * Horizontal inset for both divider ends: 12 dp converted to pixels once, when the class loads.
   */
  private static int dividerInset = DisplayUtils.dpToPxInt(12);
  private Paint dividerPaint;

  @BindView(R.id.titlebar) TitleBarView titleBarView;
  @BindView(R.id.list) RecyclerView teamList;
  TeamFavoriteAdapter adapter;

  @Override protected int getLayoutId() { return R.layout.fragment_team_alerts; }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Analytics.setUserId("Team Alerts Opened");
    titleBarView.setTitle(getString(R.string.title_team_alerts));

    dividerPaint = new Paint();
    // Colour is picked from the current theme at view creation, so a theme change shows only after
    // the view is created again.
    dividerPaint.setColor(ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.settings_item_border_dark : R.color.settings_item_border_light));

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    teamList.setLayoutManager(layoutManager);
    adapter = new TeamFavoriteAdapter();
    teamList.setAdapter(adapter);
    teamList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Runs before the rows are drawn, once per attached child, so only rows currently laid out
        // get a divider.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View view = parent.getChildAt(i);
          // Spans from the inset to screen width minus the inset, not the list's width; at density
          // 2, for example, the line runs from x = 24 to screenWidth - 24, one pixel above the row
          // bottom.
          canvas.drawLine(dividerInset, view.getBottom() - dividerOffset, DisplayUtils.screenWidth - dividerInset, view.getBottom() - dividerOffset, dividerPaint);
        }
      }
    });
  }

  @Override public void onStart() {
    super.onStart();
    UpdateNotifier.getInstance().addListener(this);
  }

  @Override public void onStop() {
    super.onStop();
    // Paired with onStart so the notifier holds no reference to the fragment while it is stopped.
    UpdateNotifier.getInstance().removeListener(this);
  }

  @Override public void onGamesChanged() {
    // Skips the refresh when no adapter has been created.
    if(adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
}
