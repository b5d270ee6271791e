package com.velbeno.gifshow.magicemoji.model;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class MusicFileTest {

    /** a rhythm stamp is read as milliseconds into the track on a device west of UTC too */
    @Test
    public void rhythmTimesDoNotDependOnTheTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            MusicFile.RhythmItem item = MusicFile.RhythmItem.parse("00:00.000", "01:02.500");
            assertEquals(0L, item.startTime);
            assertEquals(62500L, item.endTime);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
