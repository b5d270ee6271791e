/*
 * Event reporting the outcome of a task, identified by its id, with a message and an optional
 * detail.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class PublishStateEvent {

    public String taskId;
    public String detail;
    public String message;
    public boolean success;

    /**
     * Shorthand for a failure: success is false and detail stays null.
     */
    public PublishStateEvent(String taskId, String message) {
        this.taskId = taskId;
        this.message = message;
        this.success = false;
    }

    public PublishStateEvent(String taskId, String detail, String message, boolean success) {
        this.taskId = taskId;
        this.message = message;
        this.detail = detail;
        this.success = success;
    }
}
