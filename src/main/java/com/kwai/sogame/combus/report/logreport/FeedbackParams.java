/*
 * Holds the pending-feedback state that FeedbackManager stores as JSON, with each field mapped to
 * a snake_case key through Gson's SerializedName. The no-argument constructor leaves timestamps
 * and counts at zero and strings null. FeedbackManager treats that state as having no feedback
 * waiting.
 */
package com.kwai.sogame.combus.report.logreport;

import com.google.gson.annotations.SerializedName;

/**
 * A mutable record with public fields and matching accessors; nothing here synchronizes it, and
 * FeedbackManager changes it from several background tasks.
 */
public class FeedbackParams {
    /**
     * 检查有没有反馈任务的时间戳
     */
    @SerializedName("check_env_timestamp")
    public long checkEnvTimestamp;

    /**
     * 上次反馈日志路径
     */
    @SerializedName("log_path")
    public String logPath;

    /**
     * 上次失败的时间戳
     */
    @SerializedName("last_failed_timestamp")
    public long lastFailedTimestamp;

    /**
     * 上次尝试反馈次数
     */
    @SerializedName("tried_num")
    public int triedNum;

    /**
     * 上次反馈内容
     */
    @SerializedName("feedback_content")
    public String feedbackContent;

    /**
     * 上次反馈的时间
     */
    @SerializedName("feedback_time")
    public long feedbackTime;

    /**
     * Sets every field except feedbackTime, which stays 0.
     */
    public FeedbackParams(long checkEnvTimestamp, String logPath, long lastFailedTimestamp, int triedNum, String feedbackContent) {
        this.checkEnvTimestamp = checkEnvTimestamp;
        this.logPath = logPath;
        this.lastFailedTimestamp = lastFailedTimestamp;
        this.triedNum = triedNum;
        this.feedbackContent = feedbackContent;
    }

    public FeedbackParams() {
    }

    public long getCheckEnvTimestamp() {
        return checkEnvTimestamp;
    }

    public void setCheckEnvTimestamp(long checkEnvTimestamp) {
        this.checkEnvTimestamp = checkEnvTimestamp;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public long getLastFailedTimestamp() {
        return lastFailedTimestamp;
    }

    public void setLastFailedTimestamp(long lastFailedTimestamp) {
        this.lastFailedTimestamp = lastFailedTimestamp;
    }

    public int getTriedNum() {
        return triedNum;
    }

    public void setTriedNum(int triedNum) {
        this.triedNum = triedNum;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }
}
