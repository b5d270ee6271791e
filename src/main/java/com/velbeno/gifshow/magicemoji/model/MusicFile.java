/*
 * Wraps a music file path together with rhythm data. RhythmItem.parse turns two "mm:ss.SSS"
 * strings into millisecond offsets and the gap between them, and RhythmData groups those items
 * with duration and strength lists. isInvalid reports whether the path is empty or names no
 * existing file.
 */
package com.velbeno.gifshow.magicemoji.model;

import android.support.annotation.CheckResult;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MusicFile {
  public String path;

  public static MusicFile create(String path) {
    return new MusicFile(path);
  }

  private MusicFile(String path) {
    this.path = path;
  }

  public MusicFile() {
  }

  public static class RhythmItem {
    public long startTime;
    public long endTime;
    public long intervalTime;
    public String startText;
    public String endText;

    private RhythmItem() {
    }

    @Override
    public String toString() {
      return "MusicRhythmItem{" +
          "originStartStr='" + startText + '\'' +
          ", originEndStr='" + endText + '\'' +
          ", startTime=" + startTime +
          ", endTime=" + endTime +
          ", intervalTime=" + intervalTime +
          '}';
    }

    public static RhythmItem parse(String start, String end) {
      RhythmItem musicRhythmItem = null;
      // The formatter is lenient by default, so "00:75.000" reads as 75 seconds.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss.SSS");
      Date startDate = null, endDate = null;
      Calendar calendar0 = Calendar.getInstance();
      // A cleared calendar is the epoch in the default time zone, the same base parse uses for a
      // pattern without a date. Subtracting it leaves only the time of day, so "01:02.500" gives
      // 62500.
      calendar0.clear();
      Date date0 = calendar0.getTime();
      try {
        startDate = simpleDateFormat.parse(start);
        endDate = simpleDateFormat.parse(end);
      } catch (ParseException e) {
        // A parse failure only prints the trace; if either string fails, parse returns null.
        e.printStackTrace();
      }
      if (startDate != null && endDate != null) {
        musicRhythmItem = new RhythmItem();
        musicRhythmItem.startText = start;
        musicRhythmItem.endText = end;
        musicRhythmItem.startTime = startDate.getTime() - date0.getTime();
        musicRhythmItem.endTime = endDate.getTime() - date0.getTime();
        // Negative when end precedes start; nothing checks the order.
        musicRhythmItem.intervalTime = endDate.getTime() - startDate.getTime();
      }
      return musicRhythmItem;
    }
  }

  public static class RhythmData {
    public List<RhythmItem> rhythms;
    public List<Long> durationInfos;
    public List<Integer> strengthInfos;

    @Override
    public String toString() {
      return "MusicRhythmData{" +
          "musicRhythms=" + rhythms +
          ", mDurationInfos=" + durationInfos +
          ", mStrengthInfos=" + strengthInfos +
          '}';
    }
  }

  @CheckResult
  public boolean isInvalid() {
    File musicFile = new File(path);
    return TextUtils.isEmpty(path) || !musicFile.exists();
  }

}
