package com.pelrorex.schedules.library.network.responses;

/**
 * Container for general ping update response from the webservices server
 */
public class PingResponse {

    /**
     * Only the server time is read from a ping; other keys are ignored.
     */
    private String dt;

    public String getServerTime() {
        return dt;
    }
}
