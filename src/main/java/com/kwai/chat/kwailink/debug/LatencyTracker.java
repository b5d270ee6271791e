/*
 * Keeps an average round-trip time over the last five requests, using a ring of samples keyed by
 * request id. startSample claims the next slot and takes that slot's old RTT out of the running
 * totals. endSample closes the matching open sample and adds its RTT. getAverageRtt returns the
 * average cached by the last add.
 */
package com.kwai.chat.kwailink.debug;

import android.os.SystemClock;

public class LatencyTracker {

    private static volatile LatencyTracker instance;

    private static final int MAX_SAMPLES = 5;

    /**
     * RTTs above 20000 ms or not above 0 (an open sample) are never counted in the average.
     */
    private static final int MAX_RTT_MS = 1000 * 20;

    /**
     * One slot in the ring. rtt stays 0 while the request is open, so a non-zero rtt marks a
     * finished sample.
     */
    static class Sample {
        long id;
        long startTime;
        int rtt;
    }

    private final Sample[] samples = new Sample[MAX_SAMPLES];

    private int sampleCount = 0;

    private int totalRtt = 0;

    private volatile int nextIndex = 0;

    private int averageRtt = 0;

    private LatencyTracker() {
    }

    public static final LatencyTracker getInstance() {
        if (instance == null) {
            synchronized (LatencyTracker.class) {
                if (instance == null) {
                    instance = new LatencyTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Undoes only RTTs that addRtt would have counted, so an out-of-range RTT leaves the totals
     * untouched on eviction. The guards stop the count and the total from going below zero.
     */
    private synchronized void removeRtt(int rtt) {
        if (rtt <= 0 || rtt > MAX_RTT_MS) {
            return;
        }
        if (sampleCount > 0) {
            --sampleCount;
        }
        if (totalRtt >= rtt) {
            totalRtt -= rtt;
        }
    }

    private synchronized void addRtt(int rtt) {
        if (rtt <= 0 || rtt > MAX_RTT_MS) {
            return;
        }
        ++sampleCount;
        totalRtt += rtt;
        updateAverage();
    }

    /**
     * Slots are reused round robin: the sixth call lands on slot 0 (5 % 5) and removes its
     * finished RTT before resetting it. Any error is swallowed.
     */
    public synchronized void startSample(long id) {
        try {
            int index = nextIndex++ % samples.length;
            if (samples[index] == null) {
                samples[index] = new Sample();
            } else {
                removeRtt(samples[index].rtt);
            }
            samples[index].id = id;
            samples[index].startTime = SystemClock.elapsedRealtime();
            samples[index].rtt = 0;
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Stops at the first slot with this id. A sample that is already closed is skipped, so calling
     * twice does not count it twice. An id whose slot was already reused is simply not found.
     */
    public void endSample(long id) {
        try {
            for (int i = 0; i < samples.length; ++i) {
                if (samples[i] != null && samples[i].id == id) {
                    if (samples[i].rtt <= 0) {
                        samples[i].rtt = (int) (SystemClock.elapsedRealtime() - samples[i].startTime);
                        addRtt(samples[i].rtt);
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * With a total of 401 over 2 samples, the average is round(200.5) = 201. With no samples it is
     * 0.
     */
    private void updateAverage() {
        if (totalRtt > 0 && sampleCount > 0) {
            averageRtt = Math.round(1.0f * totalRtt / sampleCount);
        } else {
            averageRtt = 0;
        }
    }

    public int getAverageRtt() {
        return averageRtt;
    }


}
