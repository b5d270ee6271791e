package com.kwai.ksvideorendersdk;

/**
 * This Class is used for video editor.
 * KSTaskBase contains basic task properties.
 *
 */
public class KSTaskBase {
  /**
   * Every field below is read and written only while holding this lock. That lets cancel, progress
   * and error message be used from different threads.
   */
  public Object mLockObj = new Object();

  private int percent = 0;
  private boolean cancelled = false;
  private String errorMsg;

  /**
   * @ignore
   * Cancel current task
   */
  public void cancelRun() {
    synchronized (mLockObj) {
      cancelled = true;
    }
  }

  /**
   * @ignore
   * @return Is current task has been cancelled or not
   */
  public boolean isCancel() {
    synchronized (mLockObj) {
      return cancelled;
    }
  }

  /**
   * @ignore
   * Set current task progress percent, never decreasing
   * @param percent Progress percent
   */
  public void setPercent(int percent) {
    synchronized (mLockObj) {
      // Keeps the larger value, so progress never goes back: after 60, setPercent(40) still leaves
      // 60.
      this.percent = Math.max(percent, this.percent);
    }
  }

  /**
   * @ignore
   * Get current task progress percent
   * @return task progress percent
   */
  public int getPercent() {
    synchronized (mLockObj) {
      return percent;
    }
  }

  public void setErrorMsg(String errorMsg) {
    synchronized (mLockObj) {
      this.errorMsg = errorMsg;
    }
  }

  public String getErrorMsg() {
    synchronized (mLockObj) {
      return errorMsg;
    }
  }

  public String getRunInfo() {
    return "";
  }
}
