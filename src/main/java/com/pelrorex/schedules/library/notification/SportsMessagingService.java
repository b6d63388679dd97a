/*
 * Handles incoming Firebase data messages about a game. The message's "game_id" is looked up in
 * the local game store, and messages with no data, no id or an unknown game are logged and
 * dropped. With no main activity, or one that is finishing, the alert becomes a system
 * notification through GameAlarmManager. Otherwise the scores in the message are saved to the game
 * and a snackbar is shown, and the open game screen, or for score messages the game list, is
 * refreshed.
 */
package com.pelrorex.schedules.library.notification;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class SportsMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {


        // Logs the whole data map before the null check; a null map is printed as "null".
        Log.e("SportsMessagingService", message.getData() + "");

        if (message.getData() == null) {
            Log.e("SportsMessagingService", "Message Received, no data " + message.getFrom() + ", " + message.getMessageId());
            return;
        }


        String gameId = message.getData().get("game_id");
        if (TextUtils.isEmpty(gameId)) {
            Log.e("SportsMessagingService", "Message Received, game id not present " + message.getFrom() + ", " + message.getMessageId());
            return;
        }

        // The id is passed on as the string the message carried.
        Game game = GameDataSource.getInstance().findGameById(gameId);
        if (game == null) {
            Log.e("SportsMessagingService", "Message Received, game is null " + message.getFrom() + ", " + message.getMessageId());
            return;
        }

        if (SportsApp.getInstance().getMainActivity() == null || SportsApp.getInstance().getMainActivity().isFinishing()) {
            showBackgroundNotification(game, message);
            return;
        }

        showForegroundNotification(game, message);
    }

    private void showForegroundNotification(final Game game, RemoteMessage message) {
        // Built by string concatenation, so a missing title or body shows as "null". Example:
        // "Goal" and "2-1" give "Goal\n2-1".
        final String snackbarText = message.getData().get("title") + "\n" + message.getData().get("body");

        final String type = message.getData().get("type");

        final String homeScore = message.getData().get("home_score");
        final String awayScore = message.getData().get("away_score");
        // The game is saved only when both scores are present and both parse to integers; in any
        // other case it stays as stored.
        if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
            try {
                Integer homeScoreValue = Util.parseIntOrNull(homeScore);
                Integer awayScoreValue = Util.parseIntOrNull(awayScore);
                if (homeScoreValue != null && awayScoreValue != null) {
                    game.setHomeScore(homeScoreValue);
                    game.setAwayScore(awayScoreValue);
                    Log.e("SportsMessagingService", "** notifyForeground: ");
                    GameDataSource.getInstance().saveGame(game);
                }
            } catch (NumberFormatException ignored) { }
        }

        // Checked again because the activity may have gone away since onMessageReceived looked at
        // it.
        if (SportsApp.getInstance().getMainActivity() == null) {
            showBackgroundNotification(game, message);
            return;
        }

        final GameFragment fragment = SportsApp.getInstance().getMainActivity().getCurrentGameFragment();

        // When the visible game screen shows this game, it is refreshed after 100 ms and then a
        // short snackbar with no action appears.
        if (fragment != null && fragment.getGame().getId() == game.getId()) {
            Util.runOnUiThreadDelayed(SportsApp.getInstance().getMainActivity(), () -> {
                    fragment.onGamesChanged();
                    Util.showSnackbar(SportsApp.getInstance().getMainActivity(), snackbarText, Snackbar.LENGTH_SHORT);
            }, 100);
        } else {
            // Otherwise a long snackbar offers a view-game action. The action checks the activity
            // again because the tap can come much later, then pops one back-stack entry and fades
            // in a new GameFragment for the game.
            Util.runOnUiThreadIfActive(SportsApp.getInstance().getMainActivity(), () -> Util.showSnackbar(SportsApp.getInstance().getMainActivity(), snackbarText, R.string.view_game, v -> {
                if (SportsApp.getInstance().getMainActivity() == null ||
                        SportsApp.getInstance().getMainActivity().isFinishing()) {
                    return;
                }

                SportsApp.getInstance().getMainActivity().getSupportFragmentManager().popBackStack();

                SportsApp.getInstance().getMainActivity().showFragmentWithFade(GameFragment.newInstance(game));

            }, Snackbar.LENGTH_LONG));

            // Only "score" messages refresh the list, and only when a GameListFragment exists and
            // the back stack is empty. Failures are logged and sent to Crashlytics instead of
            // being thrown.
            if ("score".equals(type)) {
                try {
                    GameListFragment gameListFragment = SportsApp.getInstance().getMainActivity().findFragment(GameListFragment.class);
                    if (gameListFragment != null && SportsApp.getInstance().getMainActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        Util.runOnUiThreadIfActive(SportsApp.getInstance().getMainActivity(), RefreshGameListTask.create(gameListFragment));
                    }
                } catch (final Exception e) {
                    Log.e("SportsMessagingService", "notifyForeground", e);
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Title and body go straight into the notification and may be null.
     */
    private void showBackgroundNotification(final Game game, RemoteMessage message) {
        final String title = message.getData().get("title");
        final String body = message.getData().get("body");

        GameAlarmManager.getInstance().showNotification(game, title, body);
    }
}
