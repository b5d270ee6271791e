/*
 * Holds a timer's type, interval and action string, plus a PendingIntent attached later; it only
 * stores these values and schedules nothing itself.
 */
package com.kwai.sogame.combus.timer;

import android.app.PendingIntent;

public class TimerTask {

  public static final String KEY_TASK_TYPE = "type";

  protected int type;
  /**
   * Subclasses may overwrite this in their constructors, so getInterval need not return the
   * constructor argument.
   */
  protected long mInterval;
  protected String mAction;
  /**
   * Null until setPendingIntent is called.
   */
  protected PendingIntent mPendingIntent;


  public TimerTask(int type, long mInterval, String mAction) {
    this.type = type;
    this.mInterval = mInterval;
    this.mAction = mAction;
  }

  public int getType() {
    return type;
  }

  public long getInterval() {
    return mInterval;
  }

  public String getAction() {
    return mAction;
  }

  public void setPendingIntent(PendingIntent mPendingIntent) {
    this.mPendingIntent = mPendingIntent;
  }

  public PendingIntent getPendingIntent() {
    return mPendingIntent;
  }
}
