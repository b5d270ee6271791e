/*
 * Zips the app's logs, uploads the zip and then posts a text feedback record that carries the
 * upload result. When the device cannot upload now, it saves pending state so that a later init()
 * can retry. A single instance holds one FeedbackParams. It is loaded from the key-value store and
 * written back as JSON under the "feedback" key after each change. feedback() runs on a background
 * task in this order: zip the logs, check network conditions, upload through FileUploader, then
 * have sendFeedback() post the content. Upload failures raise the retry count and call feedback()
 * again. init() must run first, because the upload path reads mParams without a null check.
 */
package com.kwai.sogame.combus.report.logreport;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SDcardUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.sogame.combus.SogameTokenManager;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.debug.AppLog;
import com.kwai.sogame.combus.http.KCHttpAdapter;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 反馈 就是 把 zip日志，和一句描述性文字
 *
 */
public class FeedbackManager {
    /**
     * Key of the stored JSON record; every read and write in this class pairs it with the same
     * numeric type 19.
     */
    private static final String KVT_KEY_FEEDBACK = "feedback";

    /**
     * Header name under which sendFeedback() passes the file token.
     */
    private static final String SID = "im.file_st";
    private static final String URL_FEEDBACK = "https://im.feedback.example/about/feedback/add";

    /**
     * Size limit that applies only off Wi-Fi: 12 * 1024 * 1024 = 12,582,912 bytes, and
     * checkUploadEnv() holds back a zip at or above it.
     */
    private static final int MAX_LOG_SIZE = 1024 * 1024 * 12; //12M

    /**
     * Eagerly created single instance; the constructor is private.
     */
    private static FeedbackManager sInstance = new FeedbackManager();

    /**
     * Shared saved state, null until init() runs, and changed from background tasks and upload
     * callbacks.
     */
    FeedbackParams mParams;

    public static FeedbackManager getInstance() {
        return sInstance;
    }

    private FeedbackManager() {
    }

