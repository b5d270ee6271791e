/*
 * Reports how an interval's playback time divides among speeds. collect reads the player's
 * cumulative SpeedChangeInfo and subtracts the totals saved at the previous collect, then saves
 * the new totals. It emits the differences under labels for 0.75x, 1.25x and 1.50x and puts the
 * rest of the caller's duration under 1.00x. reset zeroes the saved totals, so the next collect
 * reports the full cumulative values.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SpeedChangeStats {
    /**
     * Index order matters: toJson maps slot 0 to downDuration, 1 to up1Duration, 2 to up2Duration
     * and 3 to the remainder.
     */
    private final static String[] speedLabels = new String[] {
            "0.75x",
            "1.25x",
            "1.50x",
            "1.00x"
    };

    private SpeedChangeInfo lastInfo; //上一次收集的结果
    private IjkMediaPlayer player;

    public SpeedChangeStats(IjkMediaPlayer player) {
        lastInfo = new SpeedChangeInfo();
        this.player = player;
    }

    private void saveInfo(SpeedChangeInfo sinfo) {
        lastInfo.downDuration = sinfo.downDuration;
        lastInfo.up1Duration = sinfo.up1Duration;
        lastInfo.up2Duration = sinfo.up2Duration;
    }

    /**
     * Subtracts the saved totals field by field; it must run before saveInfo overwrites them.
     */
    private SpeedChangeInfo diffInfo(SpeedChangeInfo sinfo) {
        SpeedChangeInfo retval = new SpeedChangeInfo();

        retval.downDuration = sinfo.downDuration - lastInfo.downDuration;
        retval.up1Duration = sinfo.up1Duration - lastInfo.up1Duration;
        retval.up2Duration = sinfo.up2Duration - lastInfo.up2Duration;

        return retval;
    }

    private JSONObject toJson(SpeedChangeInfo sinfo, long duration) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(speedLabels[0], sinfo.downDuration);
            jsonObject.put(speedLabels[1], sinfo.up1Duration);
            jsonObject.put(speedLabels[2], sinfo.up2Duration);
            // Trace: with a duration of 10000 and differences of 2000, 1000 and 0, the 1.00x entry
            // gets 7000.
            jsonObject.put(speedLabels[3], duration - sinfo.downDuration - sinfo.up1Duration - sinfo.up2Duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject collect(long duration) {
        SpeedChangeInfo currentInfo = player.getSpeedChangeInfo();
        SpeedChangeInfo diffInfo = diffInfo(currentInfo);

        // Saving after the diff makes the next collect cover only the time since this one; saving
        // first would make every difference zero.
        saveInfo(currentInfo);

        return toJson(diffInfo, duration);
    }

    public void reset() {
        lastInfo.reset();
    }
}
