package com.pelrorex.schedules.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.server.StubServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Base of the app's tests: the server stand-in, the bundled data's day on the clock, fresh singletons per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The bundled data's "today", 21:00 UTC: some games are over, some live, some later. */
    public static final DateTime NOW = new DateTime(2026, 12, 12, 21, 0, DateTimeZone.UTC);

    private static final String[] SINGLETONS = {"AppState", "network.ApiClient", "model.Settings", "model.Filter",
            "model.Ranks", "util.GsonProvider", "database.DatabaseHelper", "database.GameDataSource", "database.BucketDataSource",
            "database.AlarmDataSource", "database.ConferenceDataSource", "database.LeagueDataSource", "database.DivisionDataSource",
            "database.TeamDataSource", "notification.UpdateNotifier", "notification.GameAlarmManager", "ads.AdManager"};

    @Before
    public void startServerAndClock() throws Exception {
        System.setProperty("api.url", StubServer.start());
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        for (String name : SINGLETONS) {
            java.lang.reflect.Field field = Class.forName("com.pelrorex.schedules.library." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Runs the main looper until the condition holds, at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does and returns the MainActivity that SplashActivity opens. */
    public static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).peekNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }
}
