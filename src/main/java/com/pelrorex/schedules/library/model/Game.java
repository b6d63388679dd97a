/*
 * Represents one game: its teams, start time, status, scores, broadcasts, odds and sport-specific
 * detail. Teams are looked up by id through AppState on each call, and the League through
 * League.getForId, cached on first use. Status strings drive the completion, delay and scheduled
 * checks and the status text resource. The season checks prefer game_type, then the week label,
 * then the league's season dates. As an Alarmable it identifies itself as "game_" plus its id, and
 * games are equal when their ids match.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class Game extends Alarmable {

    /**
     * Values of game_type, checked first by the three season methods.
     */
    public static final String TYPE_REGULAR = "reg";
    public static final String TYPE_PRESEASON = "pre";
    public static final String TYPE_POSTSEASON = "pst";

    /**
     * Values of status. A null or empty status is also treated as scheduled.
     */
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_POSTPONED = "postponed";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_DELAYED = "delayed";
    public static final String STATUS_SUSPENDED = "suspended";
    public static final String STATUS_SCHEDULED = "scheduled";

    private long id;
    private long league_id;
    private long home_id;
    private long away_id;
    private DateTime start;
    private String status;
    private Integer home_score;
    private Integer away_score;
    private String channel;
    private String radio;
    private String week;
    private String spread;
    private String home_ml;
    private String away_ml;
    private String total;
    private String game_type;

    private String game_series;
    private String stadium;
    private int current_period;
    /**
     * Raw server time text, returned as is by getServerTime.
     */
    private String dt;

    /**
     * One detail field per league. getDetails picks the one matching league_id and ignores the
     * rest.
     */
    private BaseballGameDetail detailsMLB;
    private BasketballGameDetail detailsNBA;
    private BasketballGameDetail detailsCBB;
    private FootballGameDetail detailsNFL;
    private FootballGameDetail detailsCFB;
    private HockeyGameDetail detailsNHL;

    private GameStatus in_progress_status;
    private League league;
    /**
     * Backs hasShownCloseGameNotification; no setter in this class changes it.
     */
    private boolean cga;

    /**
     * Finer outcome key that getStatusStringResource reads before status, such as "final_ot".
     */
    private String status_key;

    public long getId() {
        return id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getHomeId() {
        return home_id;
    }

    public long getAwayId() {
        return away_id;
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public LocalDate getStartDay() {
        // Throws NullPointerException when start is null. The season checks fall back to this when
        // game_type and week are both null.
        return start.toLocalDate();
    }

    @Override
    public String getAlarmId() {
        return "game_" + id;
    }

    public Team getHomeTeam() {
        // Read from AppState's team collection on every call. The name getters check the result
        // for null.
        return AppState.getInstance().getTeams().get(home_id);
    }

    public Team getAwayTeam() {
        return AppState.getInstance().getTeams().get(away_id);
    }

    public String getHomeTeamName() {
        return getHomeTeam() == null ? "" : getHomeTeam().getNameModified();
    }

    public String getAwayTeamName() {
        return getAwayTeam() == null ? "" : getAwayTeam().getNameModified();
    }

    public String getChannel() {
        // Adds a space after commas only when the text has no ", " yet, so "A,B" becomes "A, B".
        // The result is stored, so this runs once. A mix like "A, B,C" stays as it is.
        if (channel != null && channel.contains(",") && !channel.contains(", ")) {
            channel = channel.replaceAll(",", ", ");
        }
        return channel;
    }

    public String getRadio() {
        if (radio != null && radio.contains(",") && !radio.contains(", ")) {
            radio = radio.replaceAll(",", ", ");
        }
        return radio;
    }

    public League getLeague() {
        // Cached after the first lookup, so a later setLeagueId leaves the old league in place.
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    public boolean hasChannels() {
        // Tests the raw field; reformatting in getChannel never changes whether it is empty.
        return !TextUtils.isEmpty(channel);
    }

    public boolean hasRadio() {
        return !TextUtils.isEmpty(radio);
    }

    public boolean isScheduled() {
        // Any status other than empty or "scheduled" makes isCompleteOrDelayed true, including
        // postponed and cancelled.
        return TextUtils.isEmpty(status) || STATUS_SCHEDULED.equals(status);
    }

    public GameDetail getDetails() {
        // An unknown league id gives null, so callers must check the result.
        return league_id == League.MLB ? detailsMLB
                : league_id == League.CBB ? detailsCBB
                : league_id == League.CFB ? detailsCFB
                : league_id == League.NBA ? detailsNBA
                : league_id == League.NFL ? detailsNFL
                : league_id == League.NHL ? detailsNHL : null;
    }

    public boolean isComplete() {
        return STATUS_COMPLETED.equals(status);
    }

    public boolean isCompleteOrDelayed() {
        return !isScheduled();
    }

    public boolean isPostponed() {
        return STATUS_POSTPONED.equals(status);
    }

    public boolean isDelayed() {
        return STATUS_SUSPENDED.equals(status) || STATUS_DELAYED.equals(status);
    }

    public boolean isCancelled() {
        return STATUS_CANCELLED.equals(status);
    }

    public boolean isCancelledOrPostponed() {
        return isCancelled() || isPostponed();
    }

    public boolean hasGameStatus() {
        return in_progress_status != null;
    }

    public boolean hasLiveUpdates() {
        // Finished or cancelled games never update. A live status object is enough on its own;
        // otherwise the detail must hold at least one play or drive.
        if (isComplete() || isCancelled()) {
            return false;
        }
        if (in_progress_status != null) {
            return true;
        }
        // Only the first details object present decides
        if (detailsMLB != null) {
            return detailsMLB.getPlays() != null && !detailsMLB.getPlays().isEmpty();
        } else if (detailsNBA != null) {
            return detailsNBA.getPlays() != null && !detailsNBA.getPlays().isEmpty();
        } else if (detailsCBB != null) {
            return detailsCBB.getPlays() != null && !detailsCBB.getPlays().isEmpty();
        } else if (detailsNFL != null) {
            return detailsNFL.getDrives() != null && !detailsNFL.getDrives().isEmpty();
        } else if (detailsCFB != null) {
            return detailsCFB.getDrives() != null && !detailsCFB.getDrives().isEmpty();
        } else if (detailsNHL != null) {
            return detailsNHL.getPlays() != null && !detailsNHL.getPlays().isEmpty();
        }
        return false;
    }

    public String getStatus() {
        return status;
    }

    public Integer getHomeScore() {
        return home_score;
    }

    public Integer getAwayScore() {
        return away_score;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    public void setHomeId(long home_id) {
        this.home_id = home_id;
    }

    public void setAwayId(long away_id) {
        this.away_id = away_id;
    }

    public boolean hasStarted() {
        // False when the start is unknown. Otherwise it compares against the current clock.
        return start != null && start.isBeforeNow();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHomeScore(Integer homeScore) {
        this.home_score = homeScore;
    }

    public void setAwayScore(Integer awayScore) {
        this.away_score = awayScore;
    }

    public boolean hasScore() {
        return home_score != null && away_score != null;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public String getTotal() {
        // Gives an empty string instead of null, so callers can concatenate it directly.
        return TextUtils.isEmpty(total) ? "" : total;
    }

    public String getSpread() {
        // Adds a plus sign to bare numbers, so "3.5" becomes "+3.5". Values starting with "-", "+"
        // or "P", such as "PK", are kept unchanged.
        return TextUtils.isEmpty(spread) ? "" : (!spread.startsWith("-") && !spread.startsWith("+") && !spread.startsWith("P")) ? "+" + spread : spread;
    }

    public String getSpreadOrMoneyLine() {
        // Basketball and football show the spread and other sports show the home moneyline. The
        // raw spread is used here, without the plus sign that getSpread adds.
        String display = usesSpread() ? spread : home_ml;
        return TextUtils.isEmpty(display) ? "" : display;
    }

    public String getHomeMoneyline() {
        return TextUtils.isEmpty(home_ml) ? "" : home_ml;
    }

    public void setHomeMoneyline(String home_ml) {
        this.home_ml = home_ml;
    }

    public void setAwayMoneyline(String away_ml) {
        this.away_ml = away_ml;
    }

    public String getAwayMoneyline() {
        return TextUtils.isEmpty(away_ml) ? "" : away_ml;
    }

    public boolean hasOdds() {
        // A total alone is enough. Otherwise the spread or the home moneyline, whichever the sport
        // uses, must be non-empty.
        return !TextUtils.isEmpty(total) || (usesSpread() ? !TextUtils.isEmpty(spread) : !TextUtils.isEmpty(home_ml));
    }

    public boolean usesSpread() {
        return getLeague().isBasketball() || getLeague().isFootball();
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStadium() {
        // Swaps some long venue names for shorter labels by substring match. Other values,
        // including null and empty, are returned unchanged.
        if (!TextUtils.isEmpty(stadium)) {
            if (stadium.contains("Mile High")) {
                return "Mile High Stadium";
            } else if (stadium.contains("Hall of Fame")) {
                return "Tom Benson HoF Stadium";
            } else if (stadium.contains("Los Angeles Memorial")) {
                return "Los Angeles Coliseum";
            }
        }
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public boolean hasGameOrTeamAlarm() {
        // A game's own alarm decides by whether any of its notifications is on. Without one, an
        // alarm on either team is enough, and a missing team counts as having none.
        boolean notifyForGame = true;
        if (hasAlarm()) {
            notifyForGame = getAlarm().hasAnyNotification();
        } else if ((getHomeTeam() == null || !getHomeTeam().hasAlarm()) && (getAwayTeam() == null || !getAwayTeam().hasAlarm())) {
            notifyForGame = false;
        }
        return notifyForGame;
    }

    public GameStatus getGamestatus() {
        return in_progress_status;
    }

    public void setGameStatus(GameStatus gs) {
        this.in_progress_status = gs;
    }

    public boolean isPreSeason() {
        // Uses game_type when present. Otherwise a week label starting with "hall" or "pre", in
        // any case, means preseason. With neither, the start day must fall before the league's
        // regular season start.
        return game_type != null ? TYPE_PRESEASON.equals(game_type) :
                week != null ? (week.toLowerCase().startsWith("hall") || week.toLowerCase().startsWith("pre")) :
                        getStartDay().isBefore(getLeague().getRegularSeasonStart());
    }

    public boolean isPostSeason() {
        // With only a week label, postseason is anything that is neither preseason nor a label
        // starting with "week". With neither field, the start day must fall after the league's
        // postseason start. The fallbacks only reach branches decided by the same fields, so these
        // methods never call each other in a loop.
        return game_type != null ? TYPE_POSTSEASON.equals(game_type) :
                week != null ? (!isPreSeason() && !isRegularSeason()) :
                        getStartDay().isAfter(getLeague().getPostSeasonStart());
    }

    public boolean isRegularSeason() {
        // With neither field, the regular season is whatever the date checks call neither pre- nor
        // postseason.
        return game_type != null ? TYPE_REGULAR.equals(game_type) :
                week != null ? week.toLowerCase().startsWith("week") : !(isPreSeason() || isPostSeason());
    }

    public String getWeekDisplay() {
        // Drops the first ten characters, the "Preseason" prefix and one separator, e.g.
        // "Preseason Week 2" becomes "Week 2"; "Preseason" alone gives "".
        return week == null ? "" : (week.startsWith("Preseason") ? week.substring(Math.min(10, week.length())) : week);
    }

    public Team getWinningTeam() {
        // Null for a tie or a missing score. A score of 24 at home against 17 away gives the home
        // team.
        Team team = null;
        if (home_score != null && away_score != null && !home_score.equals(away_score)) {
            team = (home_score > away_score) ? getHomeTeam() : getAwayTeam();
        }
        return team;
    }

    public int getStatusStringResource() {
        // Reads status_key first. "final" keeps the complete text, and "final_ot" and "final_so"
        // have their own text. Any other key falls through to the status checks.
        int status = R.string.game_status_complete;
        if (!TextUtils.isEmpty(status_key)) {
            if ("final".equals(status_key)) {
                return status;
            } else if ("final_ot".equals(status_key)) {
                return R.string.game_status_final_ot;
            } else if ("final_so".equals(status_key)) {
                return R.string.game_status_final_so;
            }
        }
        // A completed game keeps the complete text. Otherwise the order is postponed, then
        // suspended or delayed, then cancelled, and anything else shows as scheduled.
        if (!isComplete()) {
            status = isPostponed() ? R.string.game_status_postponed : isDelayed() ? R.string.game_status_suspended :
                    isCancelled() ? R.string.game_status_cancelled : R.string.game_status_scheduled;
        }
        return status;
    }

    public String getGameSeries() {
        return game_series;
    }

    public void setGameSeries(String game_series) {
        this.game_series = game_series;
    }

    public String getGameType() {
        return game_type;
    }

    public void setGameType(String type) {
        this.game_type = type;
    }

    public void setStatusKey(String statusKey) {
        this.status_key = statusKey;
    }

    public String getStatusKey() {
        return status_key;
    }

    /**
     * A start sent with 22 seconds marks a time still to be decided; seconds do not change with the
     * display zone.
     */
    public boolean timeIsTBD() {
        return start == null || start.getSecondOfMinute() == 22;
    }

    public boolean isBasketball() {
        return league_id == League.NBA || league_id == League.CBB;
    }

    public boolean isMLB() {
        return league_id == League.MLB;
    }

    public boolean isNFL() {
        return league_id == League.NFL;
    }

    public boolean isNHL() {
        return league_id == League.NHL;
    }

    public boolean isNBA() {
        return league_id == League.NBA;
    }

    public boolean isCFB() {
        return league_id == League.CFB;
    }

    public boolean isCBB() {
        return league_id == League.CBB;
    }

    public BaseballGameDetail getBaseballDetails() {
        return detailsMLB;
    }

    public BasketballGameDetail getBasketballDetails() {
        // Any league other than NBA gets the CBB detail, which may be null.
        return getLeagueId() == League.NBA ? detailsNBA : detailsCBB;
    }

    public FootballGameDetail getFootballDetail() {
        // Any league other than NFL gets the CFB detail, which may be null.
        return getLeagueId() == League.NFL ? detailsNFL : detailsCFB;
    }

    public HockeyGameDetail getHockeyDetail() {
        return detailsNHL;
    }

    public void setDetailsMLB(BaseballGameDetail detailsMLB) {
        this.detailsMLB = detailsMLB;
    }

    public void setDetailsNBA(BasketballGameDetail detailsNBA) {
        this.detailsNBA = detailsNBA;
    }

    public void setDetailsCBB(BasketballGameDetail detailsCBB) {
        this.detailsCBB = detailsCBB;
    }

    public void setDetailsNFL(FootballGameDetail detailsNFL) {
        this.detailsNFL = detailsNFL;
    }

    public void setDetailsCFB(FootballGameDetail detailsCFB) {
        this.detailsCFB = detailsCFB;
    }

    public void setDetailsNHL(HockeyGameDetail detailsNHL) {
        this.detailsNHL = detailsNHL;
    }

    public int getCurrentPeriod() {
        return current_period;
    }

    public void setCurrentPeriod(int current_period) {
        this.current_period = current_period;
    }

    public String getServerTime() {
        return dt;
    }

    public boolean hasShownCloseGameNotification() {
        return cga;
    }

    public boolean hasFavoriteTeam() {
        return (getHomeTeam() != null && getHomeTeam().isFavorite())
                || (getAwayTeam() != null && getAwayTeam().isFavorite());
    }

    public String getOddsDisplayLine() {
        // With home short name "HOM", spread "-3.5" and total "44.5", this builds "HOM -3.5 O/U
        // 44.5". "PK" gets no team prefix, and a missing home team drops the prefix. An empty
        // string is returned when there are no odds.
        String oddsDisplay = "";
        if (hasOdds()) {
            if (usesSpread()) {
                oddsDisplay = getSpread();
                if (!TextUtils.isEmpty(oddsDisplay) && !oddsDisplay.equals("PK")) {
                    oddsDisplay = (getHomeTeam() == null ? "" : getHomeTeam().getShortName() + " ") + oddsDisplay;
                }
            } else {
                oddsDisplay = getHomeMoneyline();
                if (!TextUtils.isEmpty(oddsDisplay)) {
                    oddsDisplay = (getHomeTeam() == null ? "" : getHomeTeam().getShortName() + " ") + oddsDisplay;
                }
            }
            if (!TextUtils.isEmpty(getTotal())) {
                oddsDisplay += " O/U " + getTotal();
            }
        }
        return oddsDisplay;
    }

    @Override
    public String toString() {
        return "Game{" +
                "id=" + id +
                ", home_score=" + home_score +
                ", away_score=" + away_score +
                ", detailsMLB=" + detailsMLB +
                ", detailsNBA=" + detailsNBA +
                ", detailsCBB=" + detailsCBB +
                ", detailsNFL=" + detailsNFL +
                ", detailsCFB=" + detailsCFB +
                ", detailsNHL=" + detailsNHL +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Game) {
            // Equality rests on id alone, so two copies of a game with different scores or status
            // compare equal.
            return Util.objectsEqual(((Game) obj).id, this.id);
        }
        return false;
    }
}
