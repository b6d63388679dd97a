/*
 * Tests the handling of a score push: push() feeds a message straight into a set-up
 * SportsMessagingService. The tests then read the stored game, the snackbar shown over a resumed
 * MainActivity, or the notification posted while the activity is paused. Pushes for an unknown
 * game, or with a non-numeric score, must change neither the database nor the screen.
 * launchAndSettle() waits out the list's first live poll, so that the poll cannot overwrite a
 * pushed score before it is checked.
 */
package com.pelrorex.schedules.library.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.scores.results.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class SportsMessagingServiceTest extends AppTestCase {

    /** A score push for the live Warriors at Lakers game (1006, 78-81 on the server). */
    private static void push(String gameId, String homeScore, String awayScore) {
        Map<String, String> data = new HashMap<>();
        data.put("game_id", gameId);
        data.put("title", "Lakers 84, Warriors 80");
        data.put("body", "3rd 2:10");
        data.put("type", "score");
        data.put("home_score", homeScore);
        data.put("away_score", awayScore);
        // The topic and message id are fixed and only the data map varies; the score is stored
        // before this call returns, which the checks right after push() rely on.
        Robolectric.setupService(SportsMessagingService.class).onMessageReceived(new RemoteMessage("/topics/g1006", data, "m1"));
    }

    /** Launches the app and lets the game list's first live poll (1 s after it shows) pass, so it cannot undo a push. */
    private static MainActivity launchAndSettle() {
        MainActivity activity = launch();
        // Uses the wall clock, and 2.5 s leaves the poll a margin to run and finish.
        long end = System.currentTimeMillis() + 2500;
        idleUntil(() -> System.currentTimeMillis() > end);
        return activity;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void scoreInForegroundStoresScoreAndOffersTheGame() {
        MainActivity activity = launchAndSettle();
        // 84 and 80 replace the server's 81 and 78 for the home and away teams.
        push("1006", "84", "80");
        Game game = GameDataSource.getInstance().findGameById("1006");
        assertEquals(84, (int) game.getHomeScore());
        assertEquals(80, (int) game.getAwayScore());

        // Two slots hold the message text and its action button, both needed after the wait.
        TextView[] snack = new TextView[2];
        idleUntil(() -> (snack[0] = activity.findViewById(R.id.snackbar_text)) != null);
        snack[1] = activity.findViewById(R.id.snackbar_action);
        assertEquals("Lakers 84, Warriors 80\n3rd 2:10", snack[0].getText().toString());
        assertEquals(activity.getString(R.string.view_game), snack[1].getText().toString());
        // While the activity is in the foreground, the snackbar appears instead of a system
        // notification.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        // the game list re-reads the pushed score
        idleUntil(() -> texts(activity.findViewById(R.id.game_list)).contains("84"));

        // Tapping the View game action opens the pushed game in a GameFragment.
        snack[1].performClick();
        idleUntil(() -> activity.getCurrentGameFragment() != null);
        assertEquals(1006, activity.getCurrentGameFragment().getGame().getId());
    }

    @Test
    public void scoreInBackgroundPostsNotificationThatOpensTheGame() {
        MainActivity activity = launch();
        // Pausing through the instrumentation puts the app in the background, so the push becomes
        // a notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        push("1006", "84", "80");

        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Lakers 84, Warriors 80", shadowOf(n).getContentTitle().toString());
        assertEquals("3rd 2:10", shadowOf(n).getContentText().toString());
        // The PendingIntent's saved intent shows that the notification starts the app at
        // SplashActivity, with the game id in the "gid" extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1006L, open.getLongExtra("gid", 0));
    }

    @Test
    public void messageForUnknownGameOrHalfScoreChangesNothing() {
        MainActivity activity = launchAndSettle();
        // A game id that is not in the database must show nothing.
        push("999999", "84", "80");
        idleUntil(() -> true);
        assertNull(activity.findViewById(R.id.snackbar_text));

        // With a non-numeric away score the home score stays at the server's 81, so neither score
        // of the pair is stored.
        push("1006", "84", "x");
        assertEquals(81, (int) GameDataSource.getInstance().findGameById("1006").getHomeScore());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // The unknown game, pushed while in the background, posts no notification either.
        push("999999", "84", "80");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void scoreForTheGameOnScreenNeedsNoViewAction() {
        MainActivity activity = launch();
        // Opens the pushed game first, as if the user were already looking at it.
        activity.showFragmentWithFade(GameFragment.newInstance(GameDataSource.getInstance().findGameById("1006")));
        idleUntil(() -> activity.getCurrentGameFragment() != null);
        push("1006", "84", "80");
        TextView[] snack = new TextView[1];
        idleUntil(() -> (snack[0] = activity.findViewById(R.id.snackbar_text)) != null);
        assertEquals("Lakers 84, Warriors 80\n3rd 2:10", snack[0].getText().toString());
        // The action is not visible, because the game is already on screen.
        assertTrue(activity.findViewById(R.id.snackbar_action).getVisibility() != View.VISIBLE);
    }
}
