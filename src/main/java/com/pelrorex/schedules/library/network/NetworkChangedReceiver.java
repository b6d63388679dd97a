/*
 * Reacts to connectivity broadcasts by showing an indefinite no-connection snackbar on the main
 * activity, when the device is offline and that activity exists. Any exception thrown while
 * checking or showing is logged and not rethrown.
 */
package com.pelrorex.schedules.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(!Util.isNetworkConnected() && SportsApp.getInstance().getMainActivity() != null) {
                Util.showSnackbar(SportsApp.getInstance().getMainActivity(), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
            }
        }
        catch (Exception e) {
            Log.e("NetworkChangedReceiver", "onReceive", e);
        }
    }
}
