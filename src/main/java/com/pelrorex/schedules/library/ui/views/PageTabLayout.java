/*
 * Tab strip that, once inflated, colors its selected-tab indicator with the theme color from
 * Settings and passes itself to Util.applyThemeBackground. The color is read only at that point,
 * so this view does not follow later changes to the setting.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.Util;

public class PageTabLayout extends TabLayout {

	public PageTabLayout(Context context) {
		super(context);
	}

	public PageTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setSelectedTabIndicatorColor(Settings.get().getThemeColor());
		Util.applyThemeBackground(this, true);
	}
}
