package com.kwai.sogame.subbus.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OnlineStatusTest {

    /** who counts as online: the server's status, else a last-offline time within a minute (1 marks online) */
    @Test
    public void onlineFromStatusElseFromLastOfflineTime() {
        long now = System.currentTimeMillis();
        assertTrue(new OnlineStatus(1, 2, null, 0).isOnline());
        assertTrue(new OnlineStatus(1, 3, "g", 0).isInGame());
        assertFalse(new OnlineStatus(1, 1, null, now).isOnline());
        assertTrue(new OnlineStatus(1, 0, null, 1).isOnline());
        assertTrue(new OnlineStatus(1, 0, null, now - 30_000).isOnline());
        assertFalse(new OnlineStatus(1, 0, null, now - 120_000).isOnline());
    }

    /** the travel friend list's order: the online marker first, then the most recently offline */
    @Test
    public void sortsOnlineMarkerFirstThenMostRecent() {
        List<OnlineStatus> list = new ArrayList<>(Arrays.asList(new OnlineStatus(1, 0, null, 3000),
                new OnlineStatus(2, 0, null, 1), new OnlineStatus(3, 0, null, 5000)));
        Collections.sort(list);
        assertEquals(2, list.get(0).getUserId());
        assertEquals(3, list.get(1).getUserId());
        assertEquals(1, list.get(2).getUserId());
    }
}
