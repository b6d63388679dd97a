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

    /**
     * Class names under com.pelrorex.schedules.library. Each must have a static "instance" field,
     * or setup fails with NoSuchFieldException.
     */
    private static final String[] SINGLETONS = {"AppState", "network.ApiClient", "model.Settings", "model.Filter",
            "model.Ranks", "util.GsonProvider", "database.DatabaseHelper", "database.GameDataSource", "database.BucketDataSource",
            "database.AlarmDataSource", "database.ConferenceDataSource", "database.LeagueDataSource", "database.DivisionDataSource",
            "database.TeamDataSource", "notification.UpdateNotifier", "notification.GameAlarmManager", "ads.AdManager"};

    /** Each activity of the test with its last lifecycle step, so that none outlives the test. */
    private final java.util.Map<Activity, String> activities = new java.util.LinkedHashMap<>();

    @Before
    public void startServerAndClock() throws Exception {
        // Tracks each activity's last step, so teardown can take those still alive down to
        // destroyed.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { activities.put(a, "created"); }
            public void onActivityStarted(Activity a) { activities.put(a, "started"); }
            public void onActivityResumed(Activity a) { activities.put(a, "resumed"); }
            public void onActivityPaused(Activity a) { activities.put(a, "paused"); }
            public void onActivityStopped(Activity a) { activities.put(a, "stopped"); }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
        // Points api.url at the address the stub server returns.
        System.setProperty("api.url", StubServer.start());
        // Joda's clock is fixed at NOW until resetClock; System.currentTimeMillis is unaffected.
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        for (String name : SINGLETONS) {
            java.lang.reflect.Field field = Class.forName("com.pelrorex.schedules.library." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        com.google.firebase.messaging.FirebaseMessaging.topics.clear(); // the stub's subscribed topics are static
    }

    @After
    public void resetClock() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Iterates over a copy, because callActivityOnDestroy removes the entry through
        // onActivityDestroyed.
        for (java.util.Map.Entry<Activity, String> entry : new java.util.ArrayList<>(activities.entrySet())) {
            Activity activity = entry.getKey();
            // A resumed activity is paused, stopped and destroyed; a started or paused one is
            // stopped and destroyed; a created or stopped one is only destroyed.
            if (entry.getValue().equals("resumed")) instrumentation.callActivityOnPause(activity);
            if (!entry.getValue().equals("stopped") && !entry.getValue().equals("created")) instrumentation.callActivityOnStop(activity);
            // The decor view is detached, so the window does not stay attached after the test.
            if (activity.getWindow().peekDecorView() != null && activity.getWindow().getDecorView().isAttachedToWindow())
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
            instrumentation.callActivityOnDestroy(activity);
        }
        DateTimeUtils.setCurrentMillisSystem();
        rx.schedulers.Schedulers.reset(); // stops this test's timers (live polls) and background work
    }

    /** The app's AlarmManager, through which the scheduled reminders are read. */
    public static org.robolectric.shadows.ShadowAlarmManager alarmManager() {
        return shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
    }

    /** Runs the main looper until the condition holds, at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses the system clock, which keeps moving while Joda's clock is fixed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping 10 ms gives background threads time to post their results between idles.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One last idle runs whatever became due when the condition turned true.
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

    /** Scrolls the list until a row shows a text containing `text`, and returns that row (null when none does). */
    public static android.view.View findRow(android.support.v7.widget.RecyclerView list, String text) {
        // Scrolls to each position, because RecyclerView only has child views for visible rows.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // A condition that is already true makes this a single idle, which lays out the
            // scrolled rows.
            idleUntil(() -> true);
            for (int i = 0; i < list.getChildCount(); i++)
                if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(android.view.View view, String text) {
        // Matches on contains, not equality.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Opens the drawer from the title bar and taps the menu row titled `title`; the drawer's slides are run to their end. */
    public static void showScreen(MainActivity activity, String title) {
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(com.pelrorex.schedules.scores.results.R.id.drawer_layout);
        activity.findViewById(com.pelrorex.schedules.scores.results.R.id.title_menu).performClick();
        settleDrawer(drawer);
        // A title not in the menu gives null, and the click then throws.
        findRow(activity.findViewById(com.pelrorex.schedules.scores.results.R.id.menu_list), title).performClick();
        settleDrawer(drawer);
    }

    // Robolectric draws no frames, so the drawer's scroller is stepped here as drawing would step it
    private static void settleDrawer(android.support.v4.widget.DrawerLayout drawer) {
        // 60 steps of 16 ms is about 960 ms of frames.
        for (int i = 0; i < 60; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** The texts of the TextViews under `view`, in layout order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return out;
    }
}
