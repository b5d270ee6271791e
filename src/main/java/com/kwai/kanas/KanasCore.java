package com.kwai.kanas;

import com.kwai.kanas.event.StatEvent;
import com.kwai.kanas.interfaces.KanasLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The stat event queue: events wait in order until a batch is handed to the sink (the uploader).
 * A realtime event, or a full batch, sends at once; a failed send puts the batch back in front.
 * At most MAX_PENDING events wait, the oldest are dropped first.
 */
public final class KanasCore {
    static final int MAX_PENDING = 1000;
    static final int BATCH_SIZE = 50;

    private static final KanasCore INSTANCE = new KanasCore();

    private final ArrayDeque<StatEvent> pending = new ArrayDeque<>();
    private final Config config = new Config();
    private volatile Sink sink;
    private int dropped;

    /** Receives a batch; false when it could not be sent. */
    public interface Sink {
        boolean send(List<StatEvent> batch);
    }

    /** Settings of the queue's debug tools and error reporting. */
    public static final class Config {
        private volatile boolean debugLoggerEnabled;
        private volatile KanasLogger logger = new KanasLogger() {
        };

        public boolean isDebugLoggerEnabled() {
            return debugLoggerEnabled;
        }

        public void setDebugLoggerEnabled(boolean enabled) {
            debugLoggerEnabled = enabled;
        }

        public KanasLogger getLogger() {
            return logger;
        }

        public void setLogger(KanasLogger logger) {
            if (logger != null) {
                this.logger = logger;
            }
        }
    }

    private KanasCore() {
    }

    public static KanasCore get() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void setSink(Sink sink) {
        this.sink = sink;
    }

    public void addStatEvent(StatEvent event) {
        if (event == null) {
            return;
        }
        boolean sendNow;
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.pollFirst();
                dropped++;
            }
            pending.addLast(event);
            sendNow = event.realtime() || pending.size() >= BATCH_SIZE;
        }
        if (sendNow) {
            flush();
        }
    }

    /** Sends waiting events, a batch at a time, until the queue is empty or a send fails. */
    public void flush() {
        Sink current = sink;
        if (current == null) {
            return;
        }
        while (true) {
            List<StatEvent> batch = new ArrayList<>();
            synchronized (pending) {
                while (batch.size() < BATCH_SIZE && !pending.isEmpty()) {
                    batch.add(pending.pollFirst());
                }
            }
            if (batch.isEmpty()) {
                return;
            }
            boolean sent;
            try {
                sent = current.send(batch);
            } catch (RuntimeException e) {
                config.getLogger().logErrors(e);
                sent = false;
            }
            if (!sent) {
                synchronized (pending) {
                    for (int i = batch.size() - 1; i >= 0; i--) {
                        pending.addFirst(batch.get(i));
                    }
                    while (pending.size() > MAX_PENDING) {
                        pending.pollFirst();
                        dropped++;
                    }
                }
                return;
            }
        }
    }

    public int pendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    public int droppedCount() {
        synchronized (pending) {
            return dropped;
        }
    }
}
