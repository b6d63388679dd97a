/*
 * Holds one game's live status as parsed from a JSON string. It has fields for baseball (count,
 * outs, bases, pitcher and batter), hockey (period, clock, power play) and football (possession,
 * down, distance, yard line, red zone). fromString is the entry point: it runs the string through
 * the shared Gson instance, and it returns null instead of throwing when the string is empty or
 * cannot be parsed. The other methods are read-only accessors, plus a few helpers that turn the
 * nullable baseball numbers into display text.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pelrorex.schedules.library.util.GsonProvider;

public class GameStatus {

    private static final String TAG = "GameStatus";

    private String time;
    private String ticker;
    private String status;
    private String inning;
    private String count;
    private Integer balls;
    private Integer strikes;
    private Integer outs;
    private String runners;
    private String pitcher;
    private String batter;
    private int[] bases;
    private String pbp;
    private String ppTeam;
    private String ppStrength;

    private String period;
    private String clock;

    private String poss;
    private String down;
    private String togo;
    private String yardLine;
    private Integer yards;
    private String topTicker;
    private String botTicker;
    private String detail;
    private Boolean redzone;

    public String getTime() {
        return time;
    }

    public String getTicker() {
        return ticker;
    }

    public String getStatus() {
        return status;
    }

    public String getInning() {
        return inning;
    }

    public String getCount() {
        return count;
    }

    public Integer getBalls() {
        return balls;
    }

    public Integer getStrikes() {
        return strikes;
    }

    public Integer getOuts() {
        return outs;
    }

    public String getRunners() {
        return runners;
    }

    public String getPitcher() {
        return pitcher;
    }

    public String getBatter() {
        return batter;
    }

    /**
     * One entry per base; 1 means a runner is on that base.
     */
    public int[] getBases() {
        return bases;
    }

    public String getPbp() {
        return pbp;
    }

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public Integer getYards() {
        return yards;
    }

    public String getYardLine() {
        return yardLine;
    }

    /**
     * A missing flag reads as false, so callers never get null despite the Boolean return type.
     */
    public Boolean isRedzone() {
        return redzone != null && redzone;
    }

    public String getTogo() {
        return togo;
    }

    public String getDown() {
        return down;
    }

    public String getTopTicker() {
        return topTicker;
    }

    public String getBotTicker() {
        return botTicker;
    }

    public String getDetail() {
        return detail;
    }

    public String getPoss() {
        return poss;
    }


    public String getPowerPlayTeam() {
        return ppTeam;
    }

    public String getPowerPlayStrength() {
        return ppStrength;
    }

    /**
     * base is 1-based and is read at index base - 1; a base beyond the array's length returns
     * false instead of throwing. Example: bases [1, 0, 1] gives true for 3 and false for 2 and for
     * 4.
     */
    public boolean runnerOnBase(int base) {
        return bases.length >= base && bases[base - 1] == 1;
    }

    /**
     * Null outs gives an empty string. 1 is singular and 0 reads "No Outs"; any other value is
     * pluralised, so 2 gives "2 Outs".
     */
    public String getOutsDisplay() {
        if (outs == null) {
            return "";
        } else if (outs == 1) {
            return "1 Out";
        } else if (outs == 0) {
            return "No Outs";
        }

        return outs + " Outs";
    }

    /**
     * Balls come first, so 3 balls and 2 strikes give "3-2"; if either value is missing the result
     * is empty.
     */
    public String getCountDisplay() {
        if (strikes == null || balls == null) {
            return "";
        }
        return balls + "-" + strikes;
    }


    /**
     * Any parse exception is logged with the offending string and reported to Crashlytics, and
     * then null is returned, just as for an empty input.
     */
    public static GameStatus fromString(String statusString) {
        GameStatus status = null;
        try {
            if (!TextUtils.isEmpty(statusString)) {
                status = GsonProvider.getInstance().getGson().fromJson(statusString, GameStatus.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "fromString: " + statusString, e);
            Crashlytics.logException(e);
        }
        return status;
    }

}
