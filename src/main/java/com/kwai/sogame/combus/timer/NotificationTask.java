/*
 * A timer task of type 1 that carries the title, content and icon URL to show when it fires.
 */
package com.kwai.sogame.combus.timer;

public class NotificationTask extends TimerTask2 {

    private String title;
    private String content;
    private String iconUrl;

    public NotificationTask(long time2Trigger, String action, String title, String content, String iconUrl) {
        super(1, time2Trigger, action);
        // seconds plus a 300 second offset, converted to milliseconds
        this.triggerTime = (time2Trigger + 300) * 1000L;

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
