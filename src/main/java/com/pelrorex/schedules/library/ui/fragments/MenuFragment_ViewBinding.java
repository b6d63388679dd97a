/*
 * Binds MenuFragment's list and title bar from the inflated layout and sets them back to null in
 * unbind.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class MenuFragment_ViewBinding implements Unbinder {
	private MenuFragment target;

	public MenuFragment_ViewBinding(MenuFragment target, View source) {
		this.target = target;

		target.menuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'menuList'", RecyclerView.class);
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'titlebar'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		MenuFragment target = this.target;
		// Bindings can be cleared only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.menuList = null;
		target.titlebar = null;
	}
}
