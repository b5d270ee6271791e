/*
 * Gson-mapped record of one pending feedback that FeedbackManager keeps as JSON: when conditions
 * were last checked, the saved log zip, the retry count, the last failed upload time, the text and
 * when the feedback began.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class FeedbackInfo {

    /**
     * The SerializedName strings are the stored JSON keys; changing one makes earlier records lose
     * that field.
     */
    @SerializedName("check_env_timestamp")
    public long checkEnvTimestamp;

    @SerializedName("log_path")
    public String logPath;

    @SerializedName("last_failed_timestamp")
    public long lastFailedTimestamp;

    /**
     * Failed uploads so far; FeedbackManager abandons once this reaches 2 within five minutes of
     * the last failure.
     */
    @SerializedName("tried_num")
    public int triedNum;

    @SerializedName("feedback_content")
    public String feedbackContent;

    /**
     * The five-argument constructor does not set this, so it starts at 0 there.
     */
    @SerializedName("feedback_time")
    public long feedbackTime;

    public FeedbackInfo(long checkEnvTimestamp, String logPath, long lastFailedTimestamp,
                        int triedNum, String feedbackContent) {
        this.checkEnvTimestamp = checkEnvTimestamp;
        this.logPath = logPath;
        this.lastFailedTimestamp = lastFailedTimestamp;
        this.triedNum = triedNum;
        this.feedbackContent = feedbackContent;
    }

    /**
     * Gives zero times and counts and null strings; FeedbackManager uses it when no stored record
     * parses.
     */
    public FeedbackInfo() {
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
