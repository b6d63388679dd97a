/*
 * Shared view of any sport's boxscore: team stats as rows of string cells.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public interface Boxscore {
    List<List<String>> getTeamStats();
}
