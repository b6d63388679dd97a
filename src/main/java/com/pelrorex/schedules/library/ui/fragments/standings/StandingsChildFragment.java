/*
 * Shows one league's standings in a grid RecyclerView whose column count and cell widths depend on
 * the league. The static factories store the league and compact flag both on fields and in the
 * argument bundle. onViewCreated uses the fields when they are set and otherwise reloads the
 * league by id from the arguments. It then builds the adapter, a GridLayoutManager with a per-item
 * span lookup, and a border decoration colored by theme. standingsList and the two border colors
 * are filled by StandingsChildFragment_ViewBinding.
 */
package com.pelrorex.schedules.library.ui.fragments.standings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.BorderDecoration;
import com.pelrorex.schedules.library.ui.StandingsItem;
import com.pelrorex.schedules.library.ui.adapters.StandingsAdapter;
import com.pelrorex.schedules.library.ui.fragments.BaseFragment;
import com.pelrorex.schedules.scores.results.R;

public class StandingsChildFragment extends BaseFragment {

	@BindView(R.id.standings_list) RecyclerView standingsList;

	private League league;
	private boolean compact;
	/**
	 * Kept on a field because the span lookup asks it for the item at each position.
	 */
	private StandingsAdapter adapter;
	
    @BindColor(R.color.standings_border_dark) int borderDark;
    @BindColor(R.color.standings_border_light) int borderLight;

	/**
	 * Passes compact as false.
	 */
	public static StandingsChildFragment newInstance(League league) {
		return newInstance(league, false);
	}

	/**
	 * The league and compact flag are stored on fields, and in the arguments for a fragment that
	 * is recreated without them. onViewCreated reads league, so it must be non-null.
	 */
	public static StandingsChildFragment newInstance(League league, boolean compact) {
		StandingsChildFragment fragment = new StandingsChildFragment();
		Bundle args = new Bundle();
		args.putLong("league_id", league.getId());
		args.putBoolean("compact", compact);
		fragment.setArguments(args);
		fragment.league = league;
		fragment.compact = compact;
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_standings_child;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// The fields are null after the system recreates the fragment with its no-argument
		// constructor, so the league is looked up again from the stored id and the flag is read
		// from the arguments.
		if (league == null) {
			league = League.getForId(getArguments().getLong("league_id"));
			compact = getArguments().getBoolean("compact");
		}
		adapter = new StandingsAdapter(getContext(), league, compact);

		// Spans for the five stat cell types, indexed by each item's sortOrder; sortOrder must be
		// 0 to 4 or the lookup throws ArrayIndexOutOfBoundsException.
		int[] typeSpans;

		// special case for NHL;
		if (league.isNHL()) {
			typeSpans = new int[] {3, 5, 3, 3, 3};
		}
		else if(league.isCollege()) {
            typeSpans = new int[] { 4, 3, 3, 3, 3 };
        }
		else {
			typeSpans = new int[] { 4, 4, 4, 3, 4 };
		}

		// For the NHL 3+5+3+3+3 gives 17, for college 4+3+3+3+3 gives 16, and for other leagues
		// 4+4+4+3+4 gives 19, so after adding 9 the grids have 26, 25 and 28 columns.
		int totalColumns = 0;
		for (int span : typeSpans) {
			totalColumns += span;
		}
		
		// add the 9 columns spanned by team and left header items
		totalColumns += 9;

		final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), totalColumns);
		// Conference and Space items fill a whole row, Team and HeaderLeft items take 9 columns,
		// and other items take the span for their sortOrder; for the NHL a team cell plus the five
		// stat cells is 9 + 17 = 26, exactly one row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				StandingsItem item = adapter.getItem(position);
				return  item.getType() == StandingsItem.Type.Conference || item.getType() == StandingsItem.Type.Space ?
						layoutManager.getSpanCount() : // conference header - full row
							item.getType() == StandingsItem.Type.Team || item.getType() == StandingsItem.Type.HeaderLeft ? 9 :
								typeSpans[item.sortOrder];
			}
		});

		standingsList.setLayoutManager(layoutManager);
		standingsList.setAdapter(adapter);
		// The border color follows the dark theme setting at the moment the view is created.
		standingsList.addItemDecoration(new BorderDecoration(Settings.get().darkTheme() ? borderDark : borderLight, 1));
	}
}
