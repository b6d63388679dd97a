package com.pelrorex.schedules.library.model;

/**
 * Win, loss and tie totals with home, away and split breakdowns; a key missing from the data
 * leaves 0.
 */
public class RecordData {

    // short field names are the keys of the parsed record data

    int w;
    int l;
    float wp;
    int hw;
    int hl;
    int aw;
    int al;
    int cw;
    int cl;
    int dw;
    int dl;

    int t;
    int ht;
    int at;
    int dt;
    float cwp;
    float dwp;

    int otl;
    int otw;
    int hotl;
    int aotl;
    int cotl;
    int dotl;
    int lgw;
    int lgl;
    int lgt;
    int lgotl;
    int gp;
    int pf;
    int pa;
    int hp;

    int ct;

}
