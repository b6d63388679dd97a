/*
 * Holds the decoded body of the general update call, with each field filled from the JSON key of
 * the same name except ranks, which is read from "rank_data". Every getter returns the stored
 * reference as it is, so a list or map the payload leaves out comes back null. The ad waterfalls
 * sit in a map keyed by a string, and the two waterfall getters pick its "main" and "def" entries.
 */
package com.pelrorex.schedules.library.network.responses;

import com.google.gson.annotations.SerializedName;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;

import java.util.List;
import java.util.Map;

/**
 * Container for the general update response from the webservices server
 */
public class AppUpdateResponse {

    // Field names must match the JSON keys sent by the server
    private Map<String, Map<Integer, List<String>>> wf;

    private String status;
    private String da;
    private String dt;
    private List<Game> games;
    private List<Team> teams;
    private List<League> leagues;
    private Map<Long, String> seasons;
    private Map<Long, String> records;
    private Map<Long, Map<String, Object>> record_data;
    private Map<Long, Map<String, String>> series_records;
    private boolean goog;
    private boolean fbmv;
    @SerializedName("rank_data")
    private Map<String, List<Long>> ranks;

    private List<Long> rgames;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    /**
     * Reads false when the payload omits the flag, since the field keeps its Java default.
     */
    public boolean canShowHiddenFeatures() {
        return goog;
    }

    /**
     * Needs the wf object to be present in the payload; if it has no "main" entry this returns
     * null.
     */
    public Map<Integer, List<String>> getAllAdWaterfalls() {
        return wf.get("main");
    }

    /**
     * Same lookup as getAllAdWaterfalls, but for the "def" entry of the same outer map.
     */
    public Map<Integer, List<String>> getBannerAdWaterfalls() {
        return wf.get("def");
    }


    public String getDefaultAd() {
        return da;
    }

    public String getServerTime() {
        return dt;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public Map<Long, String> getSeasons() {
        return seasons;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public Map<String, List<Long>> getRanks() {
        return ranks;
    }

    public List<League> getLeagues() {
        return leagues;
    }

    public List<Long> getGameIdsToRemove() {
        return rgames;
    }

    public Map<Long, Map<String, Object>> getRecordData() {
        return record_data;
    }

    public Map<Long, Map<String, String>> getSeriesRecords() {
        return series_records;
    }

    /**
     * Like the other boolean flag, this stays false when the server does not send it.
     */
    public boolean useLargeNativeAds() {
        return fbmv;
    }
}
