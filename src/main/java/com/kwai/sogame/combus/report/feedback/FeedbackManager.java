/*
 * Zips the app's debug logs, uploads the zip and then posts the feedback text together with the
 * returned log URL. When the network is unsuitable, it keeps the zip path and text in a stored
 * FeedbackInfo so a later checkPendingFeedback can send them again. Control runs from
 * submitFeedback to a background task that zips and checks the environment, then to UploadTask and
 * FileUploadService, and then to LogUploadCallback. On success that callback posts the text and
 * clears the stored state; on error it counts the failure and calls submitFeedback again. The
 * shared feedbackInfo field is assigned only in checkPendingFeedback, and the other paths read it,
 * so that call must come first.
 */
package com.kwai.sogame.combus.report.feedback;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.debug.DebugLogger;
import com.kwai.sogame.combus.net.HttpHelper;
import com.kwai.chat.components.appbiz.utils.AppBizUtils;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackManager {

    /**
     * onSuccess receives the uploaded log URL; every onFailure raised in this class passes code 0
     * and an IOException with the text "Feedback failed.".
     */
    public interface FeedbackCallback {
        void onSuccess(String url);

        void onFailure(int code, IOException e);
    }

    /**
     * Eagerly created singleton; the constructor is private, so getInstance is the only way in.
     */
    private static FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private so that UploadTask and LogUploadCallback can read and change it directly; it
     * is null until checkPendingFeedback runs, and every change is saved as JSON under the key
     * "feedback".
     */
    FeedbackInfo feedbackInfo;

    private FeedbackManager() {

    }

    /**
     * Loads the stored FeedbackInfo (a fresh empty one when nothing parses) and then either resets
     * it or resends the saved text with a newly made zip.
     */
    public void checkPendingFeedback() {
        if (Logger.isDebug()) {
            Logger.info("init feedback info.");
        }

        // 初始化反馈信息
        feedbackInfo = GsonUtils.fromJson(AppBizDataManager.get(19, "feedback"), FeedbackInfo.class);
        if (feedbackInfo == null) {
            feedbackInfo = new FeedbackInfo();
        }


        // Example: env last checked 30 h ago and triedNum 0 gives a reset; env checked 2 h ago
        // gives a resend; env checked 30 h ago with triedNum 1 and feedbackTime 3 h ago also gives
        // a resend. A fresh FeedbackInfo has both values 0, so it is always reset.
        if (System.currentTimeMillis() - feedbackInfo.getCheckEnvTimestamp() >= 24 * 3600 * 1000L
                && (feedbackInfo.getTriedNum() <= 0
                || System.currentTimeMillis() - feedbackInfo.getFeedbackTime() >= 24 * 3600 * 1000)) {
            // 距离上次检查环境已超过24小时，
            // 且没有尝试过或距离反馈时间已超过24小时，
            // 则清空原有环境信息、反馈信息
            if (Logger.isDebug()) {
                Logger.info("Has't feedback to do. reset feedback info.");
            }
            // Passing null deletes only the zip stored in logPath before the fields are zeroed and
            // saved.
            clearFeedbackInfo(null);
        } else {
            if (Logger.isDebug()) {
                Logger.info("Has feedback to do.");
            }
            // 有待处理的反馈，重置尝试次数后直接反馈
            feedbackInfo.setLastFailedTimestamp(0);
            feedbackInfo.setTriedNum(0);
            AppBizDataManager.put(19, "feedback", GsonUtils.toJson(feedbackInfo));
            // checkEnv=true 时先检查网络环境，满足时才上传
            submitFeedback(feedbackInfo.getFeedbackContent(), null, true, true);
        }
    }

    /**
     * Runs on the long-task pool. It builds a new zip on every call, checks the network when
     * checkEnv is set, and uploads only for a non-zero user id. When the environment check fails,
     * it tells the callback and hands off to saveUnuploadedFeedback.
     */
    public void submitFeedback(String content, final FeedbackCallback callback, final boolean checkEnv, final boolean saveOnFailure) {
        ThreadPools.executeLong(() -> {
            if (Logger.isDebug()) {
                Logger.info("Feedback start.");
            }

            String zipPath = AppBizUtils.zipLogs(DebugLogger.getLogDir(), AppUtils.getAppDir("SoGame"));
            // With checkEnv false the network and size checks are skipped and the upload always
            // proceeds.
            boolean checkFlag = checkEnv ? isUploadAllowed(zipPath) : true;
            if (checkFlag) {
                if (AccountManager.getInstance().getUserId() != 0) {
                    // The upload itself is queued as a separate long task; UploadTask applies the
                    // retry cap before uploading.
                    ThreadPools.executeLong(new UploadTask(FeedbackManager.this, saveOnFailure, content, zipPath, callback, checkEnv));
                } else {
                    if (Logger.isDebug()) {
                        Logger.info("Feedback failed: uid is 0.");
                    }
                    // With user id 0 nothing is saved here; only the callback hears of the
                    // failure.
                    if (callback != null) {
                        callback.onFailure(0, new IOException("Feedback failed."));
                    }
                }
            } else {
                if (Logger.isDebug()) {
                    Logger.info("Feedback failed: The environment is not match.");
                }
                if (callback != null) {
                    callback.onFailure(0, new IOException("Feedback failed."));
                }
                // 保存此次反馈信息
                saveUnuploadedFeedback(zipPath, content, saveOnFailure);
            }
        });
    }

    @NonNull
    String buildReportContent(String reportContent, String localLogPath) {
        String usableSpace = AppUtils.formatFileSize(StorageUtils.getAvailableStorageSize());
        String totalSpace = AppUtils.formatFileSize(StorageUtils.getTotalStorageSize());
        if (Logger.isDebug()) {
            Logger.info("usableSpace=" + usableSpace + "; totalSpace=" + totalSpace + "; localLogPath=" + localLogPath);
        }
        StringBuilder sb = new StringBuilder(reportContent);
        if (feedbackInfo != null) {
            sb.append("; time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(feedbackInfo.getFeedbackTime())));
        }
        sb.append("; usableSpace=" + usableSpace
                + ", totalSpace=" + totalSpace
                + ", localLogPath=" + localLogPath);
        // zip.length is added only when the file still exists, so a deleted or null path leaves it
        // out.
        if (localLogPath != null) {
            File f = new File(localLogPath);
            if (f.exists()) {
                sb.append("; zip.length=" + AppUtils.formatFileSize(f.length()));
            }
        }
        return sb.toString();
    }

    /**
     * Deletes both the given zip and the stored zip, resets every field to 0 or "", and saves;
     * feedbackInfo must already be loaded.
     */
    final void clearFeedbackInfo(String logPath) {
        if (!TextUtils.isEmpty(logPath)) {
            //删除压缩包
            File f = new File(logPath);
            f.delete();
        }
        String slogPath = feedbackInfo.getLogPath();
        if (!TextUtils.isEmpty(slogPath)) {
            //删除压缩包
            File f = new File(slogPath);
            f.delete();
        }


        feedbackInfo.setCheckEnvTimestamp(0);
        feedbackInfo.setFeedbackTime(0);
        feedbackInfo.setLogPath("");
        feedbackInfo.setLastFailedTimestamp(0);
        feedbackInfo.setTriedNum(0);
        feedbackInfo.setFeedbackContent("");
        AppBizDataManager.put(19, "feedback", GsonUtils.toJson(feedbackInfo));
    }

    /**
     * Posts the text with allowRetry=true and isFromSaved=false, then maps the boolean result to
     * onSuccess(logUri) or onFailure; UploadTask passes "" as logUri for a text-only report.
     */
    void notifyFeedbackResult(String content, String logUri, FeedbackCallback callback) {
        if (sendFeedbackRequest(content, logUri, true, false)) {
            if (callback != null) {
                callback.onSuccess(logUri);
            }
        } else {
            if (callback != null) {
                callback.onFailure(0, new IOException("Feedback failed."));
            }
        }
    }

    /**
     * 日志上传条件判断
     * 1. 能够联网反馈
     * 2. 移动网络不会消耗太多流量
     *
     * @return true 可以上传, false 不可上传
     */
    private boolean isUploadAllowed(String logZipPath) {
        if (!NetworkUtils.isNetworkAvailable(KwaiLinkGlobals.getContext())) {
            if (Logger.isDebug()) {
                Logger.info("Receive upload log message, but the network is not available. Will upload when the network available.");
            }
            return false;
        }

        File file = new File(logZipPath);
        // On a non-Wi-Fi network a zip of 12 MiB (12,582,912 bytes) or more blocks the upload; on
        // Wi-Fi any size passes, and a missing file has length 0 and also passes.
        if (!NetworkUtils.isWifi(KwaiLinkGlobals.getContext())
                && (file.length() >= 12 * 1024 * 1024)) {
            // 网络为移动，并且压缩包不小于12MB
            if (Logger.isDebug()) {
                Logger.info("Receive upload log message, but the network is not WIFI and file size > 8M. Will upload when the network available.");
            }
            return false;
        }
        return true;
    }

    /**
     * Decides what to keep after a failed environment check: resends keep or expire the existing
     * record, and new feedback is stored, refreshed or replaced by age.
     */
    private void saveUnuploadedFeedback(String logZipPath, String reportContent, boolean saveOnFailure) {
        if (saveOnFailure) {
            // Example: a resend 30 h after feedbackTime clears the record and its stored zip; at
            // 10 h nothing changes. A null feedbackInfo also leaves everything as is.
            if (feedbackInfo == null || (System.currentTimeMillis() - feedbackInfo.getFeedbackTime()) <= 24 * 3600 * 1000) {
                // 未超过24小时，保留以后反馈
            } else {
                // 反馈已经失败24小时以上，丢弃
                clearFeedbackInfo(feedbackInfo.getLogPath());
            }
        } else {
            // 保存未上传的反馈相关信息等待反馈
            if (Logger.isDebug()) {
                Logger.info("Save unupload feedback info.");
            }
            // A checkEnvTimestamp of 0 means no feedback is stored at the moment.
            long checkEnvTimestamp = feedbackInfo.getCheckEnvTimestamp();

            if (checkEnvTimestamp == 0) {
                // 以前没有反馈信息
                if (Logger.isDebug()) {
                    Logger.info("Has not feedback info before.");
                }
                // Without a zip path nothing is stored, so the text is not kept either.
                if (TextUtils.isEmpty(logZipPath)) {// 没有log，没办法反馈
                } else {
                    // The zip is moved to log_<millis>.zip in the same directory, and that new
                    // path is the one stored.
                    String logPath = renameLogZip(logZipPath);
                    // 保存反馈信息
                    feedbackInfo.setCheckEnvTimestamp(System.currentTimeMillis());
                    feedbackInfo.setFeedbackTime(System.currentTimeMillis());
                    feedbackInfo.setLogPath(logPath);
                    feedbackInfo.setFeedbackContent(reportContent);
                    AppBizDataManager.insert(new AppBizRecord("feedback",
                            GsonUtils.toJson(feedbackInfo), 19));
                }
            } else {
                // 以前有反馈信息
                if (Logger.isDebug()) {
                    Logger.info("Has feedback info before.");
                }
                // Within 24 h of the last check the older stored feedback wins. Only its check
                // time is refreshed, which also pushes forward the 24 h reset in
                // checkPendingFeedback, and the new zip is deleted while the new text is not kept.
                if (System.currentTimeMillis() - checkEnvTimestamp < 24 * 3600 * 1000) {
                    if (Logger.isDebug()) {
                        Logger.info("Less than one day till last push. Adandon");
                    }
                    // 上次push距今少于1天，保留以前的，更新一下检查环境的时间
                    feedbackInfo.setCheckEnvTimestamp(System.currentTimeMillis());
                    AppBizDataManager.put(19, "feedback", GsonUtils.toJson(feedbackInfo));
                    if (!TextUtils.isEmpty(logZipPath)) {
                        //删除压缩包
                        File f = new File(logZipPath);
                        f.delete();
                    }
                } else {
                    if (Logger.isDebug()) {
                        Logger.info("More than one day till last push.");
                    }
                    // 上次push距今已经1天以上，替换原有日志
                    // 删除以前的日志
                    String oldLogPath = feedbackInfo.getLogPath();
                    if (!TextUtils.isEmpty(oldLogPath)) {
                        //删除压缩包
                        File f = new File(oldLogPath);
                        f.delete();
                    }
                    // An empty zip path stores "" as logPath.
                    String logPath = TextUtils.isEmpty(logZipPath) ? "" : renameLogZip(logZipPath);

                    feedbackInfo.setCheckEnvTimestamp(System.currentTimeMillis());
                    feedbackInfo.setLogPath(logPath);
                    AppBizDataManager.put(19, "feedback", GsonUtils.toJson(feedbackInfo));
                }
            }
        }
    }

    /**
     * Example: ".../logs/abc.zip" becomes ".../logs/log_<currentMillis>.zip". The path must
     * contain File.separator, or substring throws. The new name is returned even when the source
     * is missing or the rename fails.
     */
    private String renameLogZip(String logZipPath) {
        // 命名规范 log_[0-9].zip
        String newFileName = logZipPath.substring(0, logZipPath.lastIndexOf(File.separator))
                + File.separator + "log_" + System.currentTimeMillis() + ".zip";
        if (Logger.isDebug()) {
            Logger.info("new zip file path: " + newFileName);
        }
        File zipPath = new File(logZipPath);
        if (zipPath.exists()) {
            File newFile = new File(newFileName);
            zipPath.renameTo(newFile);
        }
        return newFileName;
    }

    /**
     * Posts the form fields content and ext with userId and file-token headers. It returns true
     * only for a successful HTTP status. isFromSaved is passed through to getFileTokenSync, and
     * the 401 retry passes true.
     */
    public boolean sendFeedbackRequest(String content, String logUri, boolean allowRetry, boolean isFromSaved) {
        int token = Logger.startTimer("sendFeedback remote cost");
        List<Pair<String, String>> requestData = new ArrayList<>();
        requestData.add(new Pair<>("content", content));
        requestData.add(new Pair<>("ext", buildExtJson(logUri)));

        List<Pair<String, String>> additionalHeaders = new ArrayList<>();
        additionalHeaders.add(new Pair<>("userId", String.valueOf(AccountManager.getInstance().getUserId())));
        additionalHeaders.add(new Pair<>("im.file_st", TokenManager.getInstance().getFileTokenSync(isFromSaved)));

        Response response = HttpHelper.postForm("https://im.service.example/about/feedback/add", requestData, additionalHeaders);
        Logger.logCost(token);
        // The body is closed before the status is read because only the status code is used;
        // code() and isSuccessful() still work after closing.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        if (response != null && response.isSuccessful()) {
            if (Logger.isDebug()) {
                Logger.info("Feedback success.");
            }
            return true;
        }
        if (null == response) {
            if (Logger.isDebug()) {
                Logger.info("Feedback fail. The response is null.");
            }
        } else {
            if (Logger.isDebug()) {
                Logger.info("Feedback fail. response.code = " + response.code());
            }
            // A 401 gets exactly one retry, since the recursive call passes allowRetry=false; a
            // null response or any other failure status returns false.
            if (response.code() == 401) {
                //token失效，重试一次
                if (allowRetry) {
                    if (Logger.isDebug()) {
                        Logger.info("Feedback retry with refresh token.");
                    }
                    return sendFeedbackRequest(content, logUri, false, true);
                }
            }
        }
        return false;
    }

    /**
     * Builds the ext JSON with the nickname Base64-encoded, the version name in both ver and
     * appver, empty contact, title and ip, and appId 3. If any put throws JSONException, it
     * returns "".
     */
    private String buildExtJson(String logUri) {
        String json = "";
        JSONObject feedbackJson = new JSONObject();
        try {
            feedbackJson.put("userName", Base64Utils.encode(AccountHelper.getNickname()));
            feedbackJson.put("ver", SystemUtils.getVersionName(AppContext.getContext()));
            feedbackJson.put("mod", Build.MODEL);
            feedbackJson.put("appver", SystemUtils.getVersionName(AppContext.getContext()));
            feedbackJson.put("contact", "");
            feedbackJson.put("sys", Build.VERSION.RELEASE);
            feedbackJson.put("title", "");
            feedbackJson.put("logUri", logUri);
            feedbackJson.put("appId", 3);
            JSONObject extJson = new JSONObject();
            extJson.put("ip", "");
            feedbackJson.put("extParams", extJson);
            json = feedbackJson.toString();
        } catch (JSONException e) {
            Logger.error("sendFeedback feedback e=" + e);
        }

        return json;
    }

}
