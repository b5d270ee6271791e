package com.kwai.chat.components.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and duration text.
 */
public class TimeUtils {

    public static boolean isWithinWeek(long time) {
        return isWithinSixDays(time);
    }

    public static String formatTime(long time) {
        return formatDate(time);
    }

  /**
   * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, read in the default time zone.
   */
  public static int getCurrentDay()
  {
    long l = System.currentTimeMillis();
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(l);
    int i = localCalendar.get(5);
    return i;
  }

  public static int getCurrentMonth() {
    long l = System.currentTimeMillis();
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(l);
    // MONTH is zero-based, so the 1 shifts January from 0 to 1.
    int i = 1 + localCalendar.get(2);
    return i;
  }

  public static int getCurrentYear() {
    long l = System.currentTimeMillis();
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(l);
    int i = localCalendar.get(1);
    return i;
  }

  public static int getYesterdayDay() {
    // Subtracts exactly 24 hours (86400000 ms) from now and reads the date of that instant.
    long l = System.currentTimeMillis() - 86400000L;
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(l);
    int i = localCalendar.get(5);
    return i;
  }

  public static int getYesterdayMonth() {
    long l = System.currentTimeMillis() - 86400000L;
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(l);
    int i = 1 + localCalendar.get(2);
    return i;
  }

  public static int getYesterdayYear() {
    long l = System.currentTimeMillis() - 86400000L;
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(l);
    int i = localCalendar.get(1);
    return i;
  }

  public static String formatDate(long timeMillis)
  {
    Date localDate = new Date(timeMillis);
    return new SimpleDateFormat("yyyy.MM.dd").format(localDate);
  }

  /**
   * duration is in milliseconds and is truncated to whole seconds. The hour part appears only when
   * it is at least 1. For example, 3725000 gives "01:02:05" and 65000 gives "01:05". Zero gives
   * "".
   */
  public static String formatDuration(int duration)
  {
    if (duration == 0)
      return "";
    StringBuilder localStringBuilder = new StringBuilder();
    int i = duration / 1000;
    int j = i / 3600;
    if (j > 0) {
      if (j < 10) {
        localStringBuilder.append("0");
      }
      localStringBuilder.append(j);
      localStringBuilder.append(":");
    }
    i %= 3600;
    int k = i / 60;
    if (k < 10) {
      localStringBuilder.append("0");
    }
    localStringBuilder.append(k);
    localStringBuilder.append(":");
    int m = i % 60;
    if (m < 10) {
      localStringBuilder.append("0");
    }
    localStringBuilder.append(m);
    return localStringBuilder.toString();
  }

  /**
   * True when the time falls before today's midnight and less than 6 days earlier: 518400000 ms is
   * 6 × 86400000. Non-positive input gives false.
   */
  public static boolean isWithinSixDays(long timeMillis)
  {
    boolean bool = false;
    if (timeMillis > 0L)
    {
      Date localDate1 = new Date(timeMillis);
      Calendar localCalendar1 = Calendar.getInstance();
      Calendar localCalendar2 = Calendar.getInstance();
      int i = localCalendar1.get(5);
      int j = localCalendar1.get(2);
      int k = localCalendar1.get(1);
      localCalendar2.set(1, k);
      localCalendar2.set(2, j);
      localCalendar2.set(5, i);
      // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Zeroing them moves the reference
      // to the start of today.
      localCalendar2.set(11, 0);
      localCalendar2.set(12, 0);
      localCalendar2.set(13, 0);
      long l = localCalendar2.getTimeInMillis() - timeMillis;
      if ((l > 0L) && (l < 518400000L))
        bool = true;
    }

    return bool;
  }

  public static boolean isSameYear(long timeMillis)
  {
    Calendar localCalendar1 = Calendar.getInstance();
    Date localDate1 = new Date();
    localCalendar1.setTime(localDate1);
    Calendar localCalendar2 = Calendar.getInstance();
    Date localDate2 = new Date(timeMillis);
    localCalendar2.setTime(localDate2);
    if (localCalendar2.get(1) == localCalendar1.get(1))
      return true;
    return false;
  }

  /**
   * True when the time falls within the 24 hours before today's midnight. Non-positive input gives
   * false.
   */
  public static boolean isYesterday(long timeMillis)
  {
    boolean bool = false;
    if (timeMillis > 0L)
    {
      Date localDate1 = new Date(timeMillis);
      Calendar localCalendar1 = Calendar.getInstance();
      Calendar localCalendar2 = Calendar.getInstance();
      int i = localCalendar1.get(5);
      int j = localCalendar1.get(2);
      int k = localCalendar1.get(1);
      localCalendar2.set(1, k);
      localCalendar2.set(2, j);
      localCalendar2.set(5, i);
      localCalendar2.set(11, 0);
      localCalendar2.set(12, 0);
      localCalendar2.set(13, 0);
      long l = localCalendar2.getTimeInMillis() - timeMillis;
      if ((l > 0L) && (l < 86400000L))
        bool = true;
    }

    return bool;
  }
}
