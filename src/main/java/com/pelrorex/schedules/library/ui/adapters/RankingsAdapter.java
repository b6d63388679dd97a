/*
 * Lays out a rankings table as a flat run of cells, five for each table row. The first row is
 * headers. Each team row then holds its rank, the team, its season record, and two
 * league-dependent columns: win percentage and last-ten record for college basketball, points for
 * and against otherwise. Each cell's RankType ordinal is its view type, which selects one of three
 * layouts. Team cells also get logo and favorite icons.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.model.Ranks;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.List;

public class RankingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RankItem> items;
    private String key;
    private boolean showLogos;
    private Context context;

    public RankingsAdapter(Context context, String key) {
        this.context = context;
        // The logo setting is read only once, here. refresh does not read it again, so a changed
        // setting needs a new adapter.
        showLogos = Settings.get().showLogos();
        this.key = key;
        refresh();
    }

    public void refresh() {

        items = new ArrayList<>();

        boolean cbb = AppState.getInstance().getSelectedLeague().isCBB();
        // The key selects the ranking, whose ids are turned into teams in ranked order.
        List<Long> ranks = Ranks.get().getFor(key);

        List<Team> rankedTeams = TeamDataSource.getInstance().getTeamsInOrder(ranks);

        // The rank and team columns get blank headers, so the first row still holds five cells.
        items.add(new RankItem(" ", RankType.RankHeader));
        items.add(new RankItem(" ", RankType.TeamHeader));

        items.add(new RankItem("SEASON", RankType.Header));

        if (cbb) {
            items.add(new RankItem("WIN%", RankType.Header));
            items.add(new RankItem("L10", RankType.Header));
        } else {
            items.add(new RankItem("PF", RankType.Header));
            items.add(new RankItem("PA", RankType.Header));
        }

        // Rank numbers are list positions (1, 2, 3 and so on), counted here rather than read from
        // the data.
        int count = 1;
        for (Team team : rankedTeams) {
            items.add(new RankItem(count + "", RankType.Rank));
            items.add(new RankItem(team));

            items.add(new RankItem(team.getRecord(), RankType.Data));
            if (cbb) {
                items.add(new RankItem(Util.threeDecimalFormat.format(team.getWinningPercentage()), RankType.Data));
                items.add(new RankItem(team.getLastNumGamesRecord(), RankType.Data));
            } else {
                items.add(new RankItem(team.getPointsFor() + "", RankType.Data));
                items.add(new RankItem(team.getPointsAgainst() + "", RankType.Data));
            }
            count++;
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder result = null;

        // The three header types share one layout. Team cells get their own layout, and Rank and
        // Data cells use the data layout.
        if (viewType == RankType.Header.ordinal() || viewType == RankType.RankHeader.ordinal() || viewType == RankType.TeamHeader.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_header, parent, false);
            result = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == RankType.Team.ordinal()) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_team, parent, false);
            view.setTag("border");
            result = new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_data, parent, false);
            result = new RecyclerView.ViewHolder(view) {
            };
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankItem item = items.get(position);

        ((TextView) holder.itemView).setText(item.text);

        if (item.type == RankType.Team) {
            Drawable favoriteDrawable = null;
            Drawable logoDrawable = null;

            // setCompoundDrawables uses the bounds already set, so each icon is sized first: 13dp
            // for the favorite icon at the end and 16dp for the logo at the start. Passing null
            // clears icons left on a recycled team cell. Other cells never need clearing, since
            // they use different view types.
            if (item.team.isFavorite()) {
                favoriteDrawable = AppCompatResources.getDrawable(context, R.drawable.favorite_selected);
            }

            if (favoriteDrawable != null)
                favoriteDrawable.setBounds(0, 0, DisplayUtils.dpToPxInt(13), DisplayUtils.dpToPxInt(13));

            if (showLogos)
                logoDrawable = item.team.getLogoDrawable();

            if (logoDrawable != null)
                logoDrawable.setBounds(0, 0, DisplayUtils.dpToPxInt(16), DisplayUtils.dpToPxInt(16));

            ((TextView) holder.itemView).setCompoundDrawables(logoDrawable, null, favoriteDrawable, null);
        }
    }

    public RankItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type, so onCreateViewHolder compares against the
        // same ordinals.
        return items.get(position).type.ordinal();
    }

    /**
     * team is set only for Team cells and is null for every other cell.
     */
    public class RankItem {
        public RankType type;
        public String text;
        public Team team;

        RankItem(Team team) {
            this(team.getName(), RankType.Team);
            this.team = team;
        }

        RankItem(String text, RankType type) {
            this.type = type;
            this.text = text;
        }
    }

    public enum RankType {
        Rank,
        Team,
        Data,
        Header,
        RankHeader,
        TeamHeader
    }

}
