/*
 * Builds and shows one league's standings as a flat RecyclerView list of text cells.
 * buildStandings groups the league's teams by conference and division, sorts them, and late in the
 * season picks the teams that get playoff shading. It stores an ordered mix of names, Conference
 * or Division objects and Teams, and buildItems turns that mix into StandingsItem rows: a left
 * cell plus five stat columns whose labels and values depend on the league type. The comparators
 * and buildItems both read conferenceTopTeamIds, so it must be filled before the final conference
 * sort and before buildItems runs. Each item's type ordinal serves as its view type.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.Space;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.StandingsItem;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.LeagueIds;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class StandingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Mixed list from buildStandings: a String conference name, then a Conference or Division
     * header object, then that section's Teams. buildItems walks it in this order.
     */
    private List displayItems;
    /**
     * Rows actually shown; an index in this list is the adapter position.
     */
    private List<StandingsItem> standingsItems;
    private int playoffBackgroundColor;
    /**
     * Maps a conference id to the ordered ids of teams shaded as holding playoff spots; a team's
     * index here plus one becomes its StandingsItem position.
     */
    private Map<Long, List<Long>> conferenceTopTeamIds;
    private boolean showLogos;
    private boolean showDivisions = true;
    private Context context;
    private League league;

    @SuppressLint("UseSparseArrays")
    public StandingsAdapter(Context context, League league, boolean divisions)
    {
        this.league = league;
        this.context = context;

        // Read only here, so a change of the logo setting shows only in a newly built adapter.
        showLogos = Settings.get().showLogos();
        showDivisions = divisions;
        Log.e("StandingsAdapter", "showDivisions: " + showDivisions);
        conferenceTopTeamIds = new HashMap<>();
        // Shade for playoff rows, chosen once from the dark theme setting.
        playoffBackgroundColor = ContextCompat.getColor(context,
            (Settings.get().darkTheme() ? R.color.playoff_background_dark :
                R.color.playoff_background_light));

        // Rows are filled in the constructor, so the adapter has items as soon as it is created.
        buildStandings();
    }

    public void buildStandings()
    {
        // Top lists of an earlier build would otherwise order the sorts below.
        conferenceTopTeamIds.clear();
        // Works from every team in app state; the loop keeps only this league's non-temporary
        // teams.
        List<Team> teams = Util.toList(AppState.getInstance().getTeams());
        List standingsInfo = new ArrayList();
        List divisionInfo = new ArrayList();
        // A bucket is created for the first team seen with a given id, so a conference or division
        // with no teams has no bucket and get returns null for it.
        LongSparseArray<List<Team>> teamsByConference = new LongSparseArray<>();
        LongSparseArray<List<Team>> teamsByDivision = new LongSparseArray<>();

        for (Team team : teams)
        {
            if (team.isTemporary() || team.getLeagueId() != league.getId()) continue;

            if (teamsByConference.indexOfKey(team.getConferenceId()) < 0)
                teamsByConference.put(team.getConferenceId(), new ArrayList<Team>());

            if (teamsByDivision.indexOfKey(team.getDivisionId()) < 0)
                teamsByDivision.put(team.getDivisionId(), new ArrayList<Team>());

            teamsByConference.get(team.getConferenceId()).add(team);
            teamsByDivision.get(team.getDivisionId()).add(team);
        }

        ConferenceComparator conferenceSorter = new ConferenceComparator();
        DivisionComparator divisionSorter = new DivisionComparator();

        // Conferences appear in the league's own order; they are not sorted.
        for (Conference conf : league.getConferences())
        {
            List<Team> teamsInConference = teamsByConference.get(conf.getId());

            if (teamsInConference == null) continue;

            // For college leagues, only conferences listed in LeagueIds for the sport are shown.
            if (league.isCollege() && (
                (league.isFootball() && !LeagueIds.cfbConferenceIds.contains(conf.getId())) ||
                    (league.isBasketball() && !LeagueIds.cbbConferenceIds.contains(conf.getId()))))
                continue;

            // Zero, so no teams are shaded, unless isLateSeason is true.
            int numPlayoffSpots = this.playoffSpots();
            List<Team> leaders = new ArrayList<>();

            // College leagues add nothing to the division list, so divisionInfo stays empty for
            // them.
            if (!league.isCollege())
            {
                divisionInfo.add(conf.getDisplayName());

                for (Division div : conf.getDivisions())
                {
                    List<Team> divisionTeams = teamsByDivision.get(div.getId());
                    // A division with no teams in the current set is left out, like a conference.
                    if (divisionTeams == null) continue;
                    divisionInfo.add(div);
                    // Division sorts run before this conference's top list is stored, and the map
                    // was cleared, so compareStandings finds no list and orders by record, with
                    // division winning percentage as the last tie-break; the first team is then
                    // taken as division leader.
                    Collections.sort(divisionTeams, divisionSorter);
                    leaders.add(divisionTeams.get(0));
                    divisionInfo.addAll(divisionTeams);
                }
            }

            // The name and the Conference object become the conference view's title row and column
            // header row.
            standingsInfo.add(conf.getDisplayName());
            standingsInfo.add(conf);
            // This first pass orders the conference by record so the top picks below can take
            // teams from the front.
            Collections.sort(teamsInConference, conferenceSorter);

            if (numPlayoffSpots > 0)
            {
                // For NFL and MLB every division leader is given a spot; other leagues take the
                // first teams in conference order.
                List<Long> topTeams = league.isNFL() || league.isMLB() ?
                    pickTopTeamIds(teamsInConference, leaders, numPlayoffSpots) :
                    topTeamIds(teamsInConference, numPlayoffSpots);
                conferenceTopTeamIds.put(conf.getId(), topTeams);
                // With the top list now stored, this second sort moves listed teams to the front
                // in list order and keeps the rest by record behind them; the hockey comparator
                // ignores the list, so hockey order stays by points.
                Collections.sort(teamsInConference, new ConferenceComparator());
            }

            standingsInfo.addAll(teamsInConference);
        }

        Log.e("StandingsAdapter", "initialize: showDivisions " + showDivisions);
        // Only one of the two lists is shown, chosen by the constructor's divisions flag.
        displayItems = showDivisions ? divisionInfo : standingsInfo;

        buildItems();
    }

    /**
     * Returns the ids of the first num teams in the given order, or all of them if there are
     * fewer; for example, num 8 with 16 teams gives the first 8 ids.
     */
    private List<Long> topTeamIds(List<Team> teams, int num)
    {
        List<Long> topIds = new ArrayList<>();
        int count = 0;

        for (Team t : teams)
        {
            topIds.add(t.getId());
            if (++count >= num) break;
        }

        return topIds;
    }

    /**
     * Division leaders come first, then other teams in conference order fill the remaining spots.
     * Example: 4 leaders and num 6 give the 4 leader ids, then count reaches 5 and 6 with the
     * first 2 non-leaders, and the loop stops.
     */
    private List<Long> pickTopTeamIds(List<Team> teams, List<Team> leaders, int num)
    {
        List<Long> topIds = new ArrayList<>();

        // Leaders are ordered by record, since no top list is stored yet for this conference when
        // this runs.
        Collections.sort(leaders, new ConferenceComparator());

        for (Team t : leaders)
            topIds.add(t.getId());

        int count = leaders.size();

        for (Team t : teams)
        {
            // Skips teams already added as leaders, so no id appears twice.
            if (topIds.contains(t.getId())) continue;
            topIds.add(t.getId());
            if (++count >= num) break;
        }

        return topIds;
    }

    /**
     * Turns displayItems into rows. Each header block is one HeaderLeft cell and five Header
     * cells, and each team row is one Team cell and five TeamData cells; sort orders 0 to 4 match
     * each value to its column. A Space item ends the list.
     */
    public void buildItems()
    {
        List<StandingsItem> items = new ArrayList<>();
        // Holds the conference id of the last Conference or Division seen, the key of its top list.
        long conferenceId = -1;
        // Leader of the current section, used for games behind; cleared at each header so the
        // first team after it becomes the new leader.
        Team divisionLeader = null;

        for (Object element : displayItems)
        {
            if (element instanceof String)
            {
                // A bare String is a conference name and is shown as a Conference title row.
                items.add(new StandingsItem((String) element, StandingsItem.Type.Conference));
            }
            else if (element instanceof Conference || element instanceof Division)
            {
                divisionLeader = null;
                if (element instanceof Conference)
                {
                    items.add(new StandingsItem(" ", StandingsItem.Type.HeaderLeft));
                    conferenceId = ((Conference) element).getId();
                }
                else
                {
                    items.add(new StandingsItem("", StandingsItem.Type.Space));
                    items.add(new StandingsItem(((Division) element).getDisplayName().toUpperCase(),
                        StandingsItem.Type.HeaderLeft));
                    // Division sections look up their conference's top list, so shading in the
                    // division view follows the conference playoff picture.
                    conferenceId = ((Division) element).getConferenceId();
                }

                if (league.isCollege())
                {
                    items.add(new StandingsItem("SEASON", StandingsItem.Type.Header).setSortOrder(0));
                    items.add(new StandingsItem("CONF", StandingsItem.Type.Header).setSortOrder(1));
                    items.add(new StandingsItem("HOME", StandingsItem.Type.Header).setSortOrder(2));
                    items.add(new StandingsItem("AWAY", StandingsItem.Type.Header).setSortOrder(3));
                    items.add(new StandingsItem(league.isFootball() ? "L5" : "L10", StandingsItem.Type.Header).setSortOrder(4));
                }
                else if (league.isHockey())
                {
                    items.add(new StandingsItem("PTS", StandingsItem.Type.Header).setSortOrder(0));
                    items.add(new StandingsItem("SEASON", StandingsItem.Type.Header).setSortOrder(1));
                    items.add(new StandingsItem("GP", StandingsItem.Type.Header).setSortOrder(2));
                    items.add(new StandingsItem("GF", StandingsItem.Type.Header).setSortOrder(3));
                    items.add(new StandingsItem("GA", StandingsItem.Type.Header).setSortOrder(4));
                }
                else
                {
                    items.add(new StandingsItem("SEASON", StandingsItem.Type.Header).setSortOrder(0));
                    items.add(new StandingsItem("WIN%", StandingsItem.Type.Header).setSortOrder(1));
                    // The third column shows division or conference record, matching the view
                    // shown.
                    items.add(new StandingsItem(showDivisions ? "DIV" : "CONF", StandingsItem.Type.Header).setSortOrder
                        (2));
                    items.add(new StandingsItem("GB", StandingsItem.Type.Header).setSortOrder(3));
                    items.add(new StandingsItem(league.isFootball() ? "L5" : "L10", StandingsItem.Type.Header).setSortOrder(4));
                }
            }
            else if (element instanceof Team)
            {
                Team t = (Team) element;
                // Position is the team's index in its conference's top list plus one. A team not
                // in the list gets indexOf -1 plus one, which is 0, and so does every team when
                // the conference has no list. Example: the third id in the list gives 3.
                int pos = !conferenceTopTeamIds.containsKey(conferenceId) ? 0 :
                    conferenceTopTeamIds.get(conferenceId).indexOf(t.getId()) + 1;

                // The same position goes on the team cell and on each of its data cells, so the
                // whole row is shaded together.
                items.add(new StandingsItem(t, pos));

                if (league.isCollege())
                {
                    items.add(new StandingsItem(t.getRecordFromData(), StandingsItem.Type.TeamData, pos).setSortOrder
                        (0));
                    items.add(new StandingsItem(t.getConferenceRecord(), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(1));
                    items.add(new StandingsItem(t.getHomeRecord(), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(2));
                    items.add(new StandingsItem(t.getAwayRecord(), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(3));
                    items.add(new StandingsItem(t.getLastNumGamesRecord(), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(4));
                }
                else if (league.isHockey())
                {
                    items.add(new StandingsItem(t.getHockeyPoints() + "", StandingsItem.Type.TeamData, pos).setSortOrder(0));
                    items.add(new StandingsItem(t.getRecordFromData(), StandingsItem.Type.TeamData, pos).setSortOrder(1));
                    items.add(new StandingsItem(t.getGamesPlayed() + "", StandingsItem.Type.TeamData, pos).setSortOrder(2));
                    items.add(new StandingsItem(t.getPointsFor() + "", StandingsItem.Type.TeamData, pos).setSortOrder(3));
                    items.add(new StandingsItem(t.getPointsAgainst() + "", StandingsItem.Type.TeamData, pos).setSortOrder(4));
                }
                else
                {
                    items.add(new StandingsItem(t.getRecordFromData(), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(0));
                    items.add(new StandingsItem(Util.threeDecimalFormat.format(t.getWinningPercentage()), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(1));
                    items.add(new StandingsItem(showDivisions ? t.getDivisionRecord() :
                        t.getConferenceRecord(), StandingsItem.Type.TeamData, pos).setSortOrder(2));
                    // Games behind is measured against the first team of the section; that first
                    // team is itself passed null.
                    items.add(new StandingsItem(t.getGamesBehind(divisionLeader), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(3));
                    // Keeps the first team of the section as leader for the rows after it.
                    divisionLeader = (divisionLeader == null ? t : divisionLeader);
                    items.add(new StandingsItem(t.getLastNumGamesRecord(), StandingsItem.Type.TeamData, pos)
                        .setSortOrder(4));
                }
            }
        }

        // Trailing spacer after the last row.
        items.add(new StandingsItem("", StandingsItem.Type.Space));

        standingsItems = items;

        // Refreshes the whole list at once, because rows may be added or removed anywhere in it.
        notifyDataSetChanged();
    }

    /**
     * Number of shaded teams per conference: league id 6 gets 5, id 3 gets 6, and any other league
     * gets 8.
     */
    private int playoffSpots()
    {
        int spots = 0;

        // Spots are given only when isLateSeason is true; otherwise the result is 0.
        if (!isLateSeason()) return spots;

        switch ((int) league.getId())
        {
            case 6:
                spots = 5;
                break;
            case 3:
                spots = 6;
                break;
            default:
                spots = 8;
        }

        return spots;
    }

    private boolean isLateSeason()
    {
        boolean isLateSeason = false;

        // Only from the regular season start on, and never for college.
        if (!league.isCollege() && !LocalDate.now().isBefore(league.getRegularSeasonStart()))
        {
            // Baseball counts June through December as late. Other sports count November, December
            // and January through July, so August to October is not late. Example: October outside
            // baseball gives false, because 10 is neither above 10 nor below 8.
            int month = LocalDate.now().getMonthOfYear();

            if (league.isBaseball())
            {
                isLateSeason = month > 5;
            }
            else
            {
                isLateSeason = month > 10 || month < 8;
            }
        }

        return isLateSeason;
    }


    /**
     * Orders hockey teams by points, then wins, then overtime wins, each higher first, then by
     * fewer losses; a negative result puts t1 first.
     */
    private int compareHockey(Team t1, Team t2)
    {
        if (t2.getHockeyPoints() == t1.getHockeyPoints())
        {
            if (t2.getWins() == t1.getWins())
            {
                if (t2.getOverTimeWins() == t1.getOverTimeWins())
                    return t1.getLosses() - t2.getLosses();
                else
                    return t2.getOverTimeWins() - t1.getOverTimeWins();
            }
            else
                return t2.getWins() - t1.getWins();
        }
        else
        {
            return t2.getHockeyPoints() - t1.getHockeyPoints();
        }
    }

    /**
     * Shared ordering for non-hockey teams: place in the top list first, then overall winning
     * percentage, then wins, then losses, and last the pct values passed in, which are conference
     * or division winning percentages.
     */
    private int compareStandings(Team t1, Team t2, float pct1, float pct2)
    {
        // The list is looked up by t1's conference only; every sort here compares teams of a
        // single conference.
        List<Long> topTeams = conferenceTopTeamIds.get(t1.getConferenceId());

        if (topTeams != null && !topTeams.isEmpty())
        {
            int t1Ind = topTeams.indexOf(t1.getId());
            int t2Ind = topTeams.indexOf(t2.getId());

            // Teams missing from the top list sort after the ones in it.
            t1Ind = t1Ind == -1 ? 999 : t1Ind;
            t2Ind = t2Ind == -1 ? 999 : t2Ind;

            if (t1Ind != t2Ind)
                return t1Ind - t2Ind;
        }

        // A higher percentage or more wins put t1 first, and more losses put it after.
        if (t1.getWinningPercentage() == t2.getWinningPercentage())
        {
            if (t1.getWins() == t2.getWins())
            {
                if (t1.getLosses() == t2.getLosses())
                {
                    // Teams equal on every count fall back to the passed percentage, higher first,
                    // and compare as 0 when that ties too.
                    return pct1 > pct2 ? -1 : pct1 < pct2 ? 1 : 0;
                }

                return t1.getLosses() > t2.getLosses() ? 1 : -1;
            }

            return t1.getWins() > t2.getWins() ? -1 : 1;
        }

        return t1.getWinningPercentage() > t2.getWinningPercentage() ? -1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type)
    {
        RecyclerView.ViewHolder vh = null;

        // Type values are StandingsItem.Type ordinals from getItemViewType, with one layout per
        // type.
        if (type == StandingsItem.Type.HeaderLeft.ordinal())
        {
            View view = LayoutInflater.from(vg.getContext()).inflate(R.layout
                .view_standings_header_left, vg, false);
            // RecyclerView.ViewHolder is abstract, so each type uses an empty anonymous subclass.
            vh = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else if (type == StandingsItem.Type.Header.ordinal())
        {
            View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.view_standings_header,
                vg, false);
            vh = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else if (type == StandingsItem.Type.Team.ordinal())
        {
            TextView view = (TextView) LayoutInflater.from(vg.getContext()).inflate(R.layout
                .view_standings_team, vg, false);
            view.setTag("border");
            vh = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else if (type == StandingsItem.Type.TeamData.ordinal())
        {
            View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.view_standings_data,
                vg, false);
            vh = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else if (type == StandingsItem.Type.Conference.ordinal())
        {
            View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.view_standings_conference,
                vg, false);
            vh = new RecyclerView.ViewHolder(view)
            {
            };
        }
        else if (type == StandingsItem.Type.Space.ordinal())
        {
            // A Space is not a TextView, which is why onBindViewHolder returns before its TextView
            // cast for this type.
            Space spacer = new Space(vg.getContext());
            // Full width, 6dp tall.
            spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxInt(6)));
            vh = new RecyclerView.ViewHolder(spacer){};
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
    {
        StandingsItem item = standingsItems.get(position);

        if (item.getType() == StandingsItem.Type.Space)
            return;

        ((TextView) vh.itemView).setText(item.getText());

        // Team cells show the logo on the left when logos are on, and a favorite star on the right
        // for favorite teams.
        if (item.getType() == StandingsItem.Type.Team)
        {
            Drawable favorite = item.getTeam().isFavorite() ?
                AppCompatResources.getDrawable(context, R.drawable.favorite_selected) : null;

            // setCompoundDrawables uses the bounds exactly as set, so each drawable needs its
            // bounds before that call or it draws at zero size.
            if (favorite != null)
                favorite.setBounds(0, 0, DisplayUtils.dpToPxInt(13), DisplayUtils.dpToPxInt(13));

            Drawable logo = showLogos ? item.getTeam().getLogoDrawable() : null;

            if (logo != null)
                logo.setBounds(0, 0, DisplayUtils.dpToPxInt(16), DisplayUtils.dpToPxInt(16));

            ((TextView) vh.itemView).setCompoundDrawables(logo, null, favorite, null);
        }

        // Both branches set a color because views are recycled and may still carry shading from an
        // earlier row.
        if (item.getType() == StandingsItem.Type.TeamData || item.getType() == StandingsItem.Type.Team)
        {
            if (item.hasPosition())
            {
                vh.itemView.setBackgroundColor(playoffBackgroundColor);
            }
            else
            {
                vh.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Returns the row at an adapter position, as used by onBindViewHolder.
     */
    public StandingsItem getItem(int position)
    {
        return standingsItems.get(position);
    }

    @Override
    public int getItemCount()
    {
        return standingsItems == null ? 0 : standingsItems.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return standingsItems.get(position).getType().ordinal();
    }

    /**
     * Sorts Teams for the conference view. Hockey sorts by compareHockey with more conference wins
     * as the last tie-break; other sports use compareStandings with conference winning percentage
     * as its last tie-break.
     */
    class ConferenceComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            return compareConference((Team) o1, (Team) o2);
        }

        public int compareConference(Team t1, Team t2)
        {
            int result = 0;

            if (league.isHockey())
            {
                result = compareHockey(t1, t2);
                result = result == 0 ? t2.getConferenceWins() - t1.getConferenceWins() : result;
            }
            else
            {
                result = compareStandings(t1, t2, t1.getConferenceWinningPercentage(),
                    t2.getConferenceWinningPercentage());
            }

            return result;
        }
    }

    /**
     * Sorts Teams within a division. Hockey sorts by compareHockey with more division wins as the
     * last tie-break; other sports use compareStandings with division winning percentage as its
     * last tie-break.
     */
    class DivisionComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            return compareDivision((Team) o1, (Team) o2);
        }

        public int compareDivision(Team t1, Team t2)
        {
            int result = 0;

            if (league.isHockey())
            {
                result = compareHockey(t1, t2);
                result = result == 0 ? t2.getDivisionWins() - t1.getDivisionWins() : result;
            }
            else
            {
                result = compareStandings(t1, t2, t1.getDivisionWinningPercentage(),
                    t2.getDivisionWinningPercentage());
            }

            return result;
        }

    }
}
