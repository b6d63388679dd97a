/*
 * Models a sports league that Gson fills from JSON, with the annotated fields mapped to snake_case
 * keys, and that pulls its conferences, game days and weeks from the data sources on first read.
 * The three transient schedule lists are refilled together by updateDaysAndWeeks whenever one is
 * read while empty or after markGamesDirty. Date helpers walk those cached game days and weeks to
 * find nearby game dates and football weeks. Icon helpers pick drawables by league id and the
 * dark-theme setting.
 */
package com.pelrorex.schedules.library.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.content.res.AppCompatResources
import com.google.gson.annotations.SerializedName
import com.pelrorex.schedules.library.AppState
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.database.ConferenceDataSource
import com.pelrorex.schedules.library.database.GameDataSource
import com.pelrorex.schedules.library.database.LeagueDataSource
import com.pelrorex.schedules.library.util.DisplayUtils
import com.pelrorex.schedules.library.util.StoreHelper
import com.pelrorex.schedules.library.util.Util
import com.pelrorex.schedules.scores.results.R
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.Calendar

/**
 * The main Sports League.
 */
class League {
    /**
     * Compared against the companion constants to pick icons, and the only field used by equals
     * and hashCode.
     */
    var id: Long = 0

    var name: String = ""

    @SerializedName("short_name")
    var shortName: String = ""

    var sport: String = ""

    var season: String = ""

    /**
     * Lateinit, so reading any of these four dates before Gson or other code sets them throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("regular_season_start")
    lateinit var regularSeasonStart: LocalDate

    @SerializedName("preseason_start")
    lateinit var preSeasonStart: LocalDate

    @SerializedName("post_season_start")
    lateinit var postSeasonStart: LocalDate

    @SerializedName("post_season_end")
    lateinit var postSeasonEnd: LocalDate

    /**
     * Loaded from ConferenceDataSource on first read; if that returns an empty list, the query is
     * repeated on every read.
     */
    var conferences: List<Conference> = ArrayList()
        get() {
            if (field.isEmpty()) {
                field = ConferenceDataSource.getInstance().getConferencesByLeague(this.id)
            }
            return field
        }

    /**
     * Raised by markGamesDirty and cleared by whichever of the three schedule getters runs next;
     * one reload refills all three, so one clear is enough. Transient fields are skipped by Gson.
     */
    @Transient var gamesDirty: Boolean = false

    @Transient
    var isFavorite: Boolean = false

    /**
     * Sorted order is relied on: firstGameDay and lastGameDay take the first and last entries. A
     * league with no games re-queries on every read.
     */
    @Transient var gameDays: List<LocalDate> = ArrayList()
        get() {
            if (gamesDirty || field.isEmpty()) {
                updateDaysAndWeeks()
                gamesDirty = false
            }

            return field
        }

    /**
     * Keys are week start dates, values week names. It is only filled for football, so for other
     * sports it stays empty and every read reloads.
     */
    @Transient var weekMap: Map<LocalDate, String> = HashMap()
        get() {
            if (gamesDirty || field.isEmpty()) {
                updateDaysAndWeeks()
                gamesDirty = false
            }

            return field
        }

    /**
     * Ordered list of week names that getFootballWeek steps through by index.
     */
    @Transient var weeks: List<String> = ArrayList()
        get() {
            if (gamesDirty || field.isEmpty()) {
                updateDaysAndWeeks()
                gamesDirty = false
            }

            return field
        }

    val isHockey: Boolean
        get() = "hockey" == this.sport

    val isBaseball: Boolean
        get() = "baseball" == this.sport

    val isFootball: Boolean
        get() = "football" == this.sport

    val isBasketball: Boolean
        get() = "basketball" == this.sport

    val isSoccer: Boolean
        get() = "soccer" == this.sport

    /**
     * Only football leagues get weekMap and weeks filled.
     */
    val preferScheduleAsWeek: Boolean
        get() = isFootball

    fun isNFL(): Boolean =
        this.id == NFL

    fun isNBA(): Boolean =
        this.id == NBA

    fun isNHL(): Boolean =
        this.id == NHL

    fun isMLB(): Boolean =
        this.id == MLB

    fun isCFB(): Boolean =
        this.id == CFB

    fun isCBB(): Boolean =
        this.id == CBB

    fun isCollege(): Boolean =
        isCBB() || isCFB()

    /**
     * Football and basketball weeks start on Monday, other sports on Sunday; used to align a date
     * to its week start key.
     */
    fun getDayWeekStarts(): Int =
        if (isFootball || isBasketball) Calendar.MONDAY else Calendar.SUNDAY

    fun markGamesDirty() {
        gamesDirty = true
    }

