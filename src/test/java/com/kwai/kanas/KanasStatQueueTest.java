package com.kwai.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kwai.kanas.event.StatEvent;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.middleware.KwaiLoggerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The stat queue behind the middleware's custom stats: events wait in order and go out a full batch
 * at a time, or at once when one is realtime; a failed or throwing send keeps the batch in front, and
 * a queue at its cap drops the oldest.
 */
public class KanasStatQueueTest {

    private final List<List<StatEvent>> sent = new ArrayList<>();
    private final KanasLogger appLogger = KanasCore.get().getConfig().getLogger();

    @Before
    public void emptyQueue() {
        KwaiLoggerWrapper.get().setCustomStatLogger(null);
        KanasCore.get().setSink(batch -> true);
        KanasCore.get().flush();
        KanasCore.get().setSink(batch -> sent.add(new ArrayList<>(batch)));
    }

    @After
    public void detachSink() {
        KanasCore.get().setSink(null);
        KanasCore.get().getConfig().setLogger(appLogger);
    }

    @Test
    public void statsWaitForAFullBatchUnlessRealtime() {
        for (int i = 0; i < KanasCore.BATCH_SIZE - 1; i++) {
            KwaiLoggerWrapper.get().addCustomStatEvent("k" + i, Collections.singletonMap("n", "" + i));
        }
        assertEquals(0, sent.size());
        assertEquals(KanasCore.BATCH_SIZE - 1, KanasCore.get().pendingCount());

        KwaiLoggerWrapper.get().addCustomStatEvent("last", Collections.singletonMap("n", "x"));

        assertEquals(1, sent.size());
        assertEquals(KanasCore.BATCH_SIZE, sent.get(0).size());
        assertEquals("k0", sent.get(0).get(0).key());
        assertEquals("{\"n\":\"0\"}", sent.get(0).get(0).value());
        assertEquals("last", sent.get(0).get(KanasCore.BATCH_SIZE - 1).key());

        KanasCore.get().addStatEvent(StatEvent.builder().key("now").realtime(true).build());
        assertEquals(2, sent.size());
        assertEquals("now", sent.get(1).get(0).key());
        assertEquals(0, KanasCore.get().pendingCount());
    }

    @Test
    public void failedSendsKeepTheOrderAndTheCapDropsTheOldest() {
        List<Throwable> errors = new ArrayList<>();
        KanasCore.get().getConfig().setLogger(new KanasLogger() {
            @Override
            public void logErrors(Throwable throwable) {
                errors.add(throwable);
            }
        });
        RuntimeException down = new RuntimeException("down");
        KanasCore.get().setSink(batch -> {
            throw down;
        });
        int droppedBefore = KanasCore.get().droppedCount();

        for (int i = 0; i < KanasCore.MAX_PENDING + 3; i++) {
            KwaiLoggerWrapper.get().addCustomStatEvent("e" + i, new HashMap<String, String>());
        }
        KanasCore.get().setSink(batch -> false);
        KanasCore.get().flush();

        assertSame(down, errors.get(0));
        assertEquals(KanasCore.MAX_PENDING, KanasCore.get().pendingCount());
        assertEquals(3, KanasCore.get().droppedCount() - droppedBefore);

        KanasCore.get().setSink(batch -> sent.add(new ArrayList<>(batch)));
        KanasCore.get().flush();

        assertEquals(0, KanasCore.get().pendingCount());
        assertEquals("e3", sent.get(0).get(0).key());
        List<StatEvent> lastBatch = sent.get(sent.size() - 1);
        assertEquals("e" + (KanasCore.MAX_PENDING + 2), lastBatch.get(lastBatch.size() - 1).key());
        int total = 0;
        for (List<StatEvent> batch : sent) {
            assertTrue(batch.size() <= KanasCore.BATCH_SIZE);
            total += batch.size();
        }
        assertEquals(KanasCore.MAX_PENDING, total);
    }
}
