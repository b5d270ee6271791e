/*
 * Holds up to 100 timed events in a bounded queue. On each drain call, it hands to every
 * registered listener those head events whose timestamp gap from the last dispatched event fits
 * within the wall-clock time since the last dispatch. Dispatch runs while holding the listener
 * collection's lock, and each event leaves the queue before listeners see it.
 */
package com.velbeno.plugin.magicemoji.component.queue;

import com.velbeno.plugin.magicemoji.component.ListenerRegistry;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TimedQueue 接收外部的事件并依照事件发生的时间顺序和时间间隔分发事件的封装
 */
public class TimedQueue extends ListenerRegistry<EventListener> {

    private Queue<Event> queue;
    private long baseTime;
    private long lastTimestamp;

    public TimedQueue() {
        queue = new LinkedBlockingQueue<>(100);
        baseTime = System.currentTimeMillis();
    }

    public void drain() {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - baseTime;
        // Snapshot of the last dispatched timestamp; every head event in this drain is measured
        // against it, not against events dispatched earlier in the same loop.
        long timestamp = lastTimestamp;

        if (!queue.isEmpty()) {
            synchronized (listeners) {
                while (!queue.isEmpty()) {
                    Event event = queue.peek();
                    // 与上一个已分发事件的间隔已经流逝的事件立即分发
                    if (event != null && (event.timestamp - timestamp) < elapsed) {
                        queue.remove();
                        lastTimestamp = event.timestamp;
                        baseTime = currentTime;
                        for (EventListener listener : listeners) {
                            listener.onEvent(event);
                        }
                        continue;
                    }
                    if (event != null) {
                        // Example: with last dispatched timestamp 1200 and the head at 1500,
                        // baseTime moves 300 ms earlier and the head waits for a later drain.
                        baseTime -= (event.timestamp - lastTimestamp);
                        break;
                    }
                }
            }
        }
    }

    public static class Event {
        public double value;
        public long timestamp;
    }
}
