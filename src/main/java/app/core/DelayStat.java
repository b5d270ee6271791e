/*
 * Mutable record of delay measurements: running sum, sample count, average, extremes and a
 * six-bucket distribution, plus string keys for exporting them. DelayReporter uses instances both
 * as player snapshots and as stored baselines. The constructor calls reset, so every new instance
 * starts zeroed with its own distribution array.
 */
package app.core;

public class DelayStat {
    /**
     * Length of distribution; DelayReporter's delta loops index every bucket up to this count.
     */
    public final static int BUCKET_COUNT = 6;

    public final static String KEY_PERIOD_LAST_CALC_TIME = "delay_stat_period_last_calc_time";
    public final static String KEY_PERIOD_SUM = "delay_stat_period_sum";
    public final static String KEY_PERIOD_COUNT = "delay_stat_period_count";
    public final static String KEY_PERIOD_AVG = "delay_stat_period_avg";

    public final static String KEY_TOTAL_LAST_CALC_TIME = "delay_stat_total_last_calc_time";
    public final static String KEY_TOTAL_SUM = "delay_stat_total_sum";
    public final static String KEY_TOTAL_COUNT = "delay_stat_total_count";
    public final static String KEY_TOTAL_AVG = "delay_stat_total_avg";

    public final static String KEY_DISTRIBUTED_DURATION = "delay_stat_distributed_duration";

    public long lastCalcTime;
    public int maxDelay;
    public int minDelay;
    public int lastSampleCount;
    public long lastSum;
    public long sum;
    public int count;
    public int avg;
    public int[] distribution;

    public DelayStat() {
        reset();
    }

    public void reset() {
        lastCalcTime = 0;
        maxDelay = 0;
        minDelay = 0;
        lastSampleCount = 0;
        lastSum = 0;
        sum = 0;
        count = 0;
        avg = 0;
        // A new array is allocated, so any reference still held to the previous distribution keeps
        // its old counts.
        distribution = new int[BUCKET_COUNT];
        for (int i = 0; i < BUCKET_COUNT; i++) {
            distribution[i] = 0;
        }
    }
}
