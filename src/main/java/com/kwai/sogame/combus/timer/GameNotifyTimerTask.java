/*
 * A timer task of type 1 that carries a notification title, content and icon URL, and replaces the
 * interval given to the base class with one derived from it.
 */
package com.kwai.sogame.combus.timer;

public class GameNotifyTimerTask extends TimerTask {

  public static final String KEY_TITLE = "title";
  public static final String KEY_CONTENT = "content";
  public static final String KEY_ICON_URL = "icon_url";

  private String title;
  private String content;
  private String iconUrl;

  public GameNotifyTimerTask(long mInterval, String mAction) {
    super(1, mInterval, mAction);
    // Overwrites the value the base constructor stored: adds 300 and multiplies by 1000, so an
    // argument of 60 is stored as 360000.
    this.mInterval = (mInterval + 5 * 60) * 1000;
  }

  public GameNotifyTimerTask(long mInterval, String mAction, String title, String content, String iconUrl) {
    super(1, mInterval, mAction);
    this.mInterval = (mInterval + 5 * 60) * 1000;

    this.title = title;
    this.content = content;
    this.iconUrl = iconUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getIconUrl() {
    return iconUrl;
  }
}
