/*
 * Callback fired by AdLoadScheduler's load timer once its delay has elapsed.
 */
package com.pelrorex.schedules.library.ads;

public interface AdLoadListener {
    void onLoaded();
}
