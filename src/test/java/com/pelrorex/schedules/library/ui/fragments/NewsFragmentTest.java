/*
 * Robolectric tests open MainActivity's News screen and check the list built from the stub
 * server's items. The first test reads the rendered rows as text and taps one to capture the view
 * intent it starts. The second keeps the ActivityController so it can stop the stub server and
 * pause and resume the activity, which forces a poll that fails. Both wait for the list to reach
 * eight rows before asserting, so no check runs against a half-filled list.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;
import com.pelrorex.schedules.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** J19: the news screen from the drawer. */
@Config(qualifiers = "w411dp-h2000dp")
public class NewsFragmentTest extends AppTestCase {

    /**
     * Expected titles in row order, since the first test compares them in order against the titles
     * found among the list's texts.
     */
    private static final List<String> TITLES = Arrays.asList("Bills and Ravens meet in Saturday showdown",
            "Lions edge Packers 31-28 on Thursday night", "Celtics hold off Bulls in matinee",
            "Warriors and Lakers renew rivalry Saturday", "Bruins beat Rangers 3-2 at the Garden",
            "Blackhawks win shootout over Kings", "Guardians rout Tigers 8-3", "Red Sox walk off Yankees in 10 innings");

    /** The server's items are listed in order with their summaries and no image; a tap opens the item's decoded link. */
    @Test
    public void listsItemsAndTapOpensLink() {
        MainActivity activity = launch();
        showScreen(activity, "News");
        RecyclerView list = activity.findViewById(R.id.news_list);
        idleUntil(() -> list.getChildCount() == 8);
        List<String> texts = texts(list);
        // Each of the eight rows gives two texts, title then summary, so the first 16 texts cover
        // every row. Filtering to known titles drops the summaries and leaves the titles in row
        // order; texts.get(1) is therefore the first row's summary.
        assertEquals(TITLES, texts.subList(0, 16).stream().filter(TITLES::contains).collect(java.util.stream.Collectors.toList()));
        assertEquals("Buffalo visits Baltimore with the AFC top seed in view.", texts.get(1));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.image).getVisibility());

        // The third row is the Celtics item, and its link must end up as the data of the view
        // intent.
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news.example.com/nba/celtics-bulls-recap", intent.getDataString());
    }

    /** When the server can't be reached on the next poll, the listed items stay and the screen goes on. */
    @Test
    public void unreachableServerKeepsTheList() {
        InitializationTask.initialize().toBlocking().first();
        // Built here rather than through launch, so that the controller stays at hand for pause
        // and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        showScreen(controller.get(), "News");
        RecyclerView list = controller.get().findViewById(R.id.news_list);
        idleUntil(() -> list.getChildCount() == 8);

        StubServer.stop();
        controller.pause().resume();
        // The getNews log entry under the NewsFragment tag marks the poll against the stopped
        // server as run. A check made before it could pass on the untouched list.
        idleUntil(() -> ShadowLog.getLogsForTag("NewsFragment").stream().anyMatch(log -> "getNews".equals(log.msg)));
        assertEquals(TITLES.get(0), texts(list).get(0));
        assertEquals(8, list.getChildCount());
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().findFragment(NewsFragment.class).isResumed());
    }
}
