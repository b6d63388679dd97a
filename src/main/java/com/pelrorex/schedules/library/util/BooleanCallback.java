/*
 * Callback that receives a single boolean state whenever its caller reports a change.
 */
package com.pelrorex.schedules.library.util;

public interface BooleanCallback {

    void onStateChanged(boolean newState);

}
