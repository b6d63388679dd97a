/*
 * Text view with no behavior of its own; its three constructors pass the context, attributes and
 * default style straight to AppCompatTextView.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MenuItemView extends AppCompatTextView {

	public MenuItemView(Context context) {
		super (context);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}
}
