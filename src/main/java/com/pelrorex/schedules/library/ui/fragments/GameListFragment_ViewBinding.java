/*
 * Connects GameListFragment's title bar, game list and banner container to the inflated layout,
 * and routes the next and previous buttons to onNextClicked and onPreviousClicked through
 * debouncing click listeners. unbind clears all of these.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.scores.results.R;

public class GameListFragment_ViewBinding implements Unbinder {
	private GameListFragment target;

	private View titleNextView;
	private View titlePreviousView;

	public GameListFragment_ViewBinding(final GameListFragment target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the layout lacks that id or the view has the wrong type.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarView.class);
		target.gameList = Utils.findRequiredViewAsType(source, R.id.game_list, "field 'gameList'", RecyclerView.class);
		target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'bannerAdView'", ViewGroup.class);
		view = Utils.findRequiredView(source, R.id.title_next, "method 'onNextClicked'");
		titleNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNextClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.title_previous, "method 'onPreviousClicked'");
		titlePreviousView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPreviousClicked();
			}
		});
	}

	@Override
	public void unbind() {
		GameListFragment target = this.target;
		// Bindings can be cleared only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.gameList = null;
		target.bannerAdView = null;

		// Listeners are removed so that the button views stop referring to the fragment.
		titleNextView.setOnClickListener(null);
		titleNextView = null;
		titlePreviousView.setOnClickListener(null);
		titlePreviousView = null;
	}
}
