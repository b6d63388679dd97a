/*
 * Holds the decoded body of the live game update call: changed games, the record, record-data and
 * series-record maps keyed by long ids, and the server time string. Most fields are public, but
 * the getters return those same references, and anything the payload leaves out stays null.
 */
package com.pelrorex.schedules.library.network.responses;

import com.pelrorex.schedules.library.model.Game;

import java.util.List;
import java.util.Map;

/**
 * Container for the live game update response from the webservices server
 */
public class LiveUpdateResponse {

    public String status;

    public List<Game> games;
    public Map<Long, String> records;
    public Map<Long, Map<String, Object>> record_data;
    public Map<Long, Map<String, String>> series_records;
    /**
     * This is the only private field, so the server time can be read only through getServerTime.
     */
    private String dt;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public Map<Long, Map<String, Object>> getRecordData() {
        return record_data;
    }

    public Map<Long, Map<String, String>> getSeriesRecords() {
        return series_records;
    }

    public String getServerTime() {
        return dt;
    }
}
