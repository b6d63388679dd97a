/*
 * Holds home and away timeout counts, which FootballGameDetail reads directly.
 */
package com.pelrorex.schedules.library.model;

public class FootballTimeouts {

    int h;
    int a;
}
