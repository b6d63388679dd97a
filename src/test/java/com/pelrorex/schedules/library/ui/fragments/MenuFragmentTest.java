package com.pelrorex.schedules.library.ui.fragments;

import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.click;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.find;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.frames;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.gameList;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.open;
import static com.pelrorex.schedules.library.ui.fragments.GameListFragmentTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.pelrorex.schedules.library.AppTestCase;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The drawer menu (J7): its items, and Back from a screen to the game list (MainActivityTest opens each screen). */
@Config(qualifiers = "w411dp-h3000dp")
public class MenuFragmentTest extends AppTestCase {

    private static void openDrawer(MainActivity activity) {
        click(gameList(activity).findViewById(R.id.title_menu));
        frames(activity, 800);
    }

    @Test
    public void drawerListsItsItemsAndBackFromAScreenReturnsToTheListWithAllSelected() {
        MainActivity activity = open();
        openDrawer(activity);
        View drawer = activity.findViewById(R.id.drawer_left_layout);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
        for (String item : new String[]{"All Games", "News", "Standings", "Favorites & Alerts", "Game Filter", "Settings"}) {
            assertNotNull(item, find(drawer, item));
        }
        activity.onBackPressed();
        frames(activity, 800);

        // twice: Back puts the menu back on All, so choosing News again opens it again
        for (int i = 0; i < 2; i++) {
            showScreen(activity, "News");
            assertTrue(activity.findFragment(NewsFragment.class).getView().isShown());
            assertNull(activity.findFragment(GameListFragment.class));

            activity.onBackPressed();
            idleUntil(() -> activity.findFragment(GameListFragment.class) != null && gameList(activity) != null);
            assertNull(activity.findFragment(NewsFragment.class));
            assertEquals("Today", title(activity));
        }
    }

    @Test
    public void gameFilterItemOpensTheFilterOverTheList() {
        MainActivity activity = open();
        showScreen(activity, "Game Filter");
        idleUntil(() -> activity.findFragment(GameFilterFragment.class) != null);
        assertNotNull(activity.findFragment(GameListFragment.class));

        activity.onBackPressed();
        idleUntil(() -> activity.findFragment(GameFilterFragment.class) == null);
        assertEquals("Today", title(activity));
    }
}
