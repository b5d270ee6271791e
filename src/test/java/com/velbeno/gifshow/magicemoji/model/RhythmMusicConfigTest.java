package com.velbeno.gifshow.magicemoji.model;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class RhythmMusicConfigTest {

    /** a rhythm item's times are milliseconds into the music on a device west of UTC too */
    @Test
    public void itemTimesDoNotDependOnTheTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            RhythmMusicConfig.MusicRhythmItem item =
                    RhythmMusicConfig.MusicRhythmItem.newInstance("00:00.000", "01:02.500");
            assertEquals(0L, item.startTime);
            assertEquals(62500L, item.endTime);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
