/*
 * Sport-specific game detail returned by Game.getDetails; its has-checks guard the getters, which
 * may return null.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public interface GameDetail {

    Weather getWeather();

    boolean hasWeather();

    boolean hasMatchupStats();

    boolean hasScoringPlays();

    boolean hasPlays();

    boolean hasBoxscoreStats();

    List<List<String>> getBoxscoreTeamStats();
}
