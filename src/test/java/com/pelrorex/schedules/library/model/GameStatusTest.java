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
    public void readsCountOutsBasesAndRedzone() {
        GameStatus status = GameStatus.fromString("{\"inning\":\"Top 6th\",\"balls\":1,\"strikes\":2,\"outs\":1,\"bases\":[1,0,1]}");
        assertEquals("1-2", status.getCountDisplay());
        assertEquals("1 Out", status.getOutsDisplay());
        assertTrue(status.runnerOnBase(1));
        assertFalse(status.runnerOnBase(2));
        assertTrue(status.runnerOnBase(3));
        assertFalse(status.runnerOnBase(4));

        // a football status: no count to show, and a null redzone flag reads as false
        GameStatus football = GameStatus.fromString("{\"down\":\"2nd\",\"togo\":\"7\",\"redzone\":null}");
        assertEquals("", football.getCountDisplay());
        assertFalse(football.isRedzone());
    }

    @Test
    public void malformedOrEmptyTextGivesNull() {
        assertNull(GameStatus.fromString("{\"outs\": \"many\""));
        assertNull(GameStatus.fromString(""));
    }
}
