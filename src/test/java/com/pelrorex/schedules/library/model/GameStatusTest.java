package com.pelrorex.schedules.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStatusTest {

    @Test
    public void readsBaseballCountOutsAndBases() {
        GameStatus status = GameStatus.fromString("{\"inning\":\"Top 6th\",\"balls\":1,\"strikes\":2,\"outs\":1,\"bases\":[1,0,1]}");
        assertEquals("1-2", status.getCountDisplay());
        assertEquals("1 Out", status.getOutsDisplay());
        assertTrue(status.runnerOnBase(1));
        assertFalse(status.runnerOnBase(2));
        assertTrue(status.runnerOnBase(3));
        assertFalse(status.runnerOnBase(4));
    }

    @Test
    public void readsFootballDownAndPossession() {
        GameStatus status = GameStatus.fromString("{\"down\":\"2nd\",\"togo\":\"7\",\"poss\":\"BAL\",\"yards\":35,\"redzone\":null}");
        assertEquals("2nd", status.getDown());
        assertEquals("BAL", status.getPoss());
        assertEquals(Integer.valueOf(35), status.getYards());
        assertFalse(status.isRedzone());
        assertEquals("", status.getCountDisplay());
    }

    @Test
    public void malformedOrEmptyTextGivesNull() {
        assertNull(GameStatus.fromString("{\"outs\": \"many\""));
        assertNull(GameStatus.fromString(""));
    }
}
