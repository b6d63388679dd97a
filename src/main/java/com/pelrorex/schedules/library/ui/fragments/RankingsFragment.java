/*
 * Shows one league's rankings in a 12-column grid, where each cell's width depends on its item
 * type and the borders are coloured for the current theme. newInstance stores the league id both
 * in a field and in the arguments bundle. onViewCreated reads the bundle when the field is null,
 * as in a fragment recreated through the empty constructor.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.BorderDecoration;
import com.pelrorex.schedules.library.ui.adapters.RankingsAdapter;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.scores.results.R;

public class RankingsFragment extends BaseFragment {
    @BindColor(R.color.standings_border_light) int borderLight;
    @BindColor(R.color.standings_border_dark) int borderDark;
    @BindView(R.id.standings_list) RecyclerView rankList;
    private String leagueId;
    private RankingsAdapter adapter;

    /**
     * Use this instead of the constructor: it is the only place that sets leagueId and the
     * "league_id" argument.
     */
    public static RankingsFragment newInstance(String leagueId) {
        RankingsFragment fragment = new RankingsFragment();
        // Kept in the arguments too, for a fragment recreated without the field.
        Bundle args = new Bundle();
        args.putString("league_id", leagueId);
        fragment.setArguments(args);
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("Rankings Opened");
        // A field that is already set takes priority over the bundle. If neither holds an id, the
        // adapter receives null.
        if (leagueId == null && getArguments() != null) {
            leagueId = getArguments().getString("league_id");
        }
        adapter = new RankingsAdapter(getContext(), leagueId);
        // GridLayoutManager moves a cell to the next row when its span no longer fits in the 12
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                int span;
                                // getSpanSize reads adapter items, so the adapter has to be
                                // assigned before the layout runs, as it is above. For example,
                                // one rank cell (1), one team cell (5) and three other cells (2
                                // each) give 1+5+6, which fills exactly 12 columns.
                                switch (adapter.getItem(position).type) {
                                    case RankHeader:
                                    case Rank:
                                        span = 1;
                                        break;
                                    case TeamHeader:
                                    case Team:
                                        span = 5;
                                        break;
                                    default:
                                        span = 2;
                                        break;
                                }
                                return span;
                            }
                        });
        rankList.setLayoutManager(layoutManager);
        rankList.setAdapter(adapter);
        // Both colours were resolved at bind time, and the theme picks one of them here.
        rankList.addItemDecoration(new BorderDecoration(Settings.get().darkTheme() ? borderDark : borderLight, 1));
    }
}
