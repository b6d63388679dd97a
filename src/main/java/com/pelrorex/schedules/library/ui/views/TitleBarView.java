/*
 * The app's title bar: a themed frame whose child views ButterKnife binds after inflation, which
 * callers switch between modes. setTitle shows plain text with an optional filter button,
 * setNavigationTitle adds previous and next arrows, setGame shows a back arrow and a game alarm
 * button, and showSync and hideSync start and stop a rotating sync icon. Left-icon and filter
 * clicks are cast to MainActivity and forwarded there, so the view must live in a MainActivity
 * context.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.NotificationClickListener;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

public class TitleBarView extends FrameLayout {

  @BindView(R.id.title_next) ImageView nextIcon;
  @BindView(R.id.title_previous) ImageView previousIcon;
  @BindView(R.id.title_text) TextView textView;
  @BindView(R.id.title_settings) ImageView settingsView;
  @BindView(R.id.title_filter) ImageView filterView;
  @BindView(R.id.title_menu) ImageView leftIcon;
  @BindView(R.id.title_alarm) ImageView alarmView;
  @BindView(R.id.title_sync) ImageView syncView;
  @BindView(R.id.title_sync_layout) ViewGroup syncLayout;

  private Animation syncAnimation;

  /**
   * Set by setBackArrow and never cleared in this class, so once it is set every later left-icon
   * click reports a back arrow.
   */
  private boolean backArrowShown;
  private long lastFilterClick;

  public TitleBarView(Context context) {
    super(context);
  }

  public TitleBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    syncAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
    // Fill-after keeps the icon at its last rotated frame until hideSync resets the animation.
    syncAnimation.setFillAfter(true);
    setBackgroundColor(Settings.get().getThemeColor());
  }

  public void setTitle(CharSequence title) {
    setTitle(title, false);
  }

  public void setGame(Game game) {
    setBackArrow();
    setTitle("", false);
    // The alarm button appears only for games that are not complete and have a known time;
    // otherwise it is hidden, so an alarm from an earlier game is not left visible.
    if (!game.isComplete() && !game.timeIsTBD()) {
      alarmView.setVisibility(VISIBLE);
      alarmView.setOnClickListener(new NotificationClickListener(game));
      boolean alarmOn = game.hasGameOrTeamAlarm();
      alarmView.setImageDrawable(AppCompatResources.getDrawable(getContext(), alarmOn ? R.drawable.titlebar_alarm_on : R.drawable.titlebar_alarm));
    } else {
      alarmView.setVisibility(GONE);
    }
  }

  public void setTitle(CharSequence title, boolean filterEnabled) {
    previousIcon.setVisibility(GONE);
    nextIcon.setVisibility(GONE);
    textView.setText(title);
    filterView.setVisibility(filterEnabled ? VISIBLE : GONE);
  }

  public void setNavigationTitle(CharSequence title, boolean hideArrows) {
    previousIcon.setVisibility(hideArrows ? GONE : VISIBLE);
    // Both arrows always share one visibility, and the filter button is always shown in this mode.
    nextIcon.setVisibility(!hideArrows ? VISIBLE : GONE);
    textView.setText(title);
    filterView.setVisibility(VISIBLE);
  }

  public void setBackArrow() {
    leftIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.titlebar_arrow_back));
    backArrowShown = true;
  }

  @OnClick(R.id.title_menu)
  public void onLeftIconClick() {
    ((MainActivity) getContext()).onMenuClick(backArrowShown);
  }

  @OnClick(R.id.title_filter)
  public void onFilterClick() {
    // Ignore repeated clicks within 800 ms.
    if (System.currentTimeMillis() - lastFilterClick >= 800) {
      // The time is recorded only on accepted clicks, so a click 500 ms after an accepted one is
      // dropped, and one 800 ms after it is accepted.
      lastFilterClick = System.currentTimeMillis();
      ((MainActivity) getContext()).showGameFilter();
    }
  }

  public void showSync() {
    // The visibility check keeps a repeated call from restarting the spin partway through a
    // rotation.
    if (syncLayout.getVisibility() != View.VISIBLE) {
      syncLayout.setVisibility(View.VISIBLE);
      syncView.startAnimation(syncAnimation);
    }
  }

  public void hideSync() {
    // Cancel and reset clear the held end frame, so the next showSync starts from the original
    // angle.
    syncAnimation.cancel();
    syncAnimation.reset();
    syncLayout.setVisibility(View.GONE);
  }
}
