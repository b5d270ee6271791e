/*
 * Reports how much playback time fell at each speed since the previous report. getSpeedChangeJson
 * reads the running totals from the provider and subtracts the baseline held in
 * mLastSpeedChangeInfo. It then stores those totals as the new baseline and writes the differences
 * into a JSON object keyed by speed label. Because the baseline persists between calls, each call
 * uses up its own interval. clear sets the baseline back to zero, so the next report holds the
 * full totals.
 */
package com.kwai.player.qos;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedChangeMetric {
    /**
     * Totals seen at the last report. It starts at zero, so the first report returns the totals
     * unchanged.
     */
    private SpeedChangeStat mLastSpeedChangeInfo = new SpeedChangeStat();
    private AppLiveReatimeInfoProvider mRealtimeInfoProvider;

    public void clear() {
        mLastSpeedChangeInfo.clear();
    }

    public SpeedChangeMetric(AppLiveReatimeInfoProvider provider) {
        mRealtimeInfoProvider = provider;
    }

    /**
     * Copies the three fields into this class's own instance rather than keeping the passed
     * object.
     */
    private void update(SpeedChangeStat speedChangeInfo) {
        mLastSpeedChangeInfo.downDuration = speedChangeInfo.downDuration;
        mLastSpeedChangeInfo.up1Duration = speedChangeInfo.up1Duration;
        mLastSpeedChangeInfo.up2Duration = speedChangeInfo.up2Duration;
    }

    /**
     * Example: baseline down 2000 and current down 5000 give a down delta of 3000. If the totals
     * are below the baseline, the delta is negative.
     */
    private SpeedChangeStat getSpeedChangeStatDelta(SpeedChangeStat speedChangeInfo) {
        SpeedChangeStat sstat = new SpeedChangeStat();
        sstat.downDuration = speedChangeInfo.downDuration - mLastSpeedChangeInfo.downDuration;
        sstat.up1Duration = speedChangeInfo.up1Duration - mLastSpeedChangeInfo.up1Duration;
        sstat.up2Duration = speedChangeInfo.up2Duration - mLastSpeedChangeInfo.up2Duration;
        return sstat;
    }

    private JSONObject makeSpeedChangeJson(SpeedChangeStat speedChangeStat, long duration) {
        JSONObject speedChangeJson = new JSONObject();

        try {
            speedChangeJson.put(SPEED_CHANGE_FIELDS[0], speedChangeStat.downDuration);
            speedChangeJson.put(SPEED_CHANGE_FIELDS[1], speedChangeStat.up1Duration);
            speedChangeJson.put(SPEED_CHANGE_FIELDS[2], speedChangeStat.up2Duration);

            // Whatever part of duration was not spent at the three altered speeds is reported as
            // 1.00x. For example, duration 10000 with deltas 3000, 1000 and 500 gives 5500.
            speedChangeJson.put(SPEED_CHANGE_FIELDS[3], duration - speedChangeStat.downDuration - speedChangeStat.up1Duration - speedChangeStat.up2Duration);
        } catch (JSONException e) {
            // On failure the object is returned with only the keys already put.
            e.printStackTrace();
        }

        return speedChangeJson;
    }

    public JSONObject getSpeedChangeJson(long duration) {
        SpeedChangeStat speedChangeInfo = mRealtimeInfoProvider.getSpeedChangeInfo();
        // The delta must be taken before update replaces the baseline, or every value would come
        // out as zero.
        SpeedChangeStat sstat = getSpeedChangeStatDelta(speedChangeInfo);
        update(speedChangeInfo);
        return makeSpeedChangeJson(sstat, duration);
    }

    private static final String SPEED_CHANGE_FIELDS[] = {"0.75x", "1.25x", "1.50x", "1.00x"};
}
