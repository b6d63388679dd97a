/*
 * Holds a percentage and an ordered list of ad identifiers. On Android API level 15
 * (ICE_CREAM_SANDWICH_MR1) or lower, the constructor first drops three specific identifiers.
 */
package com.pelrorex.schedules.library.model;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AdWaterfall {
    int percent;
    List<String> ads;

    public AdWaterfall(int percent, List<String> ads) {
        this.percent = percent;
        // The list passed in is changed in place and then kept, so the caller's list also loses
        // these entries. Matches are collected first and removed after the loop, because removing
        // inside a for-each would throw ConcurrentModificationException. setAds stores a list as
        // given, without this filtering.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            List<String> remove = new ArrayList<>();
            for (String ad : ads) {
                if ("mp".equals(ad) || "ao".equals(ad) || "mpn".equals(ad))
                    remove.add(ad);
            }
            ads.removeAll(remove);
        }
        this.ads = ads;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public List<String> getAds() {
        return ads;
    }

    public void setAds(List<String> ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        return "AdWaterfall{" +
                "percent=" + percent +
                ", ads=" + ads +
                '}';
    }
}
