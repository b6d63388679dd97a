/*
 * Application entry point that keeps a static reference to itself and starts third-party services
 * in onCreate. The constructor stores the instance, so other classes can call getInstance once the
 * platform has built the application. Joda-Time, Crashlytics, Firebase and Flurry are set up in
 * turn. Crashlytics setup has no try block, so its failure stops onCreate, while the other steps
 * only log errors. It also tracks the current activity, which callers can read back as
 * MainActivity.
 */
package com.pelrorex.schedules.library;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import io.fabric.sdk.android.Fabric;

import net.danlew.android.joda.JodaTimeAndroid;

public class SportsApp extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any other code in them is loaded.
        MultiDex.install(this);
    }

    private static SportsApp instance;

    public static SportsApp getInstance() {
        return instance;
    }

    private Activity currentActivity;

    /**
     * The platform creates the application once per process, so this sets the shared instance
     * before onCreate runs.
     */
    public SportsApp() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Joda runs first so the time-zone data is ready for later code that builds dates.
        initializeJoda();
        initializeCrashlytics();
        initializeFirebase();
        initializeFlurry();
        initializeEmpty();
    }

    private void initializeJoda() {
        try {
            JodaTimeAndroid.init(this);
        } catch (Exception ex) {
            Log.e("SportsApp", "initializeJoda", ex);
        }
    }

    private void initializeFirebase() {
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception ex) {
            Log.e("SportsApp", "initializeFirebase: ", ex);
        }
    }

    private void initializeFlurry() {
        try {
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withListener(() -> {



                    })
                    .build(this, getString(R.string.key_flurry));
        } catch (Exception ex) {
            Log.e("SportsApp", "initializeFlurry", ex);
        }
    }

    private void initializeCrashlytics() {

        CrashlyticsCore crashlyticsCore;

        // Crash reporting is disabled in debuggable builds.
        crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(Util.isDebuggable())
                .build();

        Crashlytics crashlyticsKit = new Crashlytics.Builder().core(crashlyticsCore).build();

        String parentAppId = getString(R.string.parent_app_id);
        // A non-empty parent id registers the kit under that identifier; otherwise the app's own
        // id is used.
        if (!TextUtils.isEmpty(parentAppId)) {
            Fabric.with(new Fabric.Builder(this)
                    .kits(crashlyticsKit)
                    .appIdentifier(parentAppId)
                    .build());
        } else
            Fabric.with(this, crashlyticsKit);
        //add log info
        Crashlytics.setString("type", StoreHelper.getPlanType());
        Crashlytics.setString("store", StoreHelper.getStoreName());
    }

    private void initializeEmpty() {
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Returns null when no activity is set or the current one is not MainActivity.
     */
    public com.pelrorex.schedules.library.ui.activities.MainActivity getMainActivity() {
        if (currentActivity == null || !(currentActivity instanceof com.pelrorex.schedules.library.ui.activities.MainActivity))
            return null;
        return (com.pelrorex.schedules.library.ui.activities.MainActivity) currentActivity;
    }
}
