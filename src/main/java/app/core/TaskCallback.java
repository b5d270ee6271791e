/*
 * Called when a task comes due; ClockTask repeats the task on true and stops it on false.
 */
package app.core;

public interface TaskCallback {
    boolean onTaskDue(ScheduledTask scheduledTask);
}
