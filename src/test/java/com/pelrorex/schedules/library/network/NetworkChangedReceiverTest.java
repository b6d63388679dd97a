/*
 * Checks that a connectivity broadcast shows the no-internet snackbar on MainActivity only when no
 * active network is reported. The first broadcast arrives while the default shadow network is
 * still active and must show nothing; the second arrives after the active network has been
 * cleared.
 */
package com.pelrorex.schedules.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkChangedReceiverTest extends AppTestCase {

    @Test
    public void lostConnectionShowsNoInternetSnackbar() {
        MainActivity activity = launch();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> true);
        // While a network is active, no snackbar view exists.
        assertNull(activity.findViewById(R.id.snackbar_text));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView[] snack = new TextView[1];
        // The one-element array lets the lambda keep the view it finds, for the assertion after
        // the wait.
        idleUntil(() -> (snack[0] = activity.findViewById(R.id.snackbar_text)) != null);
        assertEquals(app.getString(R.string.no_internet_connection), snack[0].getText().toString());
    }
}
