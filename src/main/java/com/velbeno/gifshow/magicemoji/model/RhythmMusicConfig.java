/*
 * Holds the path of a music rhythm file and parses rhythm time ranges. MusicRhythmItem.newInstance
 * turns two mm:ss.SSS strings into millisecond offsets from zero plus their difference, and
 * MusicRhythmData groups those items with duration and strength lists. The outer class does not
 * itself build items or data; it only stores and checks the path.
 */
package com.velbeno.gifshow.magicemoji.model;

import android.support.annotation.CheckResult;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RhythmMusicConfig {
  public String musicRhythmPath;

  /**
   * Leaves musicRhythmPath null; the private constructor via newInstance is the way to set it at
   * creation.
   */
  public RhythmMusicConfig() {
  }

  private RhythmMusicConfig(String musicRhythmPath) {
    this.musicRhythmPath = musicRhythmPath;
  }

  public static RhythmMusicConfig newInstance(String path) {
    return new RhythmMusicConfig(path);
  }

  @CheckResult
  public boolean validateParams() {
    // True for a null or empty path, per TextUtils.isEmpty, or for a path naming no existing file;
    // false only when the file exists.
    if (TextUtils.isEmpty(musicRhythmPath) || !new File(musicRhythmPath).exists()) {
      return true;
    }
    return false;
  }

  public static class MusicRhythmItem {
    public String originStartStr;
    public String originEndStr;
    public long startTime;
    public long endTime;
    public long intervalTime;

    /**
     * Private so items come only from newInstance, which yields null instead of an item when
     * either string fails to parse.
     */
    private MusicRhythmItem() {
    }

    public static MusicRhythmItem newInstance(String originStartStr, String originEndStr) {
      Date startDate, endDate;
      // Fields missing from the pattern default to local midnight on 1 January 1970, so
      // "01:02.500" parses to that instant plus 62500 ms.
      SimpleDateFormat formatter = new SimpleDateFormat("mm:ss.SSS");
      // Local midnight on 1 January 1970 through the deprecated constructor, the same base the
      // formatter fills in, so subtracting it cancels the local time-zone offset.
      Date base = new Date(70, 0, 1);
      base.setHours(0);
      try {
        startDate = formatter.parse(originStartStr);
        endDate = formatter.parse(originEndStr);
      } catch (ParseException e) {
        e.printStackTrace();
        // Both are cleared even if the start string parsed, so a single bad string makes the
        // method return null instead of a partial item.
        startDate = null;
        endDate = null;
      }
      if (startDate != null && endDate != null) {
        MusicRhythmItem item = new MusicRhythmItem();
        item.originStartStr = originStartStr;
        item.originEndStr = originEndStr;
        // Offset in milliseconds from zero; for example "01:02.500" minus the base gives 62500.
        item.startTime = startDate.getTime() - base.getTime();
        item.endTime = endDate.getTime() - base.getTime();
        // For example "00:01.000" to "00:03.250" gives 2250; there is no ordering check, so an end
        // before the start gives a negative value.
        item.intervalTime = endDate.getTime() - startDate.getTime();
        return item;
      }
      return null;
    }

    @Override
    public String toString() {
      return "MusicRhythmItem{"
          + "originStartStr='"
          + originStartStr
          + '\''
          + ", originEndStr='"
          + originEndStr
          + '\''
          + ", startTime="
          + startTime
          + ", endTime="
          + endTime
          + ", intervalTime="
          + intervalTime
          + '}';
    }
  }

  // 总的音乐节奏数据
  public static class MusicRhythmData {
    public List<MusicRhythmItem> musicRhythms;
    public List<Long> mDurationInfos;
    public List<Integer> mStrengthInfos;

    @Override
    public String toString() {
      return "MusicRhythmData{"
          + "musicRhythms="
          + musicRhythms
          + ", mDurationInfos="
          + mDurationInfos
          + ", mStrengthInfos="
          + mStrengthInfos
          + '}';
    }
  }
}
