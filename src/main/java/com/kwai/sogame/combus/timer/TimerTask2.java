/*
 * Base timer task that holds a type, a trigger time and a broadcast action, plus the PendingIntent
 * registered for it. The action string is both the key TimerTaskManager stores it under and the
 * action of its alarm intent.
 */
package com.kwai.sogame.combus.timer;

import android.app.PendingIntent;

/**
 *  定时任务(任务的具体实现见子类)
 */
public class TimerTask2 {
    protected int type;
    protected long triggerTime; //定时的时间
    protected String action;

    /**
     * Null until the task is scheduled, and set back to null when it is cancelled or removed.
     */
    protected PendingIntent pendingIntent;

    public TimerTask2(int type, long time2Trigger, String action) {
        this.type = type;
        this.triggerTime = time2Trigger;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public String getAction() {
        return action;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

}
