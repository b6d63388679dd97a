/*
 * Builds the flat list of rows for a filter menu from the current Filter and app state. The list
 * holds an All row, optional favorite-teams and rankings rows, a collapsible section of leagues or
 * conferences, and a collapsible section of teams. Each section keeps all of its children.
 * Children also go into the flat list only if the section reports expanded while the list is
 * built, and tapping a section header inserts or removes them in place. Taps on ordinary rows are
 * only forwarded to the OnFilterClickListener, so the caller decides what the choice does.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.util.LeagueIds;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.CollapsibleFilterItem;
import com.pelrorex.schedules.library.ui.FilterItem;
import com.pelrorex.schedules.library.ui.views.FilterItemView;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FilterItem> filterItems;
    private Context context;
    private OnFilterClickListener listener;

    /**
     * refresh runs here, so context must already be set, because section titles are read from its
     * string resources.
     */
    public FilterAdapter(Context context, OnFilterClickListener listener) {
        this.context = context;
        this.listener = listener;
        refresh();
    }

    /**
     * Any out-of-range position returns null instead of throwing, for example -1 or a position
     * past the end after a collapse.
     */
    public FilterItem getFilterItem(int position) {
        if (position >= 0 && position < filterItems.size())
            return filterItems.get(position);
        return null;
    }

    /**
     * Each call creates new rows and section objects and replaces the whole list. Row selection
     * and section expansion are recomputed from the current Filter.
     */
    public void refresh() {
        Filter currentFilter = Filter.get();
        List<FilterItem> items = new ArrayList<>();

        // All is marked selected both when no filter is set and when the filter covers all
        // leagues.
        items.add(new FilterItem(FilterItem.Type.All, currentFilter.isNoFilter()
                || currentFilter.getFilterType() == Filter.Type.AllLeagues));

        if (AppState.getInstance().hasFavoriteTeams())
            items.add(new FilterItem(FilterItem.Type.FavoriteTeams, currentFilter.isFavoriteTeams()));

        if (StoreHelper.isCollegeSport()) {
            items.add(new FilterItem(FilterItem.Type.Rankings, currentFilter.isRankingFilter()));
        }

        // Group products list leagues, and every other product lists conferences. The teams
        // section always comes last.
        if (StoreHelper.isGroupProduct()) {
            addLeagueFilters(items, currentFilter);
        } else {
            addConferenceFilters(items, currentFilter);
        }

        addTeamFilters(items, currentFilter);

        // The list is published only after it is fully built, so binding never sees a half-filled
        // list.
        filterItems = items;

        notifyDataSetChanged();
    }

    private void addTeamFilters(List<FilterItem> items, Filter currentFilter) {
        CollapsibleFilterItem teamSection = new CollapsibleFilterItem(context.getString(R.string.filter_teams), currentFilter.isTeamFilter());
        items.add(teamSection);

        List<FilterItem> teamItems = new ArrayList<>();
        List<Team> teams = null;
        // College sports use TeamDataSource.getTeamsWithMinGames(10), while other sports list
        // every team held in AppState.
        if (StoreHelper.isCollegeSport()) {
            teams = TeamDataSource.getInstance().getTeamsWithMinGames(10);
        } else {
            teams = Util.toList(AppState.getInstance().getTeams());
        }
        // Selected team first, then favorites, then teams with alarms, then by name
        Team selectedTeam = AppState.getInstance().getSelectedTeam();
        Collections.sort(teams, (o1, o2) -> {
            // Under the free plan the selected team sorts first.
            if (StoreHelper.isFreePlan() && o1.equals(selectedTeam) != o2.equals(selectedTeam)) {
                return o1.equals(selectedTeam) ? -1 : 1;
            } else if (o1.isFavorite() && !o2.isFavorite()) {
                return -1;
            } else if (!o1.isFavorite() && o2.isFavorite()) {
                return 1;
            } else if (o1.hasAlarm() && !o2.hasAlarm()) {
                return -1;
            } else if (!o1.hasAlarm() && o2.hasAlarm()) {
                return 1;
            } else {
                // The final tie-break sorts by the long or short name, following the
                // showLongTeamNames setting.
                if (Settings.get().showLongTeamNames()) {
                    return Util.compareNullable(o1.getFullName(), o2.getFullName());
                } else {
                    return Util.compareNullable(o1.getName(), o2.getName());
                }
            }

        });

        for (Team team : teams) {
            // Temporary teams get no row at all. A team row is selected only when the filter is a
            // team filter whose value equals that team's id.
            if (!team.isTemporary()) {

                FilterItem item = new FilterItem(team, currentFilter.isTeamFilter() && currentFilter.getFilterValue() == team.getId());
                teamItems.add(item);

                if (teamSection.isExpanded())
                    items.add(item);
            }
        }

        // The section keeps every child even while collapsed, so a later tap on its header can
        // insert them.
        teamSection.setChildren(teamItems);

    }

    private void addConferenceFilters(List<FilterItem> items, Filter currentFilter) {
        // The section is flagged when the filter targets a conference or a division, but not when
        // it is a ranking filter.
        CollapsibleFilterItem confSection = new CollapsibleFilterItem(context.getString(R.string.filter_confs),
                (currentFilter.isConferenceFilter() || currentFilter.isDivisionFilter()) && !currentFilter.isRankingFilter());
        items.add(confSection);

        List<FilterItem> confItems = new ArrayList<>();

        if (!StoreHelper.isGroupProduct()) {
            // The conference list is copied before sorting, so the league's own list keeps its
            // order.
            List<Conference> conferences = new ArrayList<>(AppState.getInstance().getSelectedLeague().getConferences());
            Collections.sort(conferences, (o1, o2) -> o1.getName().compareTo(o2.getName()));

            if (!AppState.getInstance().getSelectedLeague().isCollege()) {
                // For non-college leagues, each conference row is followed by its divisions, both
                // sorted by name. All of them are children of the same section.
                for (Conference c : conferences) {
                    FilterItem item = new FilterItem(c,
                            currentFilter.isConferenceFilter() && currentFilter.getFilterValue() == c.getId()
                    );
                    confItems.add(item);

                    if (confSection.isExpanded())
                        items.add(item);

                    List<Division> divisions = new ArrayList<>(c.getDivisions());
                    Collections.sort(divisions, (o1, o2) -> o1.getName().compareTo(o2.getName()));

                    for (Division d : divisions) {
                        item = new FilterItem(d,
                                currentFilter.isDivisionFilter() && currentFilter.getFilterValue() == d.getId()
                        );
                        confItems.add(item);

                        if (confSection.isExpanded())
                            items.add(item);
                    }
                }
            } else {
                for (Conference c : conferences) {
                    // For college leagues, AP Top 25 entries are skipped. College basketball keeps
                    // only ids in cbbConferenceIds, and college football keeps only ids in
                    // cfbConferenceIds. Divisions are not listed.
                    if (!c.isAPTop25()
                            && (!StoreHelper.isCbb() || LeagueIds.cbbConferenceIds.contains(c.getId()))
                            && (!StoreHelper.isCfb() || LeagueIds.cfbConferenceIds.contains(c.getId()))) {
                        FilterItem item = new FilterItem(c,
                                currentFilter.isConferenceFilter() && currentFilter.getFilterValue() == c.getId()
                        );
                        confItems.add(item);

                        if (confSection.isExpanded())
                            items.add(item);
                    }


                }
            }
        }

        confSection.setChildren(confItems);
    }

    private void addLeagueFilters(List<FilterItem> items, Filter currentFilter) {
        CollapsibleFilterItem leagueSection = new CollapsibleFilterItem(context.getString(R.string.filter_leagues), currentFilter.isLeagueFilter());
        items.add(leagueSection);

        List<FilterItem> leagueItems = new ArrayList<>();
        // Leagues appear in the index order of the leagues collection, read with valueAt.
        for (int i = 0, j = AppState.getInstance().getLeagues().size(); i < j; i++) {
            League league = AppState.getInstance().getLeagues().valueAt(i);

            FilterItem item = new FilterItem(league,
                    currentFilter.isLeagueFilter() && currentFilter.getFilterValue() == league.getId()
            );
            leagueItems.add(item);

            if (leagueSection.isExpanded())
                items.add(item);
        }

        leagueSection.setChildren(leagueItems);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // The cases match getItemViewType. Types 0 and 1 inflate the same layout but get different
        // holders, so only section headers toggle on a tap. An unknown type is logged and null is
        // returned.
        switch (viewType) {
            case 0:
                FilterItemView view = (FilterItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_filter_item, parent, false);
                Util.setBackgroundCompat(view, Util.createSelectableBackground());
                viewHolder = new FilterItemHolder(view);
                break;
            case 1:
                view = (FilterItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_filter_item, parent, false);
                Util.setBackgroundCompat(view, Util.createSelectableBackground());
                viewHolder = new CollapsibleFilterHolder(view);
                break;
            case 2:
                TextView blurbView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_filter_blurb, parent, false);
                // RecyclerView.ViewHolder is abstract, so the blurb uses an empty anonymous
                // subclass.
                viewHolder = new RecyclerView.ViewHolder(blurbView) {
                };
                break;
            default:
                Log.e("MenuAdapter", "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = filterItems.get(position);
        if (holder instanceof CollapsibleFilterHolder) {
            CollapsibleFilterHolder filterHolder = (CollapsibleFilterHolder) holder;
            filterHolder.bind((CollapsibleFilterItem) item, position);
        } else if (holder instanceof FilterItemHolder) {
            FilterItemHolder filterHolder = (FilterItemHolder) holder;
            filterHolder.bind(item, position);
        } else {
            ((TextView) holder.itemView).setText(item.getLabel());
        }

    }

    @Override
    public int getItemCount() {
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        FilterItem item = filterItems.get(position);
        // Mapping: Collapsible to 1, Blurb to 2, and every other type to 0.
        return item.getType() == FilterItem.Type.Collapsible ? 1 : item.getType() == FilterItem.Type.Blurb ? 2 : 0;
    }

    public class CollapsibleFilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CollapsibleFilterItem section;

        public CollapsibleFilterHolder(FilterItemView itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        public void bind(CollapsibleFilterItem section, int position) {
            this.section = section;
            ((FilterItemView) itemView).setItem(section);
        }

        @Override
        public void onClick(View v) {

            // The header's own index is found by equality, then moved one step on to the slot
            // where its children start.
            int index = filterItems.indexOf(section);
            section.setExpanded(!section.isExpanded());
            ((FilterItemView) itemView).setExpanded(section.isExpanded());
            index++;

            FilterItem nextItem;
            if (index >= filterItems.size())
                nextItem = null;
            else
                nextItem = filterItems.get(index);

            // Children are shown only if they directly follow the section
            if (section.isExpanded()) {
                // Children are inserted only if the first child is not already right after the
                // header. This prevents a double insertion when the section was expanded at build
                // time.
                if (nextItem == null || !nextItem.equals(section.getChildren().get(0))) {
                    filterItems.addAll(index, section.getChildren());
                    notifyItemRangeInserted(index, section.getChildren().size());
                }
            } else if (nextItem != null && nextItem.equals(section.getChildren().get(0))) {
                // Example: with the header at row 5 and 30 team children, rows 6 to 35 are
                // removed. All children are removed by equality, and the removal is reported as
                // one contiguous range.
                filterItems.removeAll(section.getChildren());
                notifyItemRangeRemoved(index, section.getChildren().size());
            }

        }
    }

    public class FilterItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FilterItem item;

        public FilterItemHolder(FilterItemView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(FilterItem item, int position) {
            this.item = item;

            // The selected state follows the value the item returns from isSelectable.
            itemView.setSelected(item.isSelectable());
            ((FilterItemView) itemView).setItem(item);
        }

        @Override
        public void onClick(View v) {
            listener.onFilterItemClick(item);
        }
    }

    public interface OnFilterClickListener {
        void onFilterItemClick(FilterItem item);
    }

}
