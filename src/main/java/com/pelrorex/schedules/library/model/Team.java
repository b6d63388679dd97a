/*
 * Holds one team's identity, names, color, rank and season record, and derives display strings and
 * images from them. Getters substitute defaults when data is absent: zero counts or a "-" record
 * when record_data is null, an empty location, a default color. The league, the parsed color and
 * the logo resource id are looked up on first use and cached in fields; the last two go through
 * the application singleton's resources. Record strings are formatted per league, so getLeague
 * must return a league for league_id before any record-string getter runs.
 */
package com.pelrorex.schedules.library.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.Map;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class Team extends Alarmable {

    // Six hex digits without the leading '#'. getColor returns it when no color is set, while
    // getColorResource falls back to a theme color instead.
    public static final String defaultColor = "aaaaaa";

    // The only field used by equals, hashCode and getAlarmId.
    protected long id;

    protected long league_id;

    protected long conference_id;

    protected long division_id;

    protected String name;

    protected String short_name;

    protected String nickname;

    protected String location;

    protected String color;

    // Null, zero or negative all mean unranked for isRanked and hasRank.
    protected Integer rank;

    protected String feeds;

    protected String record;

    protected RecordData record_data;

    // Only the value 1 marks a temporary team; null or any other number does not.
    protected Integer temporary;

    private boolean favorite;

    // Maps a game series name to that series' record string; a missing map or key reads as "0-0".
    protected Map<String, String> seriesRecords;

    // Filled from league_id by the first getLeague call and kept afterwards, even if setLeagueId
    // changes league_id later.
    private League league;

    // Holds the parsed color int rather than a resource id; 0 means not parsed yet.
    private int colorRes;
    // Null until the first lookup made with a short name. A lookup that finds no drawable stores
    // 0, so it is not repeated.
    private Integer logoRes;

    public long getId() {
        return id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getDivisionId() {
        return division_id;
    }

    public long getConferenceId() {
        return conference_id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        // The NBA stores the display location in nickname rather than location; null comes back
        // as an empty string so full names never read "null".
        String loc = league_id == League.NBA ? nickname : location;
        return loc == null ? "" : loc;
    }

    @Override
    public String getAlarmId() {
        return "team_" + id;
    }

    // Without a color this returns the dark or light title bar color for the current theme, looked
    // up on every call. Otherwise the hex string is parsed once with a '#' prefix, e.g. "ff0000"
    // becomes "#ff0000", opaque red. A malformed string makes Color.parseColor throw
    // IllegalArgumentException.
    public int getColorResource() {
        if (color == null) {
            return ContextCompat.getColor(SportsApp.getInstance(), Settings.get().darkTheme() ? R.color.titlebar_dark : R.color.titlebar_light);
        }
        if (colorRes == 0) {
            colorRes = Color.parseColor("#" + color);
        }
        return colorRes;
    }

    public String getColor() {
        return color == null ? defaultColor : color;
    }

    public Integer getRank() {
        return rank;
    }

    // Same test as hasRank.
    public boolean isRanked() {
        return rank != null && rank > 0;
    }

    // True for ranks 1 through 25 only.
    public boolean isTop25() {
        return isRanked() && rank <= 25;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public League getLeague() {
        if (this.league == null) {
            this.league = League.getForId(league_id);
        }
        return this.league;
    }

    // With a null location this starts with a space, e.g. " Broncos", because getLocation returns
    // an empty string.
    public String getFullName() {
        return getLocation() + " " + name;
    }

    public String getFullNameBreak() {
        return getLocation() + "\n" + name;
    }

    public String getFullShortName() {
        return name;
    }

    @Override
    public boolean equals(Object object) {
        // Equality is by id alone; hashCode follows it.
        return object != null && object instanceof Team && ((Team) object).getId() == this.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xor-ing its high and low halves, as Long.hashCode
        // does, so equal ids hash alike.
        return (int) (id ^ (id >>> 32));
    }

    public boolean hasRecord() {
        return !TextUtils.isEmpty(record);
    }

    public boolean hasRank() {
        return rank != null && rank > 0;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public String getRecordForGame(Game game) {
        // A null game, or a game with no series, gives the overall record string, which may be
        // null; otherwise the record for that series.
        return game == null || TextUtils.isEmpty(game.getGameSeries()) ? getRecord() : getRecordForSeries(game.getGameSeries());
    }

    public String getRecordForSeries(String series) {
        return seriesRecords != null && seriesRecords.containsKey(series) ? seriesRecords.get(series) : "0-0";
    }

    public Map<String, String> getSeriesRecords() {
        return seriesRecords;
    }

    public void setSeriesRecords(Map<String, String> seriesRecords) {
        this.seriesRecords = seriesRecords;
    }

    public boolean isTemporary() {
        return temporary != null && temporary == 1;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeagueId(long leagueId) {
        this.league_id = leagueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameModified() {
        // The college branch checks the app's current sport, not this team's league_id.
        // Replacements run in order, e.g. "North Dakota State" becomes "North Dakota St." and then
        // "N. Dakota St."; "State" with no leading space, as at the start of a name, stays as is.
        if (AppState.getInstance().isCBB() || AppState.getInstance().isCFB()) {
            return !TextUtils.isEmpty(name) ? name.replace(" State", " St.").replace("South ", "S. ").replace("North ", "N. ") : name;
        }
        // Outside college sports only these three exact names are shortened; any other name, null
        // included, comes back unchanged.
        if ("Diamondbacks".equals(name)) {
            return "D-Backs";
        }
        if ("Buccaneers".equals(name)) {
            return "Bucs";
        }
        if ("Golden Knights".equals(name)) {
            return "Knights";
        }
        return name;
    }

    public void setShortName(String shortName) {
        this.short_name = shortName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setConferenceId(long conferenceId) {
        this.conference_id = conferenceId;
    }

    public void setDivisionId(long divisionId) {
        this.division_id = divisionId;
    }

    public void setTemporary(Integer temporary) {
        this.temporary = temporary;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RecordData getRecordData() {
        return record_data;
    }

    public void setRecordData(RecordData recordData) {
        this.record_data = recordData;
    }

    // Each count and percentage getter below reads one RecordData field and returns 0 when
    // record_data is null.
    public int getWins() {
        return record_data == null ? 0 : record_data.w;
    }

    public int getLosses() {
        return record_data == null ? 0 : record_data.l;
    }

    public int getTies() {
        return record_data == null ? 0 : record_data.t;
    }

    public float getWinningPercentage() {
        return record_data == null ? 0f : record_data.wp;
    }

    public int getConferenceWins() {
        return record_data == null ? 0 : record_data.cw;
    }

    public int getConferenceLosses() {
        return record_data == null ? 0 : record_data.cl;
    }

    public int getConferenceTies() {
        return record_data == null ? 0 : record_data.ct;
    }

    public float getConferenceWinningPercentage() {
        return record_data == null ? 0f : record_data.cwp;
    }

    public int getOverTimeWins() {
        return record_data == null ? 0 : record_data.otw;
    }

    public int getOverTimeLosses() {
        return record_data == null ? 0 : record_data.otl;
    }

    public int getDivisionWins() {
        return record_data == null ? 0 : record_data.dw;
    }

    public int getDivisionLosses() {
        return record_data == null ? 0 : record_data.dl;
    }

    public int getDivisionTies() {
        return record_data == null ? 0 : record_data.dt;
    }

    public float getDivisionWinningPercentage() {
        return record_data == null ? 0f : record_data.dwp;
    }

    public int getHockeyPoints() {
        return record_data == null ? 0 : record_data.hp;
    }

    public int getGamesPlayed() {
        return record_data == null ? 0 : record_data.gp;
    }

    public String getFeeds() {
        return feeds;
    }

    public String getConferenceRecord() {
        // The record strings below return "-" when record_data is null, and otherwise go through
        // parseRecord with the matching wins, losses, ties and overtime losses.
        return record_data == null ? "-" : parseRecord(record_data.cw, record_data.cl, record_data.ct, record_data.cotl);
    }

    public String getDivisionRecord() {
        return record_data == null ? "-" : parseRecord(record_data.dw, record_data.dl, record_data.dt, record_data.dotl);
    }

    public String getRecordFromData() {
        return record_data == null ? "-" : parseRecord(record_data.w, record_data.l, record_data.t, record_data.otl);
    }

    public String getHomeRecord() {
        return record_data == null ? "-" : parseRecord(record_data.hw, record_data.hl, record_data.ht, record_data.hotl);
    }

    public String getAwayRecord() {
        return record_data == null ? "-" : parseRecord(record_data.aw, record_data.al, record_data.at, record_data.aotl);
    }

    public String getLastNumGamesRecord() {
        return record_data == null ? "-" : parseRecord(record_data.lgw, record_data.lgl, record_data.lgt, record_data.lgotl);
    }

    // Hockey leagues always get three parts, using overtime losses and ignoring ties, e.g. 40, 30,
    // 0, 12 gives "40-30-12". Other leagues add ties only when above zero: 10, 5, 1 gives "10-5-1"
    // and 10, 5, 0 gives "10-5".
    private String parseRecord(int wins, int losses, int ties, int overTimesLosses) {
        final String record = wins + "-" + losses;
        if (getLeague().isHockey()) {
            return record + "-" + overTimesLosses;
        }
        else if (ties > 0) {
            return record + "-" + ties;
        }
        return record;
    }

    public int getPointsFor() {
        return record_data == null ? 0 : record_data.pf;
    }

    public int getPointsAgainst() {
        return record_data == null ? 0 : record_data.pa;
    }

    public float getPointsForPerGame() {
        // Zero or negative games played returns 0 before any division; e.g. 330 points over 3
        // games gives 110.0.
        return record_data == null || record_data.gp <= 0 ? 0 : record_data.pf / (float) record_data.gp;
    }

    public float getPointsAgainstPerGame() {
        return record_data == null || record_data.gp <= 0 ? 0 : record_data.pa / (float) record_data.gp;
    }

    private String getGamesBehind(int wins1, int loss1, int wins2, int loss2) {
        // Half the sum of the win gap and the loss gap. A 40-30 team against a 45-25 leader: (40 -
        // 45) + (25 - 30) = -10, halved and made absolute, gives 5; against 45-26 it gives 4.5.
        // Because of the absolute value, a team ahead of the given leader also gets a positive
        // number.
        final float games = Math.abs(((wins1 - wins2) + (loss2 - loss1)) / 2f);
        // Teams that are exactly level show "-" instead of a number.
        return games == 0 ? "-" : Util.optionalDecimalFormat.format(games);
    }

    // A null leader gives an empty string here and in the two overloads below, unlike the "-"
    // shown for level teams.
    public String getGamesBehindConference(Team leader) {
        return leader == null ? "" : getGamesBehind(getConferenceWins(), getConferenceLosses(), leader.getConferenceWins(), leader.getConferenceLosses());
    }

    public String getGamesBehindDivision(Team leader) {
        return leader == null ? "" : getGamesBehind(getDivisionWins(), getDivisionLosses(), leader.getDivisionWins(), leader.getDivisionLosses());
    }

    public String getGamesBehind(Team leader) {
        return leader == null ? "" : getGamesBehind(getWins(), getLosses(), leader.getWins(), leader.getLosses());
    }

    // looks up the bundled drawable named after the team's short name
    public int getLogoRes() {
        // A null short name returns 0 without caching anything, so later calls try the lookup
        // again.
        if (logoRes == null && short_name != null) {
            final String packageName = SportsApp.getInstance().getPackageName();
            // Lower-cases the name, turns spaces into underscores and drops ampersands, e.g.
            // "Texas A&M" becomes "texas_am".
            final String logoResName = short_name.toLowerCase().replaceAll(" ", "_").replaceAll("&", "");
            // CBB and CFB use "logo_<name>"; all others use "z_logo_<league short
            // name>_<name>".
            if (league_id == League.CBB || league_id == League.CFB) {
                logoRes = SportsApp.getInstance().getResources().getIdentifier("logo_" + logoResName, "drawable", packageName);
            }
            else {
                logoRes = SportsApp.getInstance().getResources().getIdentifier("z_logo_" + getLeague().getShortName().toLowerCase() + "_" + logoResName, "drawable", packageName);
            }
        }
        // getIdentifier yields 0 when no drawable has that name, so 0 means no logo.
        return logoRes == null ? 0 : logoRes;
    }

    public Drawable getLogoDrawable() {
        // Returns null rather than loading anything when no logo resource was found.
        final int logoRes = getLogoRes();
        return logoRes > 0 ? AppCompatResources.getDrawable(SportsApp.getInstance(), logoRes) : null;
    }

    @Override
    public String toString() {
        return "Team{" +
                "id=" + id +
                ", league_id=" + league_id +
                ", conference_id=" + conference_id +
                ", division_id=" + division_id +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", location='" + location + '\'' +
                ", color='" + color + '\'' +
                ", rank=" + rank +
                ", feeds='" + feeds + '\'' +
                ", record='" + record + '\'' +
                ", record_data=" + record_data +
                ", temporary=" + temporary +
                ", favorite=" + favorite +
                ", colorRes=" + colorRes +
                ", logoRes=" + logoRes +
                '}';
    }
}
