/*
 * Turns the player's cumulative delay statistics into per-interval averages. putDelays fetches
 * five DelayStat snapshots from the player, and computeDelta subtracts the matching stored
 * baseline from each. It then averages the interval's sum over its count and copies the snapshot
 * into the baseline, so the next call measures only what follows. The five averages go into the
 * caller's JSON object under fixed keys. reset zeroes every baseline, so the next delta covers the
 * full cumulative values.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DelayReporter {
    private final static boolean DEBUG = false;

    private DelayStat audioRenderDelay;
    private DelayStat videoRecvDelay;
    private DelayStat videoPreDecDelay;
    private DelayStat videoPostDecDelay;
    private DelayStat videoRenderDelay;

    private IjkMediaPlayer player;

    public DelayReporter(IjkMediaPlayer player) {
        this.audioRenderDelay = new DelayStat();
        this.videoRecvDelay = new DelayStat();
        this.videoPreDecDelay = new DelayStat();
        this.videoPostDecDelay = new DelayStat();
        this.videoRenderDelay = new DelayStat();
        this.player = player;
    }

    /**
     * Six labels, one per DelayStat bucket, matching BUCKET_COUNT.
     */
    private static final String[] delayRanges = new String[]{
        "0~0",
        "0~3",
        "3~8",
        "8~15",
        "15~25",
        "25+",
    };

    /**
     * Trace: a baseline of count 10, sum 120 and a snapshot of count 14, sum 200 give count 4, sum
     * 80, avg 20. A null snapshot or distribution returns an all-zero stat and leaves the baseline
     * untouched.
     */
    private DelayStat computeDelta(DelayStat oldStat, DelayStat newStat) {
        DelayStat retval = new DelayStat();

        if (newStat == null || newStat.distribution == null)
            return retval;

        retval.count = newStat.count - oldStat.count;
        retval.sum = newStat.sum - oldStat.sum;
        for (int i = 0; i < DelayStat.BUCKET_COUNT; i++) {
            retval.distribution[i] = newStat.distribution[i] - oldStat.distribution[i];
        }

        // An interval with no new samples keeps avg at 0 instead of dividing by zero.
        if (retval.count != 0) {
            // The cast binds to sum, so the interval sum is narrowed to int before the division.
            long avg = (int) retval.sum / retval.count;
            retval.avg = (int)avg;
        }

        //Update old stat
        oldStat.count = newStat.count;
        // The baseline is overwritten only after the delta is built, since the subtraction above
        // needs the old values.
        oldStat.sum = newStat.sum;
        for (int i = 0; i < DelayStat.BUCKET_COUNT; i++) {
            oldStat.distribution[i] = newStat.distribution[i];
        }

        return retval;
    }

    public void putDelays(JSONObject metrics) {
        DelayStat newAudioRenderDelayStat = player.getAudioRenderDelayInfo();
        DelayStat newVideoRecvDelayStat = player.getVideoRecvDelayInfo();
        DelayStat newVideoPreDecDelayStat = player.getVideoPreDecDelayInfo();
        DelayStat newVideoPostDecDelayStat = player.getVideoPostDecDelayInfo();
        DelayStat newVideoRenderDelayStat = player.getVideoRenderDelayInfo();

        DelayStat audioRenderDelta = computeDelta(audioRenderDelay, newAudioRenderDelayStat);
        DelayStat videoRecvDelta = computeDelta(videoRecvDelay, newVideoRecvDelayStat);
        DelayStat videoPreDecDelta = computeDelta(videoPreDecDelay, newVideoPreDecDelayStat);
        DelayStat videoPostDecDelta = computeDelta(videoPostDecDelay, newVideoPostDecDelayStat);
        DelayStat videoRenderDelta = computeDelta(videoRenderDelay, newVideoRenderDelayStat);

        try {
            // Each key receives one stage's interval average; a stage with no new samples reports
            // 0.
            metrics.put("a_render_delay", audioRenderDelta.avg);
            metrics.put("v_recv_delay", videoRecvDelta.avg);
            metrics.put("v_pre_dec_delay", videoPreDecDelta.avg);
            metrics.put("v_post_dec_delay", videoPostDecDelta.avg);
            metrics.put("v_render_delay", videoRenderDelta.avg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, the next putDelays subtracts zeros and reports averages over the player's whole
     * cumulative totals.
     */
    public void reset() {
        audioRenderDelay.reset();
        videoRecvDelay.reset();
        videoPreDecDelay.reset();
        videoPostDecDelay.reset();
        videoRenderDelay.reset();
    }
}
