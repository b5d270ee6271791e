/*
 * View callbacks for a publish step: timestamp, attachment path and duration, and loading and
 * error states.
 */
package com.kwai.sogame.subbus.feed.publish.view;

public interface PublishCallback {
    /**
     * 显示时间戳
     */
    void showTimestamp(long timestamp);

    /**
     * 显示附件
     */
    void showAttachment(String filepath, long durationInMs);

    void showLoading();

    void hideLoading();

    void showError();
}
