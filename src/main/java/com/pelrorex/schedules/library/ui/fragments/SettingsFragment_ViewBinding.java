/*
 * Connects a SettingsFragment to its inflated layout: the constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handler methods. unbind reverses this, nulling those fields and detaching every
 * listener, and may run only once per binding. Rows that only trigger a method are kept in this
 * class's own fields, not the fragment's, so their listeners can still be removed. A missing id or
 * a view of the wrong type fails at bind time with a message naming the field or method.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SettingsFragment target;

  /**
   * Each of these sixteen fields holds a row that received a click listener, kept only so unbind
   * can remove that listener.
   */
  private View noAdsRowView;

  private View radioRowView;

  private View logosRowView;

  private View longNameRowView;

  private View oddsRowView;

  /**
   * From here down the rows are bound for their click alone; the fragment has no field for them,
   * so these references are the only route to their listeners.
   */
  private View hideScoresRowView;

  private View tvRowView;

  private View themeRowView;

  private View themeColorRowView;

  private View timeZoneRowView;

  private View feedbackRowView;

  private View otherAppsRowView;

  private View keepScreenOnRowView;

  private View rateRowView;

  private View shareRowView;

  private View notificationRowView;

  /**
   * Requires source to be the root of the settings layout with every listed id present; each
   * lookup is independent, and handlers only run on later clicks.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    View view;
    // One lookup serves three uses: the fragment's noAdsRow field (cast to ViewGroup, so a
    // non-ViewGroup row fails here), the reference kept for unbind, and the listener target.
    view = Utils.findRequiredView(source, R.id.no_ads_row, "field 'noAdsRow' and method 'onNoAdsClick'");
    target.noAdsRow = Utils.castView(view, R.id.no_ads_row, "field 'noAdsRow'", ViewGroup.class);
    noAdsRowView = view;
    // The debounce is shared by all DebouncingOnClickListener instances, so taps that land in the
    // same main-thread cycle, even on two different rows, run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoAdsClick();
      }
    });
    // Value labels get no listener; they are only assigned to the fragment's fields.
    target.themeValue = Utils.findRequiredViewAsType(source, R.id.theme_value, "field 'themeValue'", TextView.class);
    target.themeColorValue = Utils.findRequiredViewAsType(source, R.id.theme_color_value, "field 'themeColorValue'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    // Radio row follows the same field-plus-listener pattern as the no-ads row.
    view = Utils.findRequiredView(source, R.id.radio_row, "field 'radioRow' and method 'onRadioClick'");
    target.radioRow = Utils.castView(view, R.id.radio_row, "field 'radioRow'", ViewGroup.class);
    radioRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioClick();
      }
    });
    target.radioValue = Utils.findRequiredViewAsType(source, R.id.radio_value, "field 'radioValue'", TextView.class);
    // Logos row: stored in the fragment as a ViewGroup and wired to onLogosClick.
    view = Utils.findRequiredView(source, R.id.logos_row, "field 'logosRow' and method 'onLogosClick'");
    target.logosRow = Utils.castView(view, R.id.logos_row, "field 'logosRow'", ViewGroup.class);
    logosRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogosClick();
      }
    });
    target.logosValue = Utils.findRequiredViewAsType(source, R.id.logos_value, "field 'logosValue'", TextView.class);
    // Long-name row, same pattern, calling onLongNameClick.
    view = Utils.findRequiredView(source, R.id.long_name_row, "field 'longNameRow' and method 'onLongNameClick'");
    target.longNameRow = Utils.castView(view, R.id.long_name_row, "field 'longNameRow'", ViewGroup.class);
    longNameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLongNameClick();
      }
    });
    target.longNameValue = Utils.findRequiredViewAsType(source, R.id.long_name_value, "field 'longNameValue'", TextView.class);
    // The time zone, hide scores and keep-screen-on labels are bound here, while their rows are
    // bound further down as click-only views.
    target.timeZoneValue = Utils.findRequiredViewAsType(source, R.id.time_zone_value, "field 'timeZoneValue'", TextView.class);
    target.hideScoresValue = Utils.findRequiredViewAsType(source, R.id.hide_scores_value, "field 'hideScoresValue'", TextView.class);
    target.keepScreenOnValue = Utils.findRequiredViewAsType(source, R.id.keep_screen_on_value, "field 'keepScreenOnValue'", TextView.class);
    // Odds is the last row that is both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.odds_row, "field 'oddsRow' and method 'onOddsClick'");
    target.oddsRow = Utils.castView(view, R.id.odds_row, "field 'oddsRow'", ViewGroup.class);
    oddsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOddsClick();
      }
    });
    target.oddsValue = Utils.findRequiredViewAsType(source, R.id.odds_value, "field 'oddsValue'", TextView.class);
    // Version label is display only.
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTextView'", TextView.class);
    // The description names only the method because no fragment field receives this row;
    // hideScoresRowView is its sole reference for cleanup.
    view = Utils.findRequiredView(source, R.id.hide_scores_row, "method 'onHideScoresClick'");
    hideScoresRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideScoresClick();
      }
    });
    // TV row is click-only; its label was bound earlier as tvValue.
    view = Utils.findRequiredView(source, R.id.tv_row, "method 'onTvClick'");
    tvRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClick();
      }
    });
    // Theme and theme colour rows are click-only; their labels are themeValue and themeColorValue.
    view = Utils.findRequiredView(source, R.id.theme_row, "method 'onThemeClick'");
    themeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_row, "method 'onThemeColorClick'");
    themeColorRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeColorClick();
      }
    });
    // Time zone row is click-only and calls onTimeZoneClick.
    view = Utils.findRequiredView(source, R.id.time_zone_row, "method 'onTimeZoneClick'");
    timeZoneRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeZoneClick();
      }
    });
    // Feedback, other apps, rate and share call handlers named ...Clicked; each listener calls the
    // fragment method directly, so renaming a handler in the fragment must be matched here.
    view = Utils.findRequiredView(source, R.id.feedback_row, "method 'feedbackClicked'");
    feedbackRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.other_apps_row, "method 'otherAppsClicked'");
    otherAppsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherAppsClicked();
      }
    });
    // Keep-screen-on row calls onKeepScreenOnClick; its label is keepScreenOnValue.
    view = Utils.findRequiredView(source, R.id.keep_screen_on_row, "method 'onKeepScreenOnClick'");
    keepScreenOnRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepScreenOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_row, "method 'rateClicked'");
    rateRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_row, "method 'shareClicked'");
    shareRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClicked();
      }
    });
    // Last listener: the notification row calls onClearNotificationsClick.
    view = Utils.findRequiredView(source, R.id.notification_row, "method 'onClearNotificationsClick'");
    notificationRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearNotificationsClick();
      }
    });
  }

  /**
   * Must run at most once; it clears only what the constructor set, in two groups: the fragment's
   * fields, then the listeners held here.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call throws instead of quietly doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target marks the binding spent; the local copy is still used to clear the
    // fragment's fields below.
    this.target = null;

    // These seventeen fields are exactly the ones the constructor assigned; click-only rows were
    // never stored in the fragment.
    target.titleBarView = null;
    target.noAdsRow = null;
    target.themeValue = null;
    target.themeColorValue = null;
    target.tvValue = null;
    target.radioRow = null;
    target.radioValue = null;
    target.logosRow = null;
    target.logosValue = null;
    target.longNameRow = null;
    target.longNameValue = null;
    target.timeZoneValue = null;
    target.hideScoresValue = null;
    target.keepScreenOnValue = null;
    target.oddsRow = null;
    target.oddsValue = null;
    target.versionTextView = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // a row view that outlives the binding can neither keep the fragment reachable nor call into
    // it.
    noAdsRowView.setOnClickListener(null);
    noAdsRowView = null;
    radioRowView.setOnClickListener(null);
    radioRowView = null;
    logosRowView.setOnClickListener(null);
    logosRowView = null;
    longNameRowView.setOnClickListener(null);
    longNameRowView = null;
    oddsRowView.setOnClickListener(null);
    oddsRowView = null;
    // Click-only rows are cleared the same way; skipping one would leave its listener calling the
    // old fragment.
    hideScoresRowView.setOnClickListener(null);
    hideScoresRowView = null;
    tvRowView.setOnClickListener(null);
    tvRowView = null;
    themeRowView.setOnClickListener(null);
    themeRowView = null;
    themeColorRowView.setOnClickListener(null);
    themeColorRowView = null;
    timeZoneRowView.setOnClickListener(null);
    timeZoneRowView = null;
    feedbackRowView.setOnClickListener(null);
    feedbackRowView = null;
    otherAppsRowView.setOnClickListener(null);
    otherAppsRowView = null;
    keepScreenOnRowView.setOnClickListener(null);
    keepScreenOnRowView = null;
    rateRowView.setOnClickListener(null);
    rateRowView = null;
    shareRowView.setOnClickListener(null);
    shareRowView = null;
    // Last of the sixteen listeners removed here.
    notificationRowView.setOnClickListener(null);
    notificationRowView = null;
  }
}
