/*
 * Builds a notification-type timer task that carries an optional title, content and icon URL,
 * which are read back through getters. Both constructors hand the raw trigger time to the parent,
 * then replace it with an adjusted value.
 */
package com.kwai.sogame.combus.timer;

public class NotificationTimerTask extends TimerTask2 {

    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";
    public static final String ICON_URL_KEY = "icon_url";

    private String title;
    private String content;
    private String iconUrl;

    public NotificationTimerTask(long triggerTime, String tag) {
        super(TimerTaskTypeEnum.TYPE_NOTIFICATION, triggerTime, tag);
        // Replaces the parent's stored trigger time by adding 300 and then multiplying by 1000, so
        // an input of 100 becomes 400000.
        this.triggerTime = (triggerTime + 300) * 1000;
    }

    /**
     * Applies the same trigger-time adjustment. With the two-argument constructor, the three text
     * fields stay null.
     */
    public NotificationTimerTask(long triggerTime, String tag, String title, String content, String iconUrl) {
        super(TimerTaskTypeEnum.TYPE_NOTIFICATION, triggerTime, tag);
        this.triggerTime = (triggerTime + 300) * 1000;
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
