/*
 * Presents the game filter list and turns a tapped entry into the shared Filter's type and value.
 * onViewCreated styles the screen from Settings and fills the RecyclerView with a FilterAdapter
 * that reports taps back through onFilterItemClick. That handler writes the choice, saves it,
 * tells UpdateNotifier the schedule changed and then leaves the screen through the main activity's
 * back action.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.FilterItem;
import com.pelrorex.schedules.library.ui.FilterItemDivider;
import com.pelrorex.schedules.library.ui.adapters.FilterAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.scores.results.R;

public class GameFilterFragment extends BaseFragment implements FilterAdapter.OnFilterClickListener {
    public GameFilterFragment() {}

    public static GameFilterFragment newInstance() {
        return new GameFilterFragment();
    }

    @BindView(R.id.layout)
    ViewGroup layout;
    @BindView(R.id.titlebar)
    TitleBarView titleBarView;
    @BindView(R.id.list)
    RecyclerView filterList;
    /**
     * Created in onViewCreated with this fragment as its listener, so every tap on an entry lands
     * in onFilterItemClick.
     */
    FilterAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_filter;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logEvent("Filter Opened");
        // A dark theme uses the dark game item background and any other theme plain white, while
        // the title bar below takes the theme color in both cases.
        layout.setBackgroundColor(ContextCompat.getColor(view.getContext(), Settings.get().darkTheme() ? R.color.game_item_background_dark : R.color.white));

        titleBarView.setTitle(getString(R.string.filter_title));
        titleBarView.setBackArrow();
        titleBarView.setBackgroundColor(Settings.get().getThemeColor());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        filterList.setLayoutManager(layoutManager);

        adapter = new FilterAdapter(getActivity(), this);
        filterList.setAdapter(adapter);
        // The divider decoration is added once per view creation, together with a new adapter.
        filterList.addItemDecoration(new FilterItemDivider(view.getContext()));
    }

    @Override
    public void onFilterItemClick(FilterItem item) {
        Filter filter = Filter.get();

        // Type checks come first: the favorite-teams, rankings and all entries carry no id, so
        // their value is 0; other entries are matched by the class of their item and store its id,
        // e.g. a Team with id 12 gives type Team and value 12.
        if (item.getType() == FilterItem.Type.FavoriteTeams) {
            filter.setFilterType(Filter.Type.FavoriteTeams);
            filter.setFilterValue(0L);
        } else if (item.getType() == FilterItem.Type.Rankings) {
            filter.setFilterType(Filter.Type.Rankings);
            filter.setFilterValue(0L);
        } else if (item.getType() == FilterItem.Type.All) {
            filter.setFilterType(Filter.Type.None);
            filter.setFilterValue(0L);
        } else if (item.getItem() instanceof Team) {
            Team team = (Team) item.getItem();
            filter.setFilterType(Filter.Type.Team);
            filter.setFilterValue(team.getId());
        } else if (item.getItem() instanceof Conference) {
            Conference conference = (Conference) item.getItem();
            filter.setFilterType(Filter.Type.Conference);
            filter.setFilterValue(conference.getId());
        } else if (item.getItem() instanceof Division) {
            Division division = (Division) item.getItem();
            filter.setFilterType(Filter.Type.Division);
            filter.setFilterValue(division.getId());
        } else if (item.getItem() instanceof League && item.getType() == FilterItem.Type.League) {
            League league = (League) item.getItem();
            filter.setFilterType(Filter.Type.League);
            filter.setFilterValue(league.getId());
        }
        // Saving before the notification means the choice is stored by the time listeners are told
        // the schedule changed.
        Filter.save();
        UpdateNotifier.getInstance().notifyScheduleChanged();
        getMainActivity().onBackPressed();
    }
}
