/*
 * A ScheduledTask identified by a string key instead of a slot id, carrying the PendingIntent that
 * AlarmScheduler attaches when it schedules the task.
 */
package app.core;

import android.app.PendingIntent;

public class AlarmTask extends ScheduledTask {
    private String key;
    private PendingIntent pendingIntent;

    public AlarmTask(String key, long delayMillis, TaskCallback callback) {
        // The id is fixed at -1, and AlarmScheduler tracks these tasks by key only.
        super(-1, delayMillis, callback);
        setKey(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void execute() {
        // Executing withdraws the alarm and drops the key from AlarmScheduler's map; the callback
        // is not called.
        AlarmScheduler.cancel(this);
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public String getKey() {
        return this.key;
    }
}
