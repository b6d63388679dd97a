/*
 * Holds a pitcher's parsed numbers and turns them into display text, filling defaults for missing
 * values ("-.--" ERA, "0-0" record, "0" innings). The two stats-line builders combine name, ERA
 * and innings into one line. They differ only in whether the name is followed by a position or by
 * the record.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.util.Util;

public class Pitcher {

    private static final String TAG = "Pitcher";

    private String era;
    private String record;
    private String name;
    private String hand;
    private Float ip;
    private Integer er;

    /**
     * A value that is neither null nor the placeholder is parsed and reformatted with
     * Util.twoDecimalFormat. If parsing fails, the error is logged and the raw string is returned
     * unchanged.
     */
    public String getERA() {
        if (era == null) {
            return "-.--";
        } else if("-.--".equals(era)) {
            return era;
        } else {
            try {
                double era = Double.parseDouble(this.era);
                return Util.twoDecimalFormat.format(era);
            } catch (Exception e) {
                Log.e(TAG, "getERA", e);
            }

            return era;
        }
    }

    public String getRecord() {
        return record == null ? "0-0" : record;
    }

    public String getName() {
        return name;
    }


    public String getInningsPitched() {
        return ip == null ? "0" : Util.oneDecimalFormat.format(ip);
    }


    public Integer getEearnedRuns() {
        return er;
    }

    public String getHand() {
        return hand;
    }

    public String getStatsLine() {
        return getStatsLine(null);
    }

    /**
     * Returns null when there is no name. Because getInningsPitched falls back to "0", the IP part
     * is always appended. For example, name N with pos "SP" gives "N (SP)  <era> ERA • <ip> IP".
     */
    public String getStatsLine(String pos) {
        String data = null;
        if (!TextUtils.isEmpty(name)) {
            String pitcherName = name;
            if (!TextUtils.isEmpty(pos)) {
                pitcherName += " (" + pos + ")";
            }
            data = pitcherName + "  " + getERA() + " ERA";
            if (getInningsPitched() != null) {
                data += " \u2022 " + getInningsPitched() + " IP";
            }
        }

        return data;
    }

    public String getStatsLineWithRecord() {
        String data = null;
        if (!TextUtils.isEmpty(name)) {
            String pitcherName = name + " (" + getRecord() + ")";
            data = pitcherName + "  " + getERA() + " ERA";
            if (getInningsPitched() != null) {
                data += " \u2022 " + getInningsPitched() + " IP";
            }
        }

        return data;
    }
}
