package com.pelrorex.schedules.library.model;

// field names match the keys of the server's JSON
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class Weather {

    // conditions
    private String c;

    // temperature
    private String t;

    // winds
    private String w;

    // blurb
    private String b;

    // wind blurb
    private String wb;

    public String getConditions() {
        return c;
    }

    // The getter keeps the spelling "Tempurature".
    public String getTempurature() {
        return t;
    }

    public String getWinds() {
        return w;
    }

    public String getBlurb() {
        return b;
    }

    public String getWindBlurb() {
        return wb;
    }
}
