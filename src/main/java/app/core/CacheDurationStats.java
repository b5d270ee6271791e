/*
 * Accumulates, for each cache-duration bucket, how much of the caller's time the player spent with
 * that amount of audio or video buffered. Each add call asks the player for its current cached
 * duration and finds the bucket whose threshold range holds it. It then adds the caller-supplied
 * interval to that bucket's running total. The audio and video totals live in two arrays sized
 * from the static label tables. reset zeroes them, and the JSON methods report each total under
 * its label. Each label table and its threshold table must stay equal in length and ascending, or
 * the lookup indexes past the totals.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 统计音视频缓冲时长的分布情况
 */
public class CacheDurationStats {
    private final static String LOG_TAG = "MetricMonitor";
    private final static boolean DEBUG = false;

    /**
     * 缓冲阈值的描述字符串
     */
    public static String[] audioCacheLabels = new String[]{
            "0~2",   //0, 0-2s
            "2~4",   //2000ms, 2-4s
            "4~5",   //4000ms, 4-5s
            "5+",    //5000ms, 5+s
    };

    /**
     * Lower bounds of the buckets, in the same order as audioCacheLabels. A duration d lands in
     * bucket i when thresholds[i] <= d < thresholds[i+1]. The last bucket has no upper bound.
     */
    public static int[] audioCacheThresholds = new int[]{
            0,      //0ms
            2000,   //2000ms
            4000,   //4000ms
            5000,   //5000ms
    };

    public static String[] videoCacheLabels = new String[]{
            "0~2",   //0, 0-2s
            "2~4",   //2000ms, 2-4s
            "4~5",   //4000ms, 4-5s
            "5+",    //5000ms, 5+s
    };

    public static int[] videoCacheThresholds = new int[]{
            0,      //0ms
            2000,   //2000ms
            4000,   //4000ms
            5000,   //5000ms
    };

    /**
     * Running sums of the intervals passed to addAudioCache, one per audio bucket, indexed like
     * audioCacheLabels.
     */
    private long[] audioCounts;

    private long[] videoCounts;

    private IjkMediaPlayer player;

    public CacheDurationStats(IjkMediaPlayer player) {
        audioCounts = new long[audioCacheLabels.length];
        videoCounts = new long[videoCacheLabels.length];
        this.player = player;
    }

    /**
     * Trace for 3500 cached: i=0 matches 0 <= 3500 but fails 3500 < 2000. i=1 matches 2000 <= 3500
     * < 4000, so index is 1, the "2~4" bucket. A value of 6000 falls through to i=3 and takes the
     * last bucket.
     */
    public void addVideoCache(long interval) {
        long cachedDuration = player.getVideoCachedDuration();
        int index = -1;
        for (int i = 0; i < videoCacheThresholds.length; i++) {
            if (cachedDuration >= videoCacheThresholds[i]) {
                if (i == videoCacheThresholds.length - 1) {
                    index = i;
                    break;
                } else {
                    if (cachedDuration < videoCacheThresholds[i + 1]) {
                        index = i;
                        break;
                    }
                }
            }
        }

        // A negative cached duration is below every threshold, so index stays -1 and the interval
        // is not counted anywhere.
        if (index >= 0) {
            videoCounts[index] += interval;
        }
    }

    /**
     * Same bucket lookup as addVideoCache, applied to the audio cached duration and the audio
     * tables.
     */
    public void addAudioCache(long interval) {
        long cachedDuration = player.getAudioCachedDuration();
        int index = -1;
        for (int i = 0; i < audioCacheThresholds.length; i++) {
            if (cachedDuration >= audioCacheThresholds[i]) {
                if (i == audioCacheThresholds.length - 1) {
                    index = i;
                    break;
                } else {
                    if (cachedDuration < audioCacheThresholds[i + 1]) {
                        index = i;
                        break;
                    }
                }
            }
        }

        if (index >= 0) {
            audioCounts[index] += interval;
        }
    }

    /**
     * The same interval is credited once to the audio distribution and once to the video
     * distribution.
     */
    public void addCache(long interval) {
        addAudioCache(interval);
        addVideoCache(interval);
    }

    /**
     * The loops are bounded by the threshold tables while the arrays are sized by the label
     * tables, which is another reason the two must match in length.
     */
    public void reset() {
        for (int i = 0; i < videoCacheThresholds.length; i++) {
            videoCounts[i] = 0;
        }
        for (int i = 0; i < audioCacheThresholds.length; i++) {
            audioCounts[i] = 0;
        }
    }

    public JSONObject toAudioJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            for (int i = 0; i < audioCounts.length; i++) {
                // The long total is cast to int for the JSON value.
                jsonObject.put(audioCacheLabels[i], (int)audioCounts[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject toVideoJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            for (int i = 0; i < videoCounts.length; i++) {
                jsonObject.put(videoCacheLabels[i], (int)videoCounts[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
