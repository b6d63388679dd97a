/*
 * A tab layout styled from the app settings: once inflation finishes, it colors the selected-tab
 * indicator with the theme color and applies the theme background.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.Util;

public class SportsTabLayout extends TabLayout {

  public SportsTabLayout(Context context) {
    super(context);
  }

  public SportsTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SportsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // The color is read once here; nothing in this class updates it later.
    setSelectedTabIndicatorColor(Settings.get().getThemeColor());
    Util.applyThemeBackground(this);
  }
}