    public void init() {
        if (MyLog.enableDebugLog()) {
            MyLog.d("init feedback info.");
        }
        // If fromJson yields null, a fresh record with zero timestamps and counts is used instead.
        mParams = MyGson.fromJson(KvtBiz.getValue(19, KVT_KEY_FEEDBACK), FeedbackParams.class);
        if (mParams == null) {
            mParams = new FeedbackParams();
        }
        // Saved work counts as stale when the last environment check is at least a day old
        // (86,400,000 ms) and either nothing was tried or the first feedback is over a day old. A
        // fresh all-zero record lands here because its timestamps are 0.
        if (System.currentTimeMillis() - mParams.getCheckEnvTimestamp() >= 24 * 60 * 60 * 1000 &&
                (mParams.getTriedNum() <= 0 || System.currentTimeMillis() - mParams.getFeedbackTime() >= 24 * 60 * 60 * 1000)) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Has't feedback to do. reset feedback info.");
            }
            resetAllFeedback(null);
        } else {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Has feedback to do.");
            }
            // Clears the retry window so the throttle in feedback() does not block this restart,
            // and saves that before starting.
            mParams.setLastFailedTimestamp(0);
            mParams.setTriedNum(0);
            KvtBiz.updateValue(19, KVT_KEY_FEEDBACK, MyGson.toJson(mParams));
            // Resumes with the saved text and with loadZipFromLast set, so a failed environment
            // check does not save new pending state.
            feedback(mParams.getFeedbackContent(), null, true, true);
        }
    }

    /**
     * 此方法会上传反馈日志。
     * <p>
     *
     * @param content         description 信息
     * @param listener        结果监听器
     * @param checkUplod      是否检测上传条件。（网络、文件大小）
     */
    public void feedback(String content, FeedbackListener listener, boolean checkUplod, boolean loadZipFromLast) {
        // Everything below runs off the caller's thread, so the listener can be called from a
        // background thread.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Feedback start.");
            }
            //压缩日志并获取文件路径
            String localZipPath = BizUtils.zipLogs(AppLog.getLogSdcardDir(), BizUtils.getAppSdcardDir("SoGame"));

            // When checkUplod is false, the network and size checks are skipped and upload is
            // always attempted.
            boolean upload = checkUplod ? checkUploadEnv(localZipPath) : true;
            if (upload) {
                long uid = MyAccountManager.getInstance().getUserId();
                // A zero user id stops before any upload and reports failure to the listener.
                if (uid != 0) {
                    AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                        int triedNum = mParams.getTriedNum();
                        long lastFailedTime = mParams.getLastFailedTimestamp();
                        // Throttle: after two or more failures, give up if the last failure is
                        // under five minutes old (300,000 ms). For example, triedNum 2 with a
                        // failure 60 s ago gives up, while the same count six minutes later
                        // uploads again.
                        if (triedNum >= 2 && (System.currentTimeMillis() - lastFailedTime) < 5 * 60 * 1000) {
                            if (MyLog.enableDebugLog()) {
                                MyLog.d("Tried 2 times, Abandon.");
                            }
                            // On a send the user started, it still posts the text with device
                            // details added and an empty log URL, so the report arrives without
                            // the zip.
                            if (!loadZipFromLast) {
                                sendFeedback(generalContent(content, localZipPath), "", listener);
                            }
                            // The fresh zip is removed on this path; saved state is left as it is.
                            if (!TextUtils.isEmpty(localZipPath)) {
                                File zip = new File(localZipPath);
                                zip.delete();
                            }
                            return;
                        }
                        FileUploader.FileTransferListener fileTransferListener = new FileUploader.FileTransferListener() {
                            @Override
                            public void onProgress(long l, long l2) {
                            }

                            @Override
                            public void onSuccess(String result) {
                                if (MyLog.enableDebugLog()) {
                                    MyLog.d("Feedback upload log success url=" + result);
                                }
                                // Posts the caller's raw content with the upload result as logUri
                                // in ext. It then removes both the fresh zip and any saved one and
                                // zeroes the stored state.
                                sendFeedback(content, result, listener);

                                resetAllFeedback(localZipPath);
                            }

                            @Override
                            public void onFailure(int i, IOException e) {
                                if (MyLog.enableDebugLog()) {
                                    MyLog.d("Feedback upload log failed");
                                }
                                // Only the first failure time is recorded, so init()'s one-day
                                // window counts from the first failure.
                                if (0 == mParams.getFeedbackTime()) {
                                    mParams.setFeedbackTime(System.currentTimeMillis());
                                }
                                mParams.setTriedNum(mParams.getTriedNum() + 1);
                                mParams.setLastFailedTimestamp(System.currentTimeMillis());
                                mParams.setFeedbackContent(content);
                                KvtBiz.updateValue(19, KVT_KEY_FEEDBACK, MyGson.toJson(mParams));
                                // Retries by restarting the whole flow, which zips the logs again.
                                // Once two failures fall within five minutes, the throttle above
                                // ends the loop.
                                feedback(content, listener, checkUplod, loadZipFromLast);
                            }
                        };
                        FileUploader.upload(localZipPath, ".zip", "application/zip", "0", fileTransferListener);
                    });
                } else {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d("Feedback failed: uid is 0.");
                    }
                    if (listener != null) {
                        listener.onFailure(0, new IOException("Feedback failed."));
                    }
                }
            } else {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("Feedback failed: The environment is not match.");
                }
                if (listener != null) {
                    listener.onFailure(0, new IOException("Feedback failed."));
                }
                // Keeps the zip and text for a later retry; for a resumed send, it may instead
                // drop stale saved state.
                saveUploadPending(localZipPath, content, loadZipFromLast);
            }
        });
    }

    @NonNull
    final String generalContent(String content, String localZipPath) {
        String usableSpace = BizUtils.formatStorage(SDcardUtils.getSDCardAvailableBytes());
        String totalSpace = BizUtils.formatStorage(SDcardUtils.getSDCardTotalSize());

        if (MyLog.enableDebugLog()) {
            MyLog.d("usableSpace=" + usableSpace + "; totalSpace=" + totalSpace + "; localLogPath=" + localZipPath);
        }
        StringBuilder contentBuilder = new StringBuilder(content);
        if (mParams != null) {
            contentBuilder.append("; time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mParams.getFeedbackTime())));
        }

        contentBuilder.append("; usableSpace=" + usableSpace + ", totalSpace=" + totalSpace + ", localLogPath=" + localZipPath);

        // A null path skips the size part; string concatenation above has already written the path
        // as "null".
        if (localZipPath != null) {
            File file = new File(localZipPath);
            if (file.exists()) {
                contentBuilder.append("; zip.length=" + BizUtils.formatStorage(file.length()));
            }
        }
        return contentBuilder.toString();
    }

    /**
     * Deletes the given zip and the zip at the saved logPath, then zeroes every stored field and
     * writes the record back. A null or empty argument only skips the first delete.
     */
    final void resetAllFeedback(String zipFileRenamed) {
        if (!TextUtils.isEmpty(zipFileRenamed)) {
            File zip = new File(zipFileRenamed);
            zip.delete();
        }
        String logPath = mParams.getLogPath();
        if (!TextUtils.isEmpty(logPath)) {
            File zip = new File(logPath);
            zip.delete();
        }

        mParams.setCheckEnvTimestamp(0);
        mParams.setFeedbackTime(0);
        mParams.setLogPath("");
        mParams.setLastFailedTimestamp(0);
        mParams.setTriedNum(0);
        mParams.setFeedbackContent("");
        KvtBiz.updateValue(19, KVT_KEY_FEEDBACK, MyGson.toJson(mParams));
    }

    /**
     * Turns the boolean result into listener calls. The first attempt may retry once on 401 and
     * does not force a token refresh.
     */
    final void sendFeedback(String content, String result, FeedbackListener listener) {
        boolean feedbackSucc = sendFeedback(content, result, true, false);
        if (feedbackSucc) {
            if (listener != null) {
                listener.onSuccess(result);
            }
        } else {
            if (listener != null) {
                listener.onFailure(0, new IOException("Feedback failed."));
            }
        }
    }

    /**
     * Returns false when there is no network at all, or when off Wi-Fi with a zip of MAX_LOG_SIZE
     * or more. For example, a 13 MB zip on mobile data is held back, while a 5 MB one goes.
     */
    private boolean checkUploadEnv(String localZipPath) {
        boolean isConnected = NetworkUtils.hasNetwork(KwaiLinkGlobal.getContext());
        if (!isConnected) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Receive upload log message, but the network is not available. Will upload when the network available.");
            }
            return false;
        }
        File file = new File(localZipPath);
        if (!NetworkUtils.isWIFIConnected(KwaiLinkGlobal.getContext()) && file.length() >= MAX_LOG_SIZE) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Receive upload log message, but the network is not WIFI and file size > 8M. Will upload when the network available.");
            }
            return false;
        }
        return true;
    }

    /**
     * 保存未上传的反馈信息，等待下次上传
     */
    private void saveUploadPending(String localZipPath, String content, boolean loadZipFromLast) {
        // A resumed send saves nothing new; it only clears saved state and its zip once the first
        // feedback time is over a day old.
        if (loadZipFromLast) {
            if (mParams != null && System.currentTimeMillis() - mParams.getFeedbackTime() > 24 * 60 * 60 * 1000) {
                resetAllFeedback(mParams.getLogPath());
            }
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d("Save unupload feedback info.");
        }

        long timestamp = mParams.getCheckEnvTimestamp();
        // With no saved record, it moves the zip to a timestamped name in the same folder and
        // inserts a new record; with no zip, nothing is saved.
        if (timestamp == 0) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Has not feedback info before.");
            }
            if (!TextUtils.isEmpty(localZipPath)) {
                String newFileName = renameZip(localZipPath);

                mParams.setCheckEnvTimestamp(System.currentTimeMillis());
                mParams.setFeedbackTime(System.currentTimeMillis());
                mParams.setLogPath(newFileName);
                mParams.setFeedbackContent(content);

                KvtBiz.insertKvt(new KvtDataObj(KVT_KEY_FEEDBACK, MyGson.toJson(mParams), 19));
            }
        } else {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Has feedback info before.");
            }
            // The saved record is under a day old: it keeps the older saved zip, deletes the new
            // one and only updates the check time.
            if (System.currentTimeMillis() - timestamp < 24 * 60 * 60 * 1000) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("Less than one day till last push. Adandon");
                }
                mParams.setCheckEnvTimestamp(System.currentTimeMillis());
                KvtBiz.updateValue(19, KVT_KEY_FEEDBACK, MyGson.toJson(mParams));

                if (!TextUtils.isEmpty(localZipPath)) {
                    File file = new File(localZipPath);
                    file.delete();
                }
            } else {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("More than one day till last push.");
                }
                // The saved record is over a day old: the new zip replaces the saved one and the
                // check time is refreshed, while feedbackTime and content stay as first saved.
                String logPath = mParams.getLogPath();
                if (!TextUtils.isEmpty(logPath)) {
                    File file = new File(logPath);
                    file.delete();
                }
                String newPath = TextUtils.isEmpty(localZipPath) ? "" : renameZip(localZipPath);

                mParams.setCheckEnvTimestamp(System.currentTimeMillis());
                mParams.setLogPath(newPath);
                KvtBiz.updateValue(19, KVT_KEY_FEEDBACK, MyGson.toJson(mParams));
            }
        }
    }

    private String renameZip(String localZipPath) {
        // Keeps the folder and changes the file name to log_<current millis>.zip; the new path is
        // returned whether or not the source file existed.
        String newFileName = localZipPath.substring(0, localZipPath.lastIndexOf(File.separator)) + File.separator + "log_" + System.currentTimeMillis() + ".zip";
        if (MyLog.enableDebugLog()) {
            MyLog.d("new zip file path: " + newFileName);
        }
        File file = new File(localZipPath);
        if (file.exists()) {
            file.renameTo(new File(newFileName));
        }
        return newFileName;
    }

    /**
     * Posts the content and the ext JSON with userId and file-token headers. It returns true only
     * for a 2xx response, directly or through the 401 retry.
     */
    public boolean sendFeedback(final String content, final String result, boolean allowRetry, boolean refreshToken) {
        int PerfTag = MyLog.psv("sendFeedback remote cost");
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("content", content));
        params.add(new Pair<>("ext", getUserExtInfo(result)));
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<String, String>("userId", String.valueOf(MyAccountManager.getInstance().getUserId())));
        headers.add(new Pair<String, String>(SID, SogameTokenManager.getInstance().getFileTokenSync(refreshToken)));
        Response response = KCHttpAdapter.post(URL_FEEDBACK, params, headers);
        MyLog.pev(PerfTag);
        boolean isSuccess = false;
        if (response != null && response.isSuccessful()) {
            if (MyLog.enableDebugLog()) {
                MyLog.d("Feedback success.");
            }
            isSuccess = true;
        } else {
            if (response == null) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("Feedback fail. The response is null.");
                }
            } else {
                if (MyLog.enableDebugLog()) {
                    MyLog.d("Feedback fail. response.code = " + response.code());
                }
                // A 401 retries once with a forced token refresh; passing allowRetry false on that
                // retry stops further nesting.
                if (response.code() == 401 && allowRetry) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d("Feedback retry with refresh token.");
                    }
                    isSuccess = sendFeedback(content, result, false, true);
                }
            }
        }
        // Closes this call's body on every path, including after the nested retry, which closes
        // its own response.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return isSuccess;
    }

    /**
     * 组装反馈日志   给后台的  userName: 收集用户自己改的昵称
     */
    private String getUserExtInfo(final String logUri) {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", StringUtils.getStringNotNull(MyAccountFacade.getMeNickName()));
            jsonObject.put("ver", AndroidUtils.getCurrentVersionName(GlobalData.app()));
            jsonObject.put("mod", Build.MODEL);
            jsonObject.put("appver", AndroidUtils.getCurrentVersionName(GlobalData.app()));
            jsonObject.put("contact", "");
            jsonObject.put("sys", Build.VERSION.RELEASE);
            jsonObject.put("title", "");
            jsonObject.put("logUri", logUri);
            jsonObject.put("appId", 3);
            JSONObject extParams = new JSONObject();
            extParams.put("ip", "");
            jsonObject.put("extParams", extParams);
            result = jsonObject.toString();
        } catch (JSONException e) {
            MyLog.e("sendFeedback feedback e=" + e);
        }
        return result;
    }

    /**
     * onSuccess receives the upload result, which is empty on the abandoned path; every failure
     * path here passes code 0 with a generic IOException.
     */
    public interface FeedbackListener {
        void onSuccess(String result);

        void onFailure(int i, IOException e);
    }
}
