/*
 * Shows the menu list under a title bar in the theme color and redraws the list whenever games or
 * records change. newInstance stores showBack for MenuAdapter. onViewCreated builds the adapter
 * and registers with UpdateNotifier, and onDestroyView unregisters.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.ui.MenuItemDivider;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.scores.results.R;

public class MenuFragment extends BaseFragment implements UpdateNotifier.GameListener, UpdateNotifier.RecordListener {

	@BindView(R.id.menu_title)
	ViewGroup titlebar;

	@BindView(R.id.menu_list)
	RecyclerView menuList;

	private MenuAdapter menuAdapter;
	/**
	 * Set only by newInstance; a fragment made any other way gets false.
	 */
	private boolean showBack;

	public static MenuFragment newInstance(boolean showBack) {
		final MenuFragment fragment = new MenuFragment();
		fragment.showBack = showBack;
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_menu;
	}

	/**
	 * Does nothing before onViewCreated creates the adapter.
	 */
	public void selectItem(final MenuItem item) {
		if (menuAdapter != null) {
			menuAdapter.setSelected(item);
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Analytics.logEvent("Menu Opened");

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		menuList.setLayoutManager(layoutManager);
		menuAdapter = new MenuAdapter(getActivity(), getMainActivity(), showBack);
		menuList.setAdapter(menuAdapter);
		menuList.addItemDecoration(new MenuItemDivider(getContext()));

		titlebar.setBackgroundColor(Settings.get().getThemeColor());

		// Registers for game and record changes; onDestroyView removes the registration.
		UpdateNotifier.getInstance().addListener(this);
	}

	@Override
	public void onDestroyView() {
		UpdateNotifier.getInstance().removeListener(this);

		super.onDestroyView();
	}

	@Override
	public void onRecordsChanged() {
		// The null check covers change callbacks that arrive before the adapter exists.
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGamesChanged() {
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}
}