    private fun updateDaysAndWeeks() {
        // Game days are always refreshed; weeks only when the league prefers weekly schedules.
        gameDays = GameDataSource.getInstance().getGameDays(this)

        if (preferScheduleAsWeek) {
            val result = GameDataSource.getInstance().getWeeksWithStartDates(this)
            // A null half of the pair leaves the earlier value in place.
            if (result.first != null) {
                weekMap = result.first
            }

            if (result.second != null) {
                weeks = result.second
            }
        }
    }

    /**
     * Falls back to the season boundary dates when no games are loaded.
     */
    val firstGameDay: LocalDate
        get() {
            return if (gameDays.isEmpty()) preSeasonStart else gameDays.first()
        }

    val lastGameDay: LocalDate
        get() {
            return if (gameDays.isEmpty()) postSeasonEnd else gameDays.last()
        }

    /**
     * Steps forward one day at a time until a game day is hit or lastGameDay is reached. With
     * games on Jan 3 and Jan 7, Jan 4 walks to Jan 7. A date on or after lastGameDay comes back
     * unchanged.
     */
    fun getCurrentOrNextDayWithGames(date: LocalDate): LocalDate {
        var date = date
        while (lastGameDay.isAfter(date) && !gameDays.contains(date)) {
            date = date.plusDays(1)
        }

        return date
    }

    /**
     * Mirror of the forward search: with games on Jan 3 and Jan 7, Jan 6 walks back to Jan 3, and
     * a date on or before firstGameDay comes back unchanged.
     */
    fun getCurrentOrPreviousDayWithGames(date: LocalDate): LocalDate {
        var date = date
        while (firstGameDay.isBefore(date) && !gameDays.contains(date)) {
            date = date.minusDays(1)
        }

        return date
    }

    /**
     * Returns "" when no week data is loaded. Otherwise it aligns the date to a week start and
     * looks up that week's name.
     */
    fun getFootballWeekForDate(date: LocalDate): String {

        if (weeks.isEmpty() || weekMap.isEmpty()) return ""

        var weekStartDate = Util.advanceToDayOfWeek(date, getDayWeekStarts())
        val startDates = ArrayList(weekMap.keys)
        // Sorted so the neighbour of a start date is the next week and the first entry is the
        // earliest.
        startDates.sort()

        var week: String? = weekMap[weekStartDate]

        if (week != null) {
            val lastGameDay = GameDataSource.getInstance().getLastGameDayOfWeek(week, this.id)
            if (lastGameDay != null) {
                // five days after the week's last game, move on to the following week
                val weekSwitchRollover = lastGameDay.plusDays(5)
                // The rollover is checked against the current clock, not the date argument, so a
                // past date can still move to the following week.
                if (DateTime.now().isAfter(weekSwitchRollover)) {
                    val index = startDates.indexOf(weekStartDate)
                    // Stays on the same week when it is the last one.
                    if (index > -1 && index < startDates.size - 1) {
                        weekStartDate = startDates[index + 1]
                        // Safe to unwrap because weekStartDate was taken from weekMap's own keys.
                        week = weekMap[weekStartDate]!!
                    }
                }
            }

        } else {
            // Dates with no matching week fall to the first week if they come before every start
            // date, otherwise to the last week.
            if (date.isBefore(startDates.first())) {
                week = weeks.first()
            } else {
                week = weeks.last()
            }
        }

        return week
    }

    /**
     * Moves one step through weeks. With [W1, W2, W3], next from W3 and previous from W1 return
     * the week unchanged; an unknown week returns "".
     */
    fun getFootballWeek(next: Boolean, week: String): String {
        val index = weeks.indexOf(week)
        var retVal = week

        if (index == -1) {
            retVal = ""
        } else if (next) {
            if (index < weeks.size - 1) retVal = weeks[index + 1]
        } else {
            if (index > 0) retVal = weeks[index - 1]
        }

        return retVal
    }

    /**
     * Compares only the part before the first hyphen as integers: season "2017-18" against
     * "2018-19" compares 2017 with 2018 and returns true. Empty, null or non-numeric seasons give
     * false.
     */
    fun isNewSeason(newSeason: String?): Boolean {
        if (this.season.isNotEmpty() && newSeason != null && newSeason.isNotEmpty()) {
            var first = season
            var second = newSeason

            if (first.contains("-")) {
                val index = first.indexOf("-")
                first = first.substring(0, index)
            }

            if (second.contains("-")) {
                val index = second.indexOf("-")
                second = second.substring(0, index)
            }

            val firstNum = Util.parseIntOrNull(first)
            val secondNum = Util.parseIntOrNull(second)

            if (firstNum != null && secondNum != null) {
                return secondNum > firstNum
            } else {
                return false
            }
        } else {
            return false
        }
    }

    fun getIconDrawable(context: Context): Drawable? {
        // Passes false, so the icon follows the theme setting.
        return AppCompatResources.getDrawable(context, getIconResource(false))
    }

