package com.kwai.sogame;

import android.text.format.DateUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's calendar, as a phone's: whether a time is today goes by the wall clock (the app's own
 * clock), where the host's framework would take its test clock's start for today.
 */
@Implements(DateUtils.class)
public class HostDateUtils {

    @Implementation
    protected static boolean isToday(long when) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(when).atZone(zone).toLocalDate().equals(LocalDate.now(zone));
    }
}
