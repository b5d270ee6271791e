/*
 * Fires once the time since the last hit reaches the current interval, taken from the fixed
 * mIntervalTime or, when mIntervalTimes is non-empty, from that array cycled in order.
 * checkTriggerDetected only compares; onEndTrack moves mLastReHitTime forward by the whole
 * intervals elapsed and advances the array index. setTimeManager must be called before either.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;
import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManager;

public class TimeTriggerDetect extends TriggerDetect {
  public static final int TRIGGER_TYPE = 301;

  private TimeManager mTimeManager;
  private long mIntervalTime;
  /**
   * Holds the latest interval boundary reached, not the time onEndTrack ran.
   */
  private long mLastReHitTime;
  private long[] mIntervalTimes;
  private int mIntervalTimeIndex;

  TimeTriggerDetect(long intervalTime, long[] intervalTimes) {
    this.mIntervalTime = intervalTime;
    this.mIntervalTimes = intervalTimes;
    mLastReHitTime = 0;
    if (intervalTimes != null && intervalTimes.length != 0) {
      mIntervalTimeIndex = 0;
    }
  }

  public void setTimeManager(TimeManager timeManager) {
    this.mTimeManager = timeManager;
  }

  /**
   * Returns how much of the elapsed time whole intervals cover: fixed interval 100 with 350
   * elapsed gives 300. In array mode it sums entries from the current index, wrapping, until the
   * sum passes the elapsed time, then backs off the last entry: with {100, 200}, index 0 and 350
   * elapsed, sums 100, 300, 400, steps back to 300 and leaves index 0, so the next interval is
   * 100. Entries are expected to be positive so the sum can pass the elapsed time.
   */
  private long addIntervalsIndex(long currentTime) {
    if (mIntervalTimes == null || mIntervalTimes.length == 0) {
      return (int) (currentTime / mIntervalTime) * mIntervalTime;
    }
    int result = 0;
    while (true) {
      result += mIntervalTimes[mIntervalTimeIndex];
      mIntervalTimeIndex++;
      if (mIntervalTimeIndex == mIntervalTimes.length) {
        mIntervalTimeIndex = 0;
      }

      if (currentTime < result) {
        mIntervalTimeIndex--;
        if (mIntervalTimeIndex == -1) {
          mIntervalTimeIndex = mIntervalTimes.length - 1;
        }
        result -= mIntervalTimes[mIntervalTimeIndex];
        break;
      } else if (currentTime == result) {
        // An exact match leaves the index on the next entry, as that boundary was fully reached.
        break;
      }

    }
    return result;
  }

  private long getIntervalTime() {
    if (mIntervalTimes == null || mIntervalTimes.length == 0) {
      return mIntervalTime;
    } else {
      return mIntervalTimes[mIntervalTimeIndex];
    }
  }

  public int getIntervalTimesIndex() {
    return mIntervalTimeIndex;
  }

  @Override
  public boolean checkTriggerDetected() {
    long currentTime = mTimeManager.getCurrentTime();
    long needIntervalTime = getIntervalTime();
    // A last hit at 300, interval 100 and current time 410 give 110 >= 100, a hit.
    return (currentTime - mLastReHitTime >= needIntervalTime);
  }

  @Override
  public void updateTimeIntervals(long intervalTime, long[] intervalTimes) {
    // Keeps the last hit time, and the current index unless it is past the new array's end.
    this.mIntervalTime = intervalTime;
    this.mIntervalTimes = intervalTimes;
    if (intervalTimes != null && mIntervalTimeIndex >= intervalTimes.length) {
      mIntervalTimeIndex = 0;
    }
  }

  @Override
  public void reset() {
    // The next interval is the first array entry again, measured from time 0.
    mIntervalTimeIndex = 0;
    mLastReHitTime = 0;
  }

  @Override
  public int getTriggerAction() {
    return TRIGGER_TYPE;
  }

  @Override
  public void onEndTrack() {
    long currentTime = mTimeManager.getCurrentTime();
    long needIntervalTime = getIntervalTime();
    if (currentTime - mLastReHitTime >= needIntervalTime) {
      long result = addIntervalsIndex(currentTime - mLastReHitTime);
      mLastReHitTime += result;
    }
  }

  @Override
  public void saveState(GroupState groupState) {
    groupState.saveInfo("time_trigger_interval_time", mIntervalTime);
    groupState.saveInfo("time_trigger_interval_time_array", mIntervalTimes);
    groupState.saveInfo("time_trigger_interval_index", mIntervalTimeIndex);
    groupState.saveInfo("time_trigger_lastReHitTime", mLastReHitTime);
  }

  @Override
  public void restoreState(GroupState groupState) {
    // Each numeric key must have been saved into this GroupState; a missing one fails when the
    // null is unboxed.
    mIntervalTime = (Long) groupState.getInfo("time_trigger_interval_time");
    // A saved null array restores fixed-interval mode.
    mIntervalTimes = (long[]) groupState.getInfo("time_trigger_interval_time_array");
    mIntervalTimeIndex = (Integer) groupState.getInfo("time_trigger_interval_index");
    mLastReHitTime = (Long) groupState.getInfo("time_trigger_lastReHitTime");
  }
}
