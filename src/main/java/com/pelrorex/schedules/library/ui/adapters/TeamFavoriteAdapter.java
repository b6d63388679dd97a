/*
 * Lists teams so the user can mark favorites or open notification settings: favorites first, then
 * teams with alarms, then by name. College sports list teams from getTeamsWithMinGames(10); other
 * sports list all teams from getTeams(false). The order is set once in the constructor. Tapping a
 * row or its favorite control flips the team's favorite flag, stores it through AppState,
 * refreshes the rows and signals that records changed.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragment;
import com.pelrorex.schedules.library.ui.views.TeamFavoriteView;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.Collections;
import java.util.List;

public class TeamFavoriteAdapter extends RecyclerView.Adapter<TeamFavoriteAdapter
    .TeamFavoriteViewHolder>
{
    private List<Team> teams;

    public TeamFavoriteAdapter()
    {
        if (StoreHelper.isCollegeSport())
            teams = TeamDataSource.getInstance().getTeamsWithMinGames(10);
        else
            teams = TeamDataSource.getInstance().getTeams(false);

        // Name order follows the long-name setting and compares through Util.compareNullable.
        Collections.sort(teams, (team1, team2) ->
        {
            int result = -1;// favorites go to top.

            if (team1.isFavorite() && !team2.isFavorite())
            {
                result = -1;
            }
            else if (!team1.isFavorite() && team2.isFavorite())
            {
                result = 1;
            }
            else if (team1.hasAlarm() && !team2.hasAlarm())
            {
                result = -1;
            }
            else if (!team1.hasAlarm() && team2.hasAlarm())
            {
                result = 1;
            }
            else
            {
                result = Settings.get().showLongTeamNames() ?
                    Util.compareNullable(team1.getFullName(), team2.getFullName()) :
                    Util.compareNullable(team1.getName(), team2.getName());
            }

            return result;
        });
    }

    @Override
    public TeamFavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
            .view_team_favorite, viewGroup, false);

        // Each row gets its background from Util.createSelectableBackground.
        Util.setBackgroundCompat(view, Util.createSelectableBackground());


        return new TeamFavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamFavoriteViewHolder holder, int position)
    {
        holder.bind(teams.get(position));
    }

    @Override
    public int getItemCount()
    {
        return teams == null ? 0 : teams.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    public class TeamFavoriteViewHolder extends RecyclerView.ViewHolder implements View
        .OnClickListener

    {
        Team team;

        public TeamFavoriteViewHolder(View view)
        {
            super(view);

            // A tap anywhere on the row toggles the favorite, the same as the favorite control.
            view.setOnClickListener(this);
        }

        public void bind(Team t)
        {
            // Kept so that toggleFavorite acts on whichever team is bound to this holder, which
            // changes as rows are recycled.
            team = t;

            ((TeamFavoriteView) itemView).bindTeam(t, v ->
            {
                toggleFavorite();
            }, v ->
            {
                // The second listener opens the notification dialog for this team on the main
                // activity's fragment manager, tagged with the dialog's class name.
                NotificationDialogFragment dialog = NotificationDialogFragment.forTeam(t);
                dialog.show(SportsApp.getInstance().getMainActivity().getSupportFragmentManager()
                    , dialog.getClass().getSimpleName());
            });
        }

        private void toggleFavorite()
        {
            boolean isFav = team.isFavorite() ? false : true;
            team.setFavorite(isFav);

            // Stored through AppState after the new flag is set on the team object.
            AppState.getInstance().setTeamFavorite(team);

            // Rows are rebound but not re-sorted, so a toggled team keeps its place until a new
            // adapter is built.
            TeamFavoriteAdapter.this.notifyDataSetChanged();

            ((TeamFavoriteView) itemView).setFavorite(isFav);

            // Signalled last, after the flag is stored and shown.
            UpdateNotifier.getInstance().notifyRecordsChanged();
        }

        @Override
        public void onClick(View v)
        {
            toggleFavorite();
        }
    }
}
