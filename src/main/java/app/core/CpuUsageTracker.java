/*
 * Samples the aggregate CPU line of /proc/stat and turns two consecutive samples into per-field
 * deltas. Each update reads ten counters into currentTimes. When no counter has gone backwards
 * since the baseline, it stores the differences in the individual fields, marks them valid and
 * records the elapsed milliseconds in period. It then copies the sample into lastTimes as the new
 * baseline. The constructor takes the first sample, so the first explicit update can already
 * produce deltas. Callers should check isValid after each update before using the getters.
 */
package app.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @brief 读取CPU数据，计算CPU使用率
 *
 */
public class CpuUsageTracker {

    private static final String TAG = "z1.tm";

    /**
     * Counters in /proc/stat column order: user, nice, system, idle, iowait, irq, softirq, steal,
     * guest, guest_nice. The assignments in update follow that order.
     */
    private long[] currentTimes = new long[10];
    private long[] lastTimes = new long[10];

    private long user;
    private long nice;
    private long system;
    private long idle;
    private long ioWait;
    private long irq;
    private long softIrq;
    private long steal;
    private long guest;
    private long guestNice;

    /**
     * SystemClock.elapsedRealtime of the last accepted sample; period is the milliseconds from it
     * to the next accepted one.
     */
    private long lastTime;
    private long period;

    private boolean valid = false;

    public CpuUsageTracker() {
        super();

        update();
    }

    public void update() {
        // Cleared first so that a failed read or a rejected sample reports invalid, while the
        // getters keep the previous deltas.
        valid = false;

        boolean succ = readStat(currentTimes);
        if (!succ) {
            return;
        }

        long now = SystemClock.elapsedRealtime();

        if (ready()) {

            // lastTimes[0] is zero until a baseline has been stored, so the constructor's call
            // only seeds the baseline and computes no deltas.
            if (lastTimes[0] != 0) {
                // Trace: a user counter of 1000 at the baseline and 1250 now gives user = 250
                // ticks.
                user = currentTimes[0] - lastTimes[0];
                nice = currentTimes[1] - lastTimes[1];
                system = currentTimes[2] - lastTimes[2];
                idle = currentTimes[3] - lastTimes[3];
                ioWait = currentTimes[4] - lastTimes[4];
                irq = currentTimes[5] - lastTimes[5];
                softIrq = currentTimes[6] - lastTimes[6];
                steal = currentTimes[7] - lastTimes[7];
                guest = currentTimes[8] - lastTimes[8];
                guestNice = currentTimes[9] - lastTimes[9];

                valid = true;
                period = now - lastTime;
            }


            // Skipped when ready() fails, so the older baseline stays until every counter has
            // caught up with it again.
            lastTime = SystemClock.elapsedRealtime();
            System.arraycopy(currentTimes, 0, lastTimes, 0, 10);
        }
    }

    /**
     * Rejects a sample in which any counter is lower than the baseline, so no stored delta can be
     * negative.
     */
    private boolean ready() {
        if (currentTimes[0] < lastTimes[0]) {
            return false;
        }
        if (currentTimes[1] < lastTimes[1]) {
            return false;
        }
        if (currentTimes[2] < lastTimes[2]) {
            return false;
        }
        if (currentTimes[3] < lastTimes[3]) {
            return false;
        }
        if (currentTimes[4] < lastTimes[4]) {
            return false;
        }
        if (currentTimes[5] < lastTimes[5]) {
            return false;
        }
        if (currentTimes[6] < lastTimes[6]) {
            return false;
        }
        if (currentTimes[7] < lastTimes[7]) {
            return false;
        }
        if (currentTimes[8] < lastTimes[8]) {
            return false;
        }
        if (currentTimes[9] < lastTimes[9]) {
            return false;
        }
        return true;
    }

    /**
     * Only the first line is read, which in /proc/stat is the "cpu" line summed over all cores.
     */
    private boolean readStat(long[] values) {
        String line;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return parseStat(line, values);
    }

    private boolean parseStat(String stat, long[] values) {
        if (stat == null) {
            return false;
        }
        // Token 0 is the "cpu" label, so tokens 1 through 10 hold the ten counters.
        String[] ts = stat.split("\\s+");

        for (int i = 1; i <= 10; i++) {
            try {
                values[i - 1] = Long.parseLong(ts[i]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }


    public long getUser() {
        return user;
    }

    public long getNice() {
        return nice;
    }

    public long getSystem() {
        return system;
    }

    public long getIdle() {
        return idle;
    }

    public long getIoWait() {
        return ioWait;
    }

    public long getIrq() {
        return irq;
    }

    public long getSoftIrq() {
        return softIrq;
    }

    public long getSteal() {
        return steal;
    }

    public long getGuest() {
        return guest;
    }

    public long getGuestNice() {
        return guestNice;
    }

    public long getPeriod()  {
        return period;
    }

    /**
     * Ticks across all states in the period. For example, a total of 400 with idle 300 leaves 100
     * non-idle ticks.
     */
    public long getTotal() {
        return user + nice + system + idle + ioWait + irq + softIrq + steal + guest + guestNice;
    }

    public boolean isValid() {
        return valid;
    }
}
