/*
 * Sends user feedback together with a zipped copy of the app logs, and keeps a pending feedback
 * alive across restarts. uploadFeedback zips the logs on a long-pool task and checks network and
 * account. A second task then uploads the zip through FileUploader and, once a log URI comes back,
 * sendFeedbackRequest posts the text and device details as a form. Progress lives in one
 * FeedbackInfo, mirrored as JSON under type 19 and key "feedback" and guarded by this instance's
 * monitor; loadFeedbackInfo must run before any upload.
 */
package app.core;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.sogame.combus.TokenManager;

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

    private static final String FEEDBACK_URL = "https://im.feedback.example/about/feedback/add";
    private static final String FILE_STATUS_KEY = "im.file_st";
    /**
     * Size limit for uploads off Wi-Fi: 12 * 1024 * 1024 = 12,582,912 bytes; a zip of that size or
     * more waits for Wi-Fi.
     */
    private static final int MAX_WIFI_FREE_FILE_SIZE = 12 * 1024 * 1024;
    private static final String FEEDBACK_TYPE = "feedback";

    private static FeedbackManager INSTANCE = new FeedbackManager();
    /**
     * Null until loadFeedbackInfo assigns it; clearFeedbackInfo and the retry check dereference it
     * without a null check.
     */
    private FeedbackInfo info;

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    private FeedbackManager() {
    }

    /**
     * Resumes a pending feedback when conditions were checked within the last 86,400,000 ms (one
     * day), or when an upload has failed and the feedback began less than a day ago; otherwise
     * wipes the record. A record checked two hours ago resumes, while a fresh record with all
     * times 0 is far past a day and is cleared.
     */
    public void loadFeedbackInfo() {

        if (Logger.isEnabled()) {
            Logger.log("init feedback info.");
        }

        String value = KeyValueQueries.getValueByKey(19, FEEDBACK_TYPE);
        // A null parse result is replaced by an empty record, so info is non-null once this method
        // returns.
        info = GsonHelper.fromJson(value, FeedbackInfo.class);
        if (info == null) {
            info = new FeedbackInfo();
        }
        if (System.currentTimeMillis() - info.getCheckEnvTimestamp() < 86400000L
                || (info.getTriedNum() > 0 && System.currentTimeMillis() - info.getFeedbackTime() < 86400000L)) {

            if (Logger.isEnabled()) {
                Logger.log("Has feedback to do.");
            }
            // Resetting the counters keeps the two-tries rule in uploadFeedback from abandoning
            // the resumed attempt at once; the reset is stored before the upload starts.
            info.setLastFailedTimestamp(0);
            info.setTriedNum(0);
            KeyValueQueries.putValue(19, FEEDBACK_TYPE, GsonHelper.toJson(info));
            // Resumes with checks on and cleanupOnly set: there is no callback, and a failed check
            // only ages out the record.
            uploadFeedback(info.getFeedbackContent(), null, true, true);
        } else {
            if (Logger.isEnabled()) {
                Logger.log("Has't feedback to do. reset feedback info.");
            }
            clearFeedbackInfo(null);
        }
    }

    /**
     * Runs off the caller's thread and reports through callback, which may be null, from pool
     * threads. checkConditions enables the network checks; cleanupOnly marks a resumed attempt,
     * which skips the plain-text post when abandoning. Each failed upload re-enters this method,
     * so every attempt builds a fresh zip.
     */
    public void uploadFeedback(final String content, final Callback2 callback, final boolean checkConditions, final boolean cleanupOnly) {
        ThreadPoolManager.executeLong(new Runnable() {
            @Override
            public void run() {
                if (Logger.isEnabled()) {
                    Logger.log("Feedback start.");
                }

                final String localLogPath = AppUtils.buildLogZip(AppUtils.getLogDir(),
                        AppUtils.getLogName("SoGame"));

                // Same as checkConditions && !isUploadAllowed(localLogPath); with checks off the
                // network is not consulted.
                if (checkConditions ? !isUploadAllowed(localLogPath) : false) {
                    if (Logger.isEnabled()) {
                        Logger.log("Feedback failed: The environment is not match.");
                    }
                    if (callback != null) {
                        callback.onFailure(0, new IOException("Feedback failed."));
                    }
                    // Keeps the zip and text for a later retry, or with cleanupOnly only drops a
                    // record older than a day.
                    saveUnuploadedFeedback(localLogPath, content, cleanupOnly);
                    return;
                }
                // A user id of 0 fails at once, and nothing is written to the record on this path.
                if (AccountManager2.getInstance().getUserId() == 0) {
                    if (Logger.isEnabled()) {
                        Logger.log("Feedback failed: uid is 0.");
                    }
                    if (callback != null) {
                        callback.onFailure(0, new IOException("Feedback failed."));
                    }
                    return;
                }

                // The counters are read under the instance lock because onError updates them
                // inside the same lock.
                ThreadPoolManager.executeLong(new Runnable() {
                    @Override
                    public void run() {
                        int triedNum;
                        long lastFailedTimestamp;
                        synchronized (FeedbackManager.this) {
                            triedNum = info.getTriedNum();
                            lastFailedTimestamp = info.getLastFailedTimestamp();
                        }

                        if (triedNum >= 2 && (System.currentTimeMillis() - lastFailedTimestamp < 300000L)) {
                            // Give up after two attempts when the last one failed less than five minutes ago
                            if (Logger.isEnabled()) {
                                Logger.log("Tried 2 times, Abandon.");
                            }
                            // Abandoning still posts the text with storage details and an empty
                            // log URI, unless this is a resumed attempt; the local zip is deleted
                            // in both cases.
                            if (!cleanupOnly) {
                                notifyCallback(buildFeedbackText(content, localLogPath), "", callback);
                            }
                            if (!TextUtils.isEmpty(localLogPath)) {
                                File fileToDelete = new File(localLogPath);
                                fileToDelete.delete();
                            }
                            return;
                        }
                        FileUploader.upload(localLogPath, ".zip", "application/zip", "0",
                                new FileUploader.UploadListener() {
                                    @Override
                                    public void onProgress(long totalSize, long currentSize) {
                                    }

                                    @Override
                                    public void onError(int errorCode, IOException e) {
                                        if (Logger.isEnabled()) {
                                            Logger.log("Feedback upload log failed");
                                        }
                                        // Only the first failure stamps feedbackTime, so the
                                        // one-day windows measure from when this feedback began.
                                        // Trace: the first failure sets triedNum to 1 and retries;
                                        // the second sets it to 2 with lastFailedTimestamp at now,
                                        // so the third pass abandons.
                                        synchronized (FeedbackManager.this) {
                                            if (0 == info.getFeedbackTime()) {
                                                info.setFeedbackTime(System.currentTimeMillis());
                                            }
                                            info.setTriedNum(info.getTriedNum() + 1);
                                            info.setLastFailedTimestamp(System.currentTimeMillis());
                                            info.setFeedbackContent(content);
                                            KeyValueQueries.putValue(19, FEEDBACK_TYPE, GsonHelper.toJson(info));
                                        }
                                        // Retries with the same arguments; the loop ends at the
                                        // abandon check or on success.
                                        uploadFeedback(content, callback, checkConditions, cleanupOnly);
                                    }

                                    @Override
                                    public void onSuccess(String logUri) {
                                        if (Logger.isEnabled()) {
                                            Logger.log("Feedback upload log success url=" + logUri);
                                        }
                                        notifyCallback(content, logUri, callback);
                                        // Deletes this attempt's zip and any earlier saved log,
                                        // then resets and stores the record.
                                        clearFeedbackInfo(localLogPath);
                                    }
                                });
                    }
                });
            }
        });
    }

    @NonNull
    private String buildFeedbackText(String content, String localLogPath) {
        String usableSpace = AppUtils.formatBytesShort(StorageUtils.getAvailableStorageSize());
        String totalSpace = AppUtils.formatBytesShort(StorageUtils.getTotalStorageSize());
        if (Logger.isEnabled()) {
            Logger.log("usableSpace=" + usableSpace + "; totalSpace=" + totalSpace + "; localLogPath=" + localLogPath);
        }
        StringBuilder sb = new StringBuilder(content);
        if (info != null) {
            sb.append("; time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(info.getFeedbackTime())));
        }
        sb.append("; usableSpace=" + usableSpace + ", totalSpace=" + totalSpace + ", localLogPath=" + localLogPath);
        if (localLogPath != null) {
            File zipFile = new File(localLogPath);
            if (zipFile.exists()) {
                sb.append("; zip.length=" + AppUtils.formatBytesShort(zipFile.length()));
            }
        }
        return sb.toString();
    }

    /**
     * Deletes the given zip and the log saved in the record, zeroes every field and writes the
     * empty record back; info must already be loaded.
     */
    private synchronized void clearFeedbackInfo(String localLogPath) {
        if (!TextUtils.isEmpty(localLogPath)) {
            File fileToDelete = new File(localLogPath);
            fileToDelete.delete();
        }

        String logPath = info.getLogPath();
        if (!TextUtils.isEmpty(logPath)) {
            File fileToDelete = new File(logPath);
            fileToDelete.delete();
        }
        info.setCheckEnvTimestamp(0);
        info.setFeedbackTime(0);
        info.setLogPath("");
        info.setLastFailedTimestamp(0);
        info.setTriedNum(0);
        info.setFeedbackContent("");
        KeyValueQueries.putValue(19, FEEDBACK_TYPE, GsonHelper.toJson(info));
    }

    /**
     * Posts the form synchronously on the current thread and maps the boolean outcome to the
     * callback, using error code 0 on failure.
     */
    private void notifyCallback(String content, String logUri, Callback2 callback) {
        boolean wasSuccess = sendFeedbackRequest(content, logUri, true, false);
        if (wasSuccess) {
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
     * A 15 MB zip on mobile data returns false and waits, the same zip on Wi-Fi returns true, and
     * with no network at all the result is false.
     */
    private boolean isUploadAllowed(String localLogPath) {
        if (!NetworkUtils.isNetworkAvailable(KwaiLinkGlobal.getContext())) {
            if (Logger.isEnabled()) {
                Logger.log("Receive upload log message, but the network is not available. Will upload when the network available.");
            }
            return false;
        }

        // File.length returns 0 for a missing file, so a missing zip never reaches the size limit.
        File file = new File(localLogPath);
        // Off Wi-Fi, logs of 12 MB or more are not uploaded
        if (!NetworkUtils.isWifiConnected(KwaiLinkGlobal.getContext()) && file.length() >= MAX_WIFI_FREE_FILE_SIZE) {
            if (Logger.isEnabled()) {
                Logger.log("Receive upload log message, but the network is not WIFI and file size > 8M. Will upload when the network available.");
            }
            return false;
        }

        return true;
    }

    /**
     * With no prior record it renames the zip and stores its path, the text and both timestamps.
     * With a record older than a day it swaps in the new zip but keeps the text and start time.
     * Within a day it only refreshes the check time and deletes the new zip, keeping the older
     * log.
     */
    private synchronized void saveUnuploadedFeedback(String newLogFile, String content, boolean cleanupOnly) {
        if (cleanupOnly) {
            // A resumed attempt never saves a new record; it only clears one whose feedback began
            // more than a day ago.
            if (info != null && System.currentTimeMillis() - info.getFeedbackTime() > 86400000L) {
                clearFeedbackInfo(info.getLogPath());
            }
            return;
        }

        if (Logger.isEnabled()) {
            Logger.log("Save unupload feedback info.");
        }
        long lastTimestamp = info.getCheckEnvTimestamp();
        if (lastTimestamp == 0) {
            if (Logger.isEnabled()) {
                Logger.log("Has not feedback info before.");
            }
            if (!TextUtils.isEmpty(newLogFile)) {
                String newPath = renameLogFile(newLogFile);
                info.setCheckEnvTimestamp(System.currentTimeMillis());
                info.setFeedbackTime(System.currentTimeMillis());
                info.setLogPath(newPath);
                info.setFeedbackContent(content);
                KeyValueQueries.save(new KvtItem(FEEDBACK_TYPE, GsonHelper.toJson(info), 19));
            }
        } else {
            if (Logger.isEnabled()) {
                Logger.log("Has feedback info before.");
            }
            if (System.currentTimeMillis() - lastTimestamp >= 86400000L) {
                if (Logger.isEnabled()) {
                    Logger.log("More than one day till last push.");
                }
                String oldPath = info.getLogPath();
                if (!TextUtils.isEmpty(oldPath)) {
                    File oldFile = new File(oldPath);
                    oldFile.delete();
                }
                String newPath = TextUtils.isEmpty(newLogFile) ? "" : renameLogFile(newLogFile);
                info.setCheckEnvTimestamp(System.currentTimeMillis());
                info.setLogPath(newPath);
                KeyValueQueries.putValue(19, FEEDBACK_TYPE, GsonHelper.toJson(info));
            } else {
                if (Logger.isEnabled()) {
                    Logger.log("Less than one day till last push. Adandon");
                }
                info.setCheckEnvTimestamp(System.currentTimeMillis());
                KeyValueQueries.putValue(19, FEEDBACK_TYPE, GsonHelper.toJson(info));
                if (!TextUtils.isEmpty(newLogFile)) {
                    File newFile = new File(newLogFile);
                    newFile.delete();
                }
            }
        }
    }

    /**
     * Turns /dir/a.zip into /dir/log_<current millis>.zip and returns that path even if the file
     * is missing or renameTo fails. The path needs a File.separator, or lastIndexOf gives -1 and
     * substring throws.
     */
    private String renameLogFile(String newLogFile) {
        String newPath = newLogFile.substring(0, newLogFile.lastIndexOf(File.separator)) + File.separator + "log_" + System.currentTimeMillis() + ".zip";
        if (Logger.isEnabled()) {
            Logger.log("new zip file path: " + newPath);
        }
        File newFile = new File(newLogFile);
        if (newFile.exists()) {
            newFile.renameTo(new File(newPath));
        }
        return newPath;
    }

    /**
     * Posts content and the ext JSON as a form with the user id and a file token as headers. The
     * body is closed at once because only the status is read. A 401 while canRetry is true
     * triggers one more call with a refreshed token and canRetry false, so at most two requests go
     * out; a null response or any other failure returns false.
     */
    public boolean sendFeedbackRequest(String content, String logUri, boolean canRetry, boolean refreshToken) {
        int traceId = Logger.startTiming("sendFeedback remote cost");
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("content", content));
        params.add(new Pair<>("ext", buildExtJson(logUri)));

        List<Pair<String, String>> header = new ArrayList<>();
        header.add(new Pair<>("userId", String.valueOf(AccountManager2.getInstance().getUserId())));
        header.add(new Pair<>(FILE_STATUS_KEY, TokenManager.getInstance().getFileTokenSync(refreshToken)));

        Response response = HttpUtil.postForm(FEEDBACK_URL, params, header);
        Logger.endTiming(traceId);
        if (response != null && response.body() != null) {
            response.body().close();
        }
        if (response == null || !response.isSuccessful()) {
            if (response == null) {
                if (Logger.isEnabled()) {
                    Logger.log("Feedback fail. The response is null.");
                }
            } else {
                if (Logger.isEnabled()) {
                    Logger.log("Feedback fail. response.code = " + response.code());
                }
                if (response.code() == 401 && canRetry) {
                    if (Logger.isEnabled()) {
                        Logger.log("Feedback retry with refresh token.");
                    }
                    return sendFeedbackRequest(content, logUri, false, true);
                }
            }

            return false;
        }
        if (Logger.isEnabled()) {
            Logger.log("Feedback success.");
        }
        return true;
    }

    /**
     * Both ver and appver hold the version name; on JSONException it logs and returns an empty
     * string, which is then sent as ext.
     */
    private String buildExtJson(String logUri) {
        JSONObject parms = new JSONObject();
        try {
            parms.put("userName", StringUtils.nullToEmpty(AccountHelper.getSignature()));
            parms.put("ver", SystemUtils.getVersionName(AppContext.getContext()));
            parms.put("mod", Build.MODEL);
            parms.put("appver", SystemUtils.getVersionName(AppContext.getContext()));
            parms.put("contact", "");
            parms.put("sys", Build.VERSION.RELEASE);
            parms.put("title", "");
            parms.put("logUri", logUri);
            parms.put("appId", 3);
            JSONObject extParams = new JSONObject();
            extParams.put("ip", "");
            parms.put("extParams", extParams);

            return parms.toString();
        } catch (JSONException e) {
            Logger.logError("sendFeedback feedback e=" + e);
            return "";
        }
    }

    /**
     * onSuccess gets the uploaded log URI, or an empty string when the upload was abandoned but
     * the text post succeeded; every onFailure call in this class passes code 0.
     */
    public interface Callback2 {

        void onSuccess(String url);

        void onFailure(int errorCode, IOException e);
    }
}
