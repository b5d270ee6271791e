/*
 * Holds three durations spent at altered playback speeds and builds them from an Android Bundle
 * under fixed keys. A new or cleared instance has all three at zero.
 */
package com.kwai.player.qos;

import android.os.Bundle;

public class SpeedChangeStat {
    public long downDuration;
    public long up1Duration;
    public long up2Duration;

    public SpeedChangeStat() {
        clear();
    }

    public void clear() {
        downDuration = 0;
        up1Duration = 0;
        up2Duration = 0;
    }

    /**
     * Returns null for a null bundle. A missing key reads as 0, and values are read as int and
     * widened to long.
     */
    public static SpeedChangeStat from(Bundle bundle) {
        if (bundle == null)
            return null;

        SpeedChangeStat instance = new SpeedChangeStat();
        instance.downDuration = bundle.getInt(KSY_SPEED_CHANGE_STAT_DOWN_DURATION, 0);
        instance.up1Duration = bundle.getInt(KSY_SPEED_CHANGE_STAT_UP_1_DURATION, 0);
        instance.up2Duration = bundle.getInt(KSY_SPEED_CHANGE_STAT_UP_2_DURATION, 0);

        return instance;
    }

    /**
     * Keys that from reads from the Bundle.
     */
    public static final String KSY_SPEED_CHANGE_STAT_DOWN_DURATION      = "speed_change_stat_down_duration";
    public static final String KSY_SPEED_CHANGE_STAT_UP_1_DURATION      = "speed_change_stat_up_1_duration";
    public static final String KSY_SPEED_CHANGE_STAT_UP_2_DURATION      = "speed_change_stat_up_2_duration";
}
