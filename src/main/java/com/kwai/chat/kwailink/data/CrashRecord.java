/*
 * Keeps a crash count, the elapsed-realtime time of the last crash and a yyyyMMdd date string, and
 * stores them to and from a JSONObject under the keys link_crash_date, link_crash_count and
 * link_crash_last_time.
 */
package com.kwai.chat.kwailink.data;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 崩溃记录
 */
public class CrashRecord {
    private String crashDate;
    private int crashCount;
    private long lastCrashTime;

    public CrashRecord() {
    }

    public CrashRecord(JSONObject json) {
        if (json != null) {
            crashDate = json.optString("link_crash_date", "");
            crashCount = json.optInt("link_crash_count", 0);
            lastCrashTime = json.optLong("link_crash_last_time", 0);
        }
    }

    public int getCrashCount() {
        return crashCount;
    }

    public void recordCrash() {
        long now = SystemClock.elapsedRealtime();
        // A crash is counted when it comes less than 600,000 ms (10 minutes) after the last one,
        // or when none has been recorded yet: last 1,000,000 and now 1,300,000 gives a gap of
        // 300,000, so the count rises. A time below the stored one, such as a value restored after
        // a reboot, is not counted.
        if ((now >= lastCrashTime && now - lastCrashTime < 10 * 60 * 1000) || lastCrashTime == 0) {
            crashCount++;
        }
        // The time is updated whether or not the crash was counted.
        lastCrashTime = SystemClock.elapsedRealtime();
    }

    public void updateCrashDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        crashDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("link_crash_date", crashDate);
            json.put("link_crash_count", crashCount);
            json.put("link_crash_last_time", lastCrashTime);
            return json;
        } catch (Throwable ignore) {

        }
        // Null is returned whenever building the JSON threw.
        return null;
    }

    public boolean isCrashedToday() {
        // No date has been stored yet, so there is nothing to compare.
        if (TextUtils.isEmpty(crashDate)) {
            return false;
        }
        // Today's date is formatted in the device's default time zone and compared to crashDate as
        // plain text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        if (today.equals(crashDate)) {
            return true;
        }
        return false;
    }
}
