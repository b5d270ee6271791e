/*
 * Carries the arguments of one feedback attempt, which LogUploadCallback reads back when it
 * resubmits. run either uploads the zip with a LogUploadCallback or, once the retry cap is hit,
 * drops the log.
 */
package com.kwai.sogame.combus.report.feedback;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.File;

class UploadTask implements Runnable {
    final FeedbackManager outer;
    final boolean saveOnFailure;
    final String feedbackContent;
    final String zipPath;
    final FeedbackManager.FeedbackCallback callback;
    final boolean checkEnv;

    UploadTask(FeedbackManager outer, boolean saveOnFailure, String feedbackContent, String zipPath, FeedbackManager.FeedbackCallback callback, boolean checkEnv) {
        this.outer = outer;
        this.saveOnFailure = saveOnFailure;
        this.feedbackContent = feedbackContent;
        this.zipPath = zipPath;
        this.callback = callback;
        this.checkEnv = checkEnv;
    }

    @Override
    public void run() {
        int triedTime = outer.feedbackInfo.getTriedNum();
        long lastFailedTimestamp = outer.feedbackInfo.getLastFailedTimestamp();

        // Example: after two failures, a retry 10 s later is dropped, while one 6 min later (over
        // 300,000 ms) uploads again.
        if (triedTime >= 2 && System.currentTimeMillis() - lastFailedTimestamp < 5 * 60 * 1000L) {
            // 已经尝试两次，并且距离上次失败时间不超过5分钟
            if (Logger.isDebug()) {
                Logger.info("Tried 2 times, Abandon.");
            }
            // New feedback still sends its text, with storage details and an empty URL; a resend
            // of stored feedback sends nothing.
            if (!saveOnFailure) {
                // 只反馈文字内容
                outer.notifyFeedbackResult(outer.buildReportContent(feedbackContent, zipPath), "", callback);

            }
            // 删除没用的压缩包
            if (!TextUtils.isEmpty(zipPath)) {
                File f = new File(zipPath);
                f.delete();
            }
            return;
        }

        FileUploadService.uploadFile(zipPath, ".zip", "application/zip", "0", new LogUploadCallback(this));
    }
}
