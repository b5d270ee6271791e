/*
 * Records per-request link measurements for a logged-in user and ships them as JSON in HTTP POSTs.
 * Each public call runs on the caller's thread only long enough to check that userId is positive,
 * then posts a task to one serialized handler thread. That task builds a record from the stored
 * identity fields and either posts it alone or inserts it into the local table through
 * LinkMonitorBiz. Interval uploads send the newest stored rows in one batch once enough time has
 * passed since the last accepted upload, and then clear the table. Events are kept only after init
 * sets a positive userId, and logoff stops collection by zeroing it.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.chat.components.clogic.async.AsyncSerializedTaskHandlerThread;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LinkMonitor implements IMonitor {
    private static final String TAG = "LinkMonitor";

    /**
     * The tasks this class posts run here one after another, so their network calls and table
     * writes never overlap each other.
     */
    private AsyncSerializedTaskHandlerThread handlerThread = new AsyncSerializedTaskHandlerThread("link.monitor", false);

    /** Where the reports go: the setting "kwailink.monitor.url", by default this machine. */
    private static final String ACTION_URL = System.getProperty("kwailink.monitor.url",
            "http://127.0.0.1:6443/report/monitor");

    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves every post, and each call runs synchronously on the handler thread.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    private long userId;
    private String appVersion;
    private String systemVersion;
    private String linkVersion;
    private String deviceId;
    private String channel;
    private int appId;
    private String phoneModel;
    private String monitorUrl;

    /**
     * SDK level, link version and model are read once here and reused for every record and upload.
     */
    public LinkMonitor() {

        systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        linkVersion = String.valueOf(KwaiLinkGlobal.getLinkVersion());

        phoneModel = Build.MODEL;
    }

    @Override
    public void init(int appId, String channel, String deviceId, long userId, String appVersion, String url) {

        this.appId = appId;
        this.channel = channel;
        this.deviceId = deviceId;
        this.userId = userId;
        this.appVersion = appVersion;
        this.monitorUrl = url;
    }

    @Override
    public void logoff() {
        // With userId at 0, every userId > 0 gate below drops new events without storing them;
        // rows already stored stay until the next upload or deleteAllData.
        userId = 0;
    }

    /**
     * In milliseconds, compared against elapsedRealtime differences in monitorAtInterval.
     */
    private final static int DEFAULT_UPLOAD_INTERVAL = 5 * 60 * 1000;     // 5 分钟

    @Override
    public void onMonitor(final String clientIp, final String serverIp, final int serverPort, final String command,
            final int errorCode, final int cost, final long seqId, final int apnType, final String apnName) {
        // Default path: always store the record, and upload at most once per interval.
        onMonitorAtInterval(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName,
                DEFAULT_UPLOAD_INTERVAL);
    }

    @Override
    public void onPacketData(PacketData packetData, int type, boolean sendResult) {

    }

    @Override
    public void reportSessionOpen(int appId) {

    }

    @Override
    public void deleteAllData() {
        // Posted to the same thread, so it runs after any inserts already queued.
        handlerThread.post(new AsyncSerializedTask() {
            @Override
            public void run() {
                LinkMonitorBiz.deleteAllMonitorData();
            }
        });
    }

    @Override
    public void onMonitorImmediately(final String clientIp, final String serverIp, final int serverPort, final String command,
            final int errorCode, final int cost, final long seqId, final int apnType, final String apnName) {
        // The gate reads userId on the caller's thread, while the record reads it again when the
        // task runs, so the stored uid is whatever userId holds at that moment.
        if(userId > 0) {
            handlerThread.post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    final LinkMonitorDataObj obj = getLinkMonitorDataObj(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName);
                    monitorImmediately(obj);
                }
            });
        }
    }

    private void uploadAllImmediately() {
        if(userId > 0) {
            handlerThread.post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    postAllImmediately();
                }
            });
        }
    }

    private void onMonitorAtInterval(final String clientIp, final String serverIp, final int serverPort, final String command,
            final int errorCode, final int cost, final long seqId, final int apnType, final String apnName, final int interval) {
        // Same gate as onMonitorImmediately: events before init or after logoff are lost.
        if(userId > 0) {
            handlerThread.post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    final LinkMonitorDataObj obj = getLinkMonitorDataObj(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName);
                    monitorAtInterval(obj, interval);
                }
            });
        }
    }

    /**
     * clientTimestamp is wall-clock time taken when the task builds the record, not when onMonitor
     * was called.
     */
    final LinkMonitorDataObj getLinkMonitorDataObj(String clientIp, String serverIp, int serverPort, String command,
            int errorCode, int cost, long seqId, int apnType, String apnName) {
        final LinkMonitorDataObj obj = new LinkMonitorDataObj();
        obj.setUserId(userId);
        obj.setAppVersion(appVersion);
        obj.setSysVersion(systemVersion);
        obj.setLinkVersion(linkVersion);
        obj.setClientIp(clientIp);
        obj.setServerIp(serverIp);
        obj.setServerPort(serverPort);
        obj.setCommand(command);
        obj.setErrorCode(errorCode);
        obj.setCost(cost);
        obj.setSeqId(seqId);
        obj.setApnType(apnType);
        obj.setApnName(apnName);
        obj.setTimeStamp(System.currentTimeMillis());
        return obj;
    }

    /**
     * elapsedRealtime of the last upload the server accepted; it starts at 0, so the first check
     * measures from boot.
     */
    private long lastUploadInMillis;

    /**
     * Device-level fields go once in the envelope, and each record becomes one entry of the
     * monitorInfos array.
     */
    private String getUploadJsonString(List<LinkMonitorDataObj> list) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imei", deviceId);
        jsonObject.put("appId", appId);
        jsonObject.put("clientType", 2);
        jsonObject.put("channel", channel);
        jsonObject.put("phoneModel", phoneModel);
        JSONArray jsonArray = new JSONArray();
        // A null list, as getMonitorData returns on failure, still produces a post with an empty
        // monitorInfos array.
        if (list != null) {
            for(LinkMonitorDataObj obj : list) {
                JSONObject monitorInfo = new JSONObject();
                monitorInfo.put("appVersion", obj.getAppVersion());
                monitorInfo.put("systemVersion", obj.getSysVersion());
                monitorInfo.put("uid", obj.getUserId());
                monitorInfo.put("kwaiLinkVersion", obj.getLinkVersion());
                monitorInfo.put("clientIp", obj.getClientIp());
                monitorInfo.put("serverIp", obj.getServerIp());
                monitorInfo.put("serverPort", obj.getServerPort());
                monitorInfo.put("cmd", obj.getCommand());
                monitorInfo.put("errorCode", obj.getErrorCode());
                monitorInfo.put("cost", obj.getCost());
                monitorInfo.put("seqId", obj.getSeqId());
                monitorInfo.put("apnType", obj.getApnType());
                monitorInfo.put("apnName", obj.getApnName());
                monitorInfo.put("clientTimestamp", obj.getTimeStamp());
                jsonArray.put(monitorInfo);
            }
        }
        jsonObject.put("monitorInfos", jsonArray);
        return jsonObject.toString();
    }

    final void monitorImmediately(LinkMonitorDataObj obj) {
        // The row is stored only when the single-record post fails, so it goes with the next
        // batch upload; a posted record, or one that cannot be written as JSON, is not stored.
        List<LinkMonitorDataObj> list = new ArrayList<>(1);
        list.add(obj);
        try {
            if (!post(getUploadJsonString(list))) {
                LinkMonitorBiz.insert(obj);
            }
        } catch (JSONException e) {
            KwaiLinkLog.w(TAG, e.toString());
        } catch(Throwable e) {
            KwaiLinkLog.w(TAG, e.toString());
            LinkMonitorBiz.insert(obj);
        }
    }

    final void monitorAtInterval(LinkMonitorDataObj obj, int interval) {
        // Insert comes first, so the record is kept even when it is not yet time to upload.
        LinkMonitorBiz.insert(obj);
        final long nowInMillis = SystemClock.elapsedRealtime();
        // With interval 300000, a last success at 1,000,000 and now 1,200,000, the gap of 200,000
        // is too small, so the method returns; at 1,300,000 or later it uploads. A failed upload
        // leaves lastUploadInMillis unchanged, so every later event retries.
        if(nowInMillis - lastUploadInMillis < interval) {
            return;
        }
        postAllImmediately();
    }

    final void postAllImmediately() {
        // Reads at most 500 rows, newest first by _id.
        List<LinkMonitorDataObj> list = LinkMonitorBiz.getMonitorData(LinkMonitorBiz.MAX_GET_MONITOR_DATA_SIZE);
        try {
            if(post(getUploadJsonString(list))) {
                // Only an upload the server accepts restarts the interval.
                lastUploadInMillis = SystemClock.elapsedRealtime();
            }
            // 上传成功也好，失败也好，都清除表里的数据
            if(list != null && !list.isEmpty()) {
                // This clears the whole table, including any rows beyond the 500 that were read.
                LinkMonitorBiz.deleteAllMonitorData();
            }
        } catch (JSONException e) {
            KwaiLinkLog.w(TAG, e.toString());
            // Rows that cannot be encoded as JSON are dropped as well.
            if(list != null && !list.isEmpty()) {
                LinkMonitorBiz.deleteAllMonitorData();
            }
        } catch(Throwable e) {
            // Any other failure leaves the table as it is for the next attempt.
            KwaiLinkLog.w(TAG, e.toString());
        }
    }

    private String getMonitorUrl(){
        // A url given to init takes precedence over ACTION_URL.
        return !TextUtils.isEmpty(monitorUrl) ? monitorUrl : ACTION_URL;
    }

    /**
     * Returns true only for an HTTP 2xx reply whose JSON body has an integer "code" equal to 1.
     * Every other outcome returns false, exceptions included; for example, 200 with {"code":0}
     * gives false.
     */
    private boolean post(String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(getMonitorUrl()).post(body).build();
        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                // string() reads the body fully and closes it.
                String result = response.body().string();
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = jsonObject.getInt("code");
                if(errorCode == 1) {
                    KwaiLinkLog.v(TAG, "monitor ok");
                    return true;
                }
            } else {
                // A non-2xx body is closed here so its connection is released.
                response.body().close();
            }
        }catch (IOException e) {
            KwaiLinkLog.w(TAG, e.toString());
        }catch (JSONException e) {
            KwaiLinkLog.w(TAG, e.toString());
        } catch (OutOfMemoryError e) {
            // Asks for a collection and falls through to return false without logging.
            Runtime.getRuntime().gc();
        } catch(Throwable e) {
            KwaiLinkLog.w(TAG, e.toString());
        }
        return false;
    }
}
