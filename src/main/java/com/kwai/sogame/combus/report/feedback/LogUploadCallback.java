/*
 * Handles the result of one log-zip upload through its UploadTask's FeedbackManager. On success it
 * posts the text with the log URL and then clears the stored feedback. On error it records the
 * failure and resubmits with the same arguments.
 */
package com.kwai.sogame.combus.report.feedback;

import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;

class LogUploadCallback implements FileUploadService.UploadCallback {
    final UploadTask task;

    LogUploadCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onSuccess(String url) {
        if (Logger.isDebug()) {
            Logger.info("Feedback upload log success url=" + url);
        }
        task.outer.notifyFeedbackResult(task.feedbackContent, url, task.callback);

        // Clearing runs after the post has finished, whatever its result, and deletes both this
        // task's zip and any stored one.
        task.outer.clearFeedbackInfo(task.zipPath);
    }

    @Override
    public void onError(int errorCode, IOException exception) {
        if (Logger.isDebug()) {
            Logger.info("Feedback upload log failed");
        }

        // feedbackTime is stamped only on the first failure, so the 24 h expiry counts from then.
        if (0 == task.outer.feedbackInfo.getFeedbackTime()) {
            task.outer.feedbackInfo.setFeedbackTime(System.currentTimeMillis());
        }
        // triedNum and lastFailedTimestamp drive UploadTask's cap: once two failures fall within
        // five minutes, the next resubmit gives up on the log.
        task.outer.feedbackInfo.setTriedNum(task.outer.feedbackInfo.getTriedNum() + 1);
        task.outer.feedbackInfo.setLastFailedTimestamp(System.currentTimeMillis());

        task.outer.feedbackInfo.setFeedbackContent(task.feedbackContent);
        AppBizDataManager.put(19, "feedback", GsonUtils.toJson(task.outer.feedbackInfo));
        task.outer.submitFeedback(task.feedbackContent, task.callback, task.checkEnv, task.saveOnFailure);
    }
}
