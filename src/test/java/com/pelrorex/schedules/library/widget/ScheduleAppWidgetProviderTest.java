/*
 * Robolectric tests drive the home-screen widget through its views and its list factory.
 * placeWidget has the shadow AppWidgetManager create a widget and keeps the inflated views in
 * `widget`; text, teams and click then read or press views in it by id. The ProviderUpdates shadow
 * sends provider-wide updates on to the placed widget, so later redraws reach that same view. Two
 * static fields of ScheduleAppIntentReceiver are reset before each test, since static values would
 * otherwise carry over from one test to the next. The last two tests call a RemoteViewsFactory
 * directly to check the rows it builds for a day.
 */
package com.pelrorex.schedules.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Registering the shadow here makes every AppWidgetManager in these tests use ProviderUpdates
 * instead of the plain Robolectric shadow.
 */
@Config(shadows = ScheduleAppWidgetProviderTest.ProviderUpdates.class)
public class ScheduleAppWidgetProviderTest extends AppTestCase {

    /** Robolectric leaves updateAppWidget(ComponentName, views) a no-op: hand the views to the provider's widgets as Android does. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Hands the views to each widget id that belongs to the provider, using the id-based
            // overload that the Robolectric shadow does apply.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Only placeWidget sets this, so text, teams and click throw NullPointerException if they run
     * before it.
     */
    private View widget;

    @Before
    public void resetWidgetState() throws Exception {
        // The fields are static (set on a null target), so a game index left by one test would
        // otherwise shift the first game shown in the next.
        for (String name : new String[]{"gameIndex", "lastServerUpdate"}) {
            java.lang.reflect.Field field = ScheduleAppIntentReceiver.class.getDeclaredField(name);
            field.setAccessible(true);
            // Without the (Object) casts, the conditional would promote both branches to long, and
            // Field.set cannot narrow a Long into the int field gameIndex; with the casts,
            // gameIndex gets Integer 0 and lastServerUpdate gets Long 0L.
            field.set(null, name.equals("gameIndex") ? (Object) 0 : (Object) 0L);
        }
    }

    private String text(int id) {
        // Any id used here must be a TextView, or the cast throws ClassCastException.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private String teams() {
        return text(R.id.away_name) + " @ " + text(R.id.home_name);
    }

    private void click(int id) {
        widget.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    /** The user places the widget: the system sends the provider its first update. */
    private void placeWidget() {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // getViewFor returns the view Robolectric keeps for the new id, and ProviderUpdates
        // redraws that same view, so later reads see each new RemoteViews.
        widget = manager.getViewFor(manager.createWidget(ScheduleAppWidgetProvider.class, R.layout.view_widget_layout));
    }

    @Test
    public void updateShowsFirstGameAndButtonsStepThroughTheDay() {
        launch();
        placeWidget();
        // today's games, live first, then by start time: the live SF at LAD (20:10) leads
        assertEquals("Giants @ Dodgers", teams());
        assertEquals("2", text(R.id.away_score));
        assertEquals("Top 6th", text(R.id.field_top_status));

        click(R.id.next);
        assertEquals("Warriors @ Lakers", teams());
        assertEquals("81", text(R.id.home_score));
        // Trace: next moved from index 0 to 1; the first previous goes back to 0 and the second
        // wraps to the last game; next then wraps forward to index 0 again.
        click(R.id.previous);
        click(R.id.previous);
        assertEquals("Bucks 13-9 @ Knicks 13-9", teams()); // wrapped round to the last game (23:30)
        click(R.id.next);
        assertEquals("Giants @ Dodgers", teams());

        click(R.id.container);
        // A tap anywhere on the container opens the app at SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveGameScoreFollowsTheServer() {
        launch();
        Game game = GameDataSource.getInstance().findGameById("6007");
        // Zeroing the stored score means the later value of 2 can only come from the server's live
        // answer, not from the database.
        game.setHomeScore(0);
        game.setAwayScore(0);
        GameDataSource.getInstance().saveGame(game);
        placeWidget();
        assertEquals("0", text(R.id.away_score));
        // the shown game is live, so the widget asks /req/live and redraws with its score
        idleUntil(() -> text(R.id.away_score).equals("2"));
        assertEquals("1", text(R.id.home_score));
    }

    @Test
    public void favouriteTeamsGameComesFirst() {
        launch();
        Team knicks = TeamDataSource.getInstance().findById(102);
        knicks.setFavorite(true);
        // The favourite is set on the Team and also passed to AppState; with it, the Knicks game
        // is placed ahead of the live Giants game.
        AppState.getInstance().setTeamFavorite(knicks);
        placeWidget();
        assertEquals("Bucks 13-9 @ Knicks 13-9", teams());
    }

    @Test
    public void coldUpdateLoadsDataAndTheMinuteAlarmDraws() throws Exception {
        // No launch(), so no data has been loaded yet and the first update draws an empty row.
        placeWidget();
        assertEquals("", text(R.id.home_name));
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, ScheduleAppWidgetProvider.class));
        // An explicit update broadcast carrying the placed ids makes the provider load the data;
        // the wait lasts until the first load is complete.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, ScheduleAppWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        idleUntil(() -> !Settings.get().isFirstLoad());

        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager().getNextScheduledAlarm();
        // The redraw alarm repeats every 60000 ms, that is once a minute; sending its
        // PendingIntent by hand stands for one tick, which fills in the names.
        assertEquals(60000, alarm.getIntervalMs());
        alarm.operation.send();
        idleUntil(() -> !text(R.id.home_name).isEmpty());
    }

    @Test
    public void afterTheLastScheduledDayTheWidgetHasNoRowsAndDoesNotHang() throws Exception {
        launch();
        // Two months after NOW lies past the last scheduled day.
        DateTimeUtils.setCurrentMillisFixed(NOW.plusMonths(2).getMillis());
        RemoteViewsService.RemoteViewsFactory factory = new ScheduleRemoteViewsFactory(app, new Intent());
        // onDataSetChanged runs on a daemon thread, so if it never returned it could not keep the
        // JVM alive; join waits at most 10 s, and isAlive being false shows that it did return.
        Thread update = new Thread(factory::onDataSetChanged);
        update.setDaemon(true);
        update.start();
        update.join(10000);
        assertFalse(update.isAlive());
        assertEquals(0, factory.getCount());
    }

    @Test
    public void widgetServiceHandsOutTheDaysRows() {
        launch();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(ScheduleWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        factory.onDataSetChanged();
        assertEquals(10, factory.getCount());
        // Row 0 is game 6007, the live game that also leads on the widget; row 1 is the Lakers
        // game, matching the widget's order.
        assertEquals(6007, factory.getItemId(0));
        View row = factory.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("Lakers", ((TextView) row.findViewById(R.id.home_name)).getText().toString());
        assertFalse(factory.getViewAt(9).apply(app, new FrameLayout(app)).findViewById(R.id.time) == null);
    }
}
