/*
 * Holds three durations, the ones SpeedChangeStats reports as 0.75x, 1.25x and 1.50x, together
 * with string keys for them. The constructor calls reset, so a new instance starts with all three
 * at zero.
 */
package app.core;

public class SpeedChangeInfo {
    public final static String KEY_DOWN_DURATION = "speed_change_stat_down_duration";
    public final static String KEY_UP_1_DURATION = "speed_change_stat_up_1_duration";
    public final static String KEY_UP_2_DURATION = "speed_change_stat_up_2_duration";

    public long downDuration;
    public long up1Duration;
    public long up2Duration;

    public SpeedChangeInfo() {
        reset();
    }

    public void reset() {
        downDuration = 0;
        up1Duration = 0;
        up2Duration = 0;
    }
}