    /**
     * College basketball reuses the NBA icons and college football the NFL icons; any other id,
     * MLB included, gets the MLB icons. forceLightTheme picks the light icon even in dark theme.
     */
    private fun getIconResource(forceLightTheme: Boolean): Int {
        val resource: Int
        val darkTheme = Settings.get().darkTheme()

        if (id == NFL) {
            resource = if (!darkTheme || forceLightTheme)
                R.drawable.icon_nfl_light
            else
                R.drawable.icon_nfl_dark2

        } else if (id == NBA) {
            resource = if (!darkTheme || forceLightTheme)
                R.drawable.icon_nba_light
            else
                R.drawable.icon_nba_dark2

        } else if (id == NHL) {
            resource = if (!darkTheme || forceLightTheme)
                R.drawable.icon_nhl_light
            else
                R.drawable.icon_nhl_dark2
        } else if (id == CBB) {
            resource = if (!darkTheme || forceLightTheme)
                R.drawable.icon_nba_light
            else
                R.drawable.icon_nba_dark2
        } else if (id == CFB) {
            resource = if (!darkTheme || forceLightTheme)
                R.drawable.icon_nfl_light
            else
                R.drawable.icon_nfl_dark2
        } else {
            resource = if (!darkTheme || forceLightTheme)
                R.drawable.icon_mlb_light
            else
                R.drawable.icon_mlb_dark2
        }

        return resource
    }

    /**
     * Same id and theme mapping as getIconResource(false), but loaded through the application
     * instance and sized for navigation use.
     */
    fun getNavIcon(): Drawable {
        val resource: Int
        val darkTheme = Settings.get().darkTheme()

        if (id == NFL) {
            resource = if (darkTheme)
                R.drawable.icon_nfl_dark2
            else
                R.drawable.icon_nfl_light

        } else if (id == NBA) {
            resource = if (darkTheme)
                R.drawable.icon_nba_dark2
            else
                R.drawable.icon_nba_light

        } else if (id == NHL) {
            resource = if (darkTheme)
                R.drawable.icon_nhl_dark2
            else
                R.drawable.icon_nhl_light
        } else if (id == CBB) {
            resource = if (darkTheme)
                R.drawable.icon_nba_dark2
            else
                R.drawable.icon_nba_light
        } else if (id == CFB) {
            resource = if (darkTheme)
                R.drawable.icon_nfl_dark2
            else
                R.drawable.icon_nfl_light
        } else {
            resource = if (darkTheme)
                R.drawable.icon_mlb_dark2
            else
                R.drawable.icon_mlb_light
        }

        val draw = AppCompatResources.getDrawable(SportsApp.getInstance()!!, resource)

        val iconHeight = DisplayUtils.dpToPxInt(10)
        // Bounds are set to a 10dp square so the drawable can be drawn without a layout pass. The
        // unwrap throws if the resource can't be loaded.
        draw!!.setBounds(0, 0, iconHeight, iconHeight)

        return draw
    }

    /**
     * Notification icon by id, with the same college and default fallbacks as the other icon
     * helpers.
     */
    fun getSmallAlertIcon(): Int =
        if (id == NFL)
            R.drawable.icon_nfl_notif
        else if (id == NBA)
            R.drawable.icon_nba_notif
        else if (id == NHL)
            R.drawable.icon_nhl_notif
        else if (id == CBB)
            R.drawable.icon_nba_notif
        else if (id == CFB)
            R.drawable.icon_nfl_notif
        else
            R.drawable.icon_mlb_notif

    /**
     * Menu icon by sport: both basketball leagues share one icon, both football leagues share
     * another, and all other ids get baseball.
     */
    fun getMenuIcon(): Int =
        if (id == NFL)
            R.drawable.menu_football
        else if (id == NBA)
            R.drawable.menu_basketball
        else if (id == NHL)
            R.drawable.menu_hockey
        else if (id == CBB)
            R.drawable.menu_basketball
        else if (id == CFB)
            R.drawable.menu_football
        else
            R.drawable.menu_baseball


    /**
     * Two leagues are equal when their ids match, whatever their names or loaded data.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val league = o as League

        return id == league.id
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into an Int by XOR-ing its high and low halves, so it agrees with
        // equals. Id 3 hashes to 3.
        return (id xor id.ushr(32)).toInt()
    }

    companion object {
        /**
         * Fixed league ids matched by the isXxx checks and the icon helpers.
         */
        const val NFL = 3L
        const val NBA = 1L
        const val MLB = 6L
        const val NHL = 5L
        const val CFB = 8L
        const val CBB = 9L

        @JvmStatic
        fun getForId(leagueId: Long): League? {
            // When StoreHelper.isGroupProduct() is false, leagueId is ignored and the currently
            // selected league is returned.
            if (!StoreHelper.isGroupProduct()) {
                return AppState.getInstance().selectedLeague
            } else {
                return LeagueDataSource.getInstance().getLeague(leagueId)
            }
        }
    }
}
