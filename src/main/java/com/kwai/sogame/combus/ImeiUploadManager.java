/*
 * Uploads an MD5 digest of the device IMEI to an activation endpoint and records success in
 * preferences, so later calls stop. reportImeiAsync can be called from any thread: it returns at
 * once if the uploaded flag is set, and otherwise queues reportImei on the long-task pool only
 * when no user is logged in. reportImei builds a JSON POST carrying os, channel and device-id
 * headers and runs it synchronously. It reports the outcome as a statistics event and returns the
 * parsed result, or null on any failure.
 */
package com.kwai.sogame.combus;

import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.net.HttpClientHolder;
import com.kwai.sogame.combus.net.ResultInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ImeiUploadManager {

    @AnyThread
    public static void reportImeiAsync() {
        Logger.debug(TAG, "reportImeiAsync");
        // The pref_key_imei_uploaded flag records a past success; once it is set, no further
        // upload is attempted.
        if (PrefUtils.getBoolean(AppContext.getContext(), "pref_key_imei_uploaded", false)) {
            return;
        }
        // The upload is queued only while no user is logged in; for a logged-in user this method
        // does nothing.
        if (!LoginManager.getInstance().isLoggedIn()) {
            ThreadPools.executeLong(ImeiUploadManager::reportImei);
        }
    }

    @WorkerThread
    public static ResultInfo reportImei() {
        // The IMEI is hashed before anything else; only the hex digest is logged, sent and
        // reported.
        String imei = Md5Utils.md5Hex(PhoneNumberHelper.getImei(AppContext.getContext()));
        Logger.debug(TAG, "reportImei imei=" + imei);
        // Checked again here because reportImei is public and can run without going through
        // reportImeiAsync.
        if (!TextUtils.isEmpty(imei) && !PrefUtils.getBoolean(AppContext.getContext(), "pref_key_imei_uploaded", false)) {

            String url = "";

            if (DebugServerEnvironment.isInternalEnvironment()) {
                url = "http://open.test.sample-host.example/app/ad/active?app_id=APP_ID_PLACEHOLDER";
            } else {
                url = "https://open.sample-host.example/app/ad/active?app_id=APP_ID_PLACEHOLDER";
            }

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // The body is built by concatenation as {"imei":"<digest>"}; an MD5 hex digest holds
            // only hex characters, so nothing needs escaping.
            RequestBody requestBody = RequestBody.create(JSON, "{\"imei\":\"" + imei + "\"}");

            //创建http请求
            Request.Builder builder = new Request.Builder()
                    .addHeader("os", "android")
                    .addHeader("distribution-channels", AppBizInfo.getChannel())
                    .addHeader("device-id", DeviceIdUtil.getSoftDid())
                    .url(url)
                    .post(requestBody);

            okhttp3.Call call = HttpClientHolder.getInstance().getClient().newCall(builder.build());

            Map<String, String> params = new HashMap<>();

            try {

                // execute blocks until the response arrives, which is why this method is marked
                // for a worker thread.
                okhttp3.Response response = call.execute();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String responseBody = response.body().string();
                    Logger.debug(TAG, "reportImei responseBody=" + responseBody);
                    BaseResponse baseResponse = new BaseResponse(responseBody);

                    params.put("suc", baseResponse.isSuccess() ? "1" : "0");
                    params.put("imei", imei);
                    StatisticsReporter.report("ACTION_REPORT_IMEI", params);

                    // The flag is set only when the server's own result reports success, so an
                    // HTTP 200 with a failed result leaves the upload to be retried later, while
                    // that result is still returned.
                    if (baseResponse.isSuccess()) {
                        PrefUtils.putBoolean(AppContext.getContext(), "pref_key_imei_uploaded", true);
                    }
                    return baseResponse.result;
                }
                // The body is closed on a non-successful response to release the connection.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            } catch (Throwable cause) {
                Logger.error(TAG, "reportImei e=" + cause.getMessage());
            }
            // Reached on an unsuccessful or bodiless response or on any Throwable, each reported
            // as suc=0 and returning null.
            params.put("suc", "0");
            params.put("imei", imei);
            StatisticsReporter.report("ACTION_REPORT_IMEI", params);

            return null;
        } else {
            Logger.info(TAG, "reportImei return");
            return null;
        }
    }

    private static final String TAG = "ImeiUploadManager";
}
