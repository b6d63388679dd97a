/*
 * Runs the /req/app sync against the stub server and checks what it writes to the database and
 * Settings. The first test checks a fresh sync. The second runs two syncs ten minutes apart, with
 * local scores changed in between, to show that the second sync applies only changes stamped after
 * the stored since. The third hands AppState an answer requested with a wrong token. setScore
 * writes straight to the game table, so only a sync can bring a server value back.
 */
package com.pelrorex.schedules.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pelrorex.schedules.library.database.DatabaseHelper;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.ApiService;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;

import org.joda.time.DateTimeUtils;
import org.junit.Test;

import java.lang.reflect.Field;

import retrofit2.Response;

/** The sync with the server (/req/app) as a start runs it: InitializationTask then AppState.updateFromAppUpdateResponse. */
public class AppStateTest extends AppTestCase {

    @Test
    public void firstSyncStoresScoresRecordsAndSince() {
        // The stream from initialize must emit 1 on a first sync.
        assertEquals(1, (int) InitializationTask.initialize().toBlocking().first());

        Game game = GameDataSource.getInstance().getGameById(3001);
        assertEquals("completed", game.getStatus());
        assertEquals(27, (int) game.getHomeScore());
        assertEquals(20, (int) game.getAwayScore());
        assertEquals("3rd 6:42", GameDataSource.getInstance().getGameById(1006).getGamestatus().getStatus());
        assertNull(GameDataSource.getInstance().getGameById(1014)); // in rgames
        assertEquals("10-3", TeamDataSource.getInstance().findById(301).getRecord());
        // The stored since is the fixed clock, 21:00 UTC on the bundled day, written as yyyy-MM-dd
        // HH:mm:ss.
        assertEquals("2026-12-12 21:00:00", Settings.get().getUpdatedSince());
        assertFalse(AppState.getInstance().isUpdateStale(60));
        assertEquals(2, Settings.get().getAllAdWaterfalls().size());
    }

    @Test
    public void secondSyncSendsSinceAndAppliesOnlyLaterChanges() {
        InitializationTask.initialize().toBlocking().first();
        setScore(1001, 0); // server stamp 12-08: before the first since
        setScore(1006, 0); // server stamp 21:05: after it
        // Moving the clock ten minutes on gives the next since: 21:00 plus 10 minutes is the
        // 21:10:00 checked below.
        DateTimeUtils.setCurrentMillisFixed(NOW.plusMinutes(10).getMillis());

        InitializationTask.initialize().toBlocking().first();
        // 1001 keeps the local 0 because its server change predates the since that was sent, while
        // 1006 gets the server's 81 back.
        assertEquals(0, (int) GameDataSource.getInstance().getGameById(1001).getHomeScore());
        assertEquals(81, (int) GameDataSource.getInstance().getGameById(1006).getHomeScore());
        assertEquals("2026-12-12 21:10:00", Settings.get().getUpdatedSince());
    }

    @Test
    public void answerWithWrongTokenChangesNothing() throws Exception {
        InitializationTask.initialize().toBlocking().first();
        setScore(1006, 0); // the server's 81 is stamped after the first since, so an applied answer would bring it
        DateTimeUtils.setCurrentMillisFixed(NOW.plusMinutes(10).getMillis());
        // The private apiService is read by reflection so the request can carry a token the test
        // chooses.
        Field field = ApiClient.class.getDeclaredField("apiService");
        field.setAccessible(true);
        ApiService api = (ApiService) field.get(ApiClient.getInstance());
        Response<AppUpdateResponse> response = api.updateApp("wrong", null, Settings.get().getUpdatedSince()).toBlocking().first();

        // The answer goes to AppState directly, without InitializationTask, so only
        // updateFromAppUpdateResponse decides what is applied.
        AppState.getInstance().updateFromAppUpdateResponse(response);
        assertEquals(0, (int) GameDataSource.getInstance().getGameById(1006).getHomeScore());
        assertEquals("2026-12-12 21:00:00", Settings.get().getUpdatedSince());
    }

    private static void setScore(long gameId, int homeScore) {
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("UPDATE game SET home_score=? WHERE id=?", new Object[]{homeScore, gameId});
    }
}
