/*
 * Holds the state of one pending feedback, which Gson turns into JSON under the snake_case keys
 * given by @SerializedName. FeedbackManager loads this state, saves it and reads it to decide
 * whether a stored feedback is resent, replaced or dropped. The upload callbacks update its
 * failure fields. Every timestamp is in epoch milliseconds and is compared with
 * System.currentTimeMillis(); clearFeedbackInfo writes 0 and empty strings to mean "no pending
 * feedback".
 */
package com.kwai.sogame.combus.report.feedback;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are public and also have plain accessors; Gson fills them through the implicit no-arg
 * constructor, so a key missing from stored JSON leaves its field at 0 or null.
 */
public class FeedbackInfo {

    /**
     * 上次检查环境时间
     */
    @SerializedName("check_env_timestamp")
    public long checkEnvTimestamp;
    /**
     * 本地日志压缩包路径
     */
    @SerializedName("log_path")
    public String logPath;
    /**
     * 上次报错时间
     */
    @SerializedName("last_failed_timestamp")
    public long lastFailedTimestamp;
    /**
     * 反馈次数
     */
    @SerializedName("tried_num")
    public int triedNum;
    /**
     * 上次反馈文字内容
     */
    @SerializedName("feedback_content")
    public String feedbackContent;
    /**
     * 上次反馈时间
     */
    @SerializedName("feedback_time")
    public long feedbackTime;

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
