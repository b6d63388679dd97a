/*
 * Unit tests for parsing GameStatus from JSON text and for a few small behaviours of Game, Team
 * and AnimationUtils, run on Robolectric without the app's test base class. Each test builds its
 * own objects and shares no state with the others.
 */
package com.pelrorex.schedules.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.pelrorex.schedules.library.util.AnimationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GameStatusTest {

    @Test
    public void readsCountOutsBasesAndRedzone() {
        // bases is a three-element array read as first, second and third base, where 1 marks a
        // runner.
        GameStatus status = GameStatus.fromString("{\"inning\":\"Top 6th\",\"balls\":1,\"strikes\":2,\"outs\":1,\"bases\":[1,0,1]}");
        // The count shows as balls-strikes, so 1 ball and 2 strikes give "1-2".
        assertEquals("1-2", status.getCountDisplay());
        assertEquals("1 Out", status.getOutsDisplay());
        assertTrue(status.runnerOnBase(1));
        assertFalse(status.runnerOnBase(2));
        assertTrue(status.runnerOnBase(3));
        // Base 4 lies beyond the three-element array and reads as no runner, without throwing.
        assertFalse(status.runnerOnBase(4));

        // a football status: no count to show, and a null redzone flag reads as false
        GameStatus football = GameStatus.fromString("{\"down\":\"2nd\",\"togo\":\"7\",\"redzone\":null}");
        assertEquals("", football.getCountDisplay());
        assertFalse(football.isRedzone());
    }

    @Test
    public void malformedOrEmptyTextGivesNull() {
        // Unclosed JSON with a non-numeric outs value, then empty text: both give null rather than
        // an exception.
        assertNull(GameStatus.fromString("{\"outs\": \"many\""));
        assertNull(GameStatus.fromString(""));
    }

    @Test
    public void preseasonWeekAloneShowsNoWeek() {
        Game game = new Game();
        game.setWeek("Preseason");
        // A week made of only "Preseason" displays as an empty string.
        assertEquals("", game.getWeekDisplay());
    }

    @Test
    public void teamsWithTheSameIdAreOneSetMember() {
        Team first = new Team();
        first.setId(102);
        Team second = new Team();
        second.setId(102);
        // Two separate objects with id 102 collapse into one set member, so Team's equals and
        // hashCode treat them as equal.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }

    @Test
    public void opaqueTextColorsAreApplied() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The colour is read back right after each call, and the second call checks that a new
        // opaque colour replaces the earlier one.
        AnimationUtils.animateText(view, "7", Color.RED, true);
        assertEquals(Color.RED, view.getCurrentTextColor());
        AnimationUtils.animateText(view, "8", Color.WHITE, true);
        assertEquals(Color.WHITE, view.getCurrentTextColor());
    }
}
