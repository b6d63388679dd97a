/*
 * Keeps the persisted AP and CFP ranking lists as a lazily loaded singleton bucket.
 * updateFromResponse replaces whichever lists the response carries and saves the bucket. It then
 * pushes the AP ranks to the team store for the selected league. Reads go through getFor or the
 * getters, which turn a missing list into an empty one.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.BucketDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.util.StoreHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ranks extends Bucket {
    public static final String AP = "ap";
    public static final String CFP = "cfp";

    private static Ranks instance;

    private List<Long> ap;
    private List<Long> cfp;

    public static Ranks get() {
        if (instance == null) {
            instance = BucketDataSource.getInstance().getBucket(Ranks.class);
        }
        return instance;
    }

    /**
     * Nothing happens for the group product. A key absent from the response leaves the stored list
     * as it is. The save runs before the team update, so the stored ranks are written even when no
     * AP ranks follow.
     */
    public static void updateFromResponse(Map<String, List<Long>> response) {
        if (!StoreHelper.isGroupProduct()) {
            if (response.containsKey(AP)) {
                get().setAp(response.get(AP));
            }
            if (response.containsKey(CFP)) {
                get().setCfp(response.get(CFP));
            }
            save();

            // getAp gives an empty list when no AP ranks were ever set.
            if (!get().getAp().isEmpty()) {
                TeamDataSource.getInstance().updateRanks(get().ap, AppState.getInstance().getSelectedLeagueId());
            }
        }
    }

    @Override
    public Class getBucketClass() {
        return Ranks.class;
    }

    public static void save() {
        get().saveBucket();
    }

    /**
     * filter must be non-null, because a switch on a null String throws. Any value other than AP
     * or CFP yields an empty list.
     */
    public List<Long> getFor(String filter) {
        List<Long> data;
        switch (filter) {
            case AP:
                data = getAp();
                break;
            case CFP:
                data = getCfp();
                break;
            default:
                data = new ArrayList<>();
                break;
        }
        return data;
    }

    public List<Long> getAp() {
        // The empty fallback is a new list on each call and is not stored, so adding to it does
        // not change ap.
        return ap == null ? new ArrayList<Long>() : ap;
    }

    public void setAp(List<Long> ap) {
        this.ap = ap;
    }

    public List<Long> getCfp() {
        return cfp == null ? new ArrayList<Long>() : cfp;
    }

    public void setCfp(List<Long> cfp) {
        this.cfp = cfp;
    }


    public boolean hasCFP() {
        return AppState.getInstance().isCFB() && !get().getCfp().isEmpty();
    }
}
