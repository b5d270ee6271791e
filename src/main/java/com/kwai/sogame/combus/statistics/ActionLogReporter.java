/*
 * Implements a statistics agent that turns events into action-log records and sends them to a
 * server as JSON batches over HTTP. Each onEvent call defers saveAction through the handler.
 * saveAction builds one record, and uploadActions sends it with stored rows of type 1, then sends
 * stored rows of type 0, deleting rows after each accepted batch. Device fields gathered in the
 * constructor go into every request, and the static userId goes into each new record. A failed
 * post stops the upload, and an OutOfMemoryError halves the shared batch size for later queries.
 */
package com.kwai.sogame.combus.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.net.HttpClientHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionLogReporter implements com.kwai.chat.components.statistics.StatisticsAgent {
    /**
     * Shared by every instance: the constructor overwrites it with the account's user id and
     * setUserId can change it later. saveAction reads it when the deferred work runs, not when
     * onEvent was called.
     */
    private static long userId;
    public static void setUserId(long id){
        userId = id;
    }


    private LooperHandler handler;

    private com.kwai.chat.components.statistics.StatisticsDeviceInfo deviceInfo;

    /**
     * Page size for database queries and for the full-page test that decides whether to fetch
     * more. It is static, starts at 64 and only ever shrinks, so a shrink applies to every later
     * upload.
     */
    private static int batchSize = 64;

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public ActionLogReporter() {
        handler = new ReporterHandler(this, "MyStatistics");
        deviceInfo = new com.kwai.chat.components.statistics.StatisticsDeviceInfo();
        deviceInfo.setChannel(AppBizInfo.getChannel());
        deviceInfo.setAppId(String.valueOf(3));
        deviceInfo.setTestEnvironment(DebugServerEnvironment.isInternalEnvironment());
        // The flag passed is the inverse of privacy mode, so privacy mode requests the hard device
        // id with false.
        deviceInfo.setDeviceId(DeviceIdUtil.getHardDid(!LoginManager.getInstance().isPrivacyMode()));
        deviceInfo.setAppVersion(AppUtils.getVersionName(AppContext.getContext()));
        deviceInfo.setKwaiDeviceId(DeviceIdUtil.getDid());
        deviceInfo.setSoftDid(DeviceIdUtil.getSoftDid());
        userId = AccountManager.getInstance().getUserId();
    }

    @Override
    public void onResume(Context context, int reportType) {

    }

    @Override
    public void onPause(Context context, int reportType) {

    }

    @Override
    public void onEvent(String eventId, int reportType) {
        // Integer.MIN_VALUE means no duration, so saveAction adds no "__ct__" key.
        handler.post2(() -> saveAction(eventId, null, Integer.MIN_VALUE, reportType));
    }

    @Override
    public void onPageStart(String eventId, int reportType) {

    }

    @Override
    public void onPageEnd(String eventId, int reportType) {

    }

    @Override
    public void onEvent(String eventId, HashMap<String, String> mapValue, int reportType) {
        handler.post2(() -> saveAction(eventId, mapValue, Integer.MIN_VALUE, reportType));
    }

    @Override
    public void onEvent(String eventId, Map<String, String> mapValue, int duration, int reportType) {
        // A duration is kept only when mapValue is non-empty, because saveAction builds a value
        // only from a map.
        handler.post2(() -> saveAction(eventId, mapValue, duration, reportType));
    }

    private void saveAction(String eventId, Map<String, String> mapValue, int duration, int reportType) {
        // val stays null for a null or empty map, and any duration is dropped with it. Example:
        // {"k":"v"} with duration 5 becomes {"k":"v","__ct__":5}, while duration Integer.MIN_VALUE
        // leaves {"k":"v"}.
        String val = null;
        if(mapValue != null && !mapValue.isEmpty()) {
            JSONObject obj = new JSONObject(mapValue);
            if(duration != Integer.MIN_VALUE) {
                try {
                    obj.put("__ct__", duration);
                } catch (JSONException e) {
                    Logger.debug("MyStat", e);
                }
            }
            val = obj.toString();
        }
        // The record is not written to the database here; uploadActions sends it with the first
        // batch and stores it only if that post fails.
        com.kwai.chat.components.statistics.dao.ActionLogRecord exts = new com.kwai.chat.components.statistics.dao.ActionLogRecord("");
        exts.setUid(String.valueOf(userId));
        exts.setValue(val);
        exts.setAppVersion(deviceInfo.getAppVersion());
        exts.setAction(eventId);
        exts.setReportType(reportType);
        uploadActions(exts);
    }

    /**
     * Clears and reuses the caller's builder. A rowNum of -1 or 0 gives only the type selection; a
     * positive rowNum adds buildIdSelection(rowNum), which uploadActions uses to page past the
     * last record sent.
     */
    private String buildWhereClause(StringBuilder whereClause, long rowNum, int type) {
        whereClause.setLength(0);
        whereClause.append(com.kwai.chat.components.statistics.dao.ActionLogDao.buildTypeSelection(type));
        if(rowNum > 0) {
            whereClause.append(" AND ");
            whereClause.append(com.kwai.chat.components.statistics.dao.ActionLogDao.buildIdSelection(rowNum));
        }
        return whereClause.toString();
    }

    private void uploadActions(com.kwai.chat.components.statistics.dao.ActionLogRecord extendedMsg){
        try{
            // Device fields are set once and reused in every request of both passes; only
            // "actionLogInfos" is replaced per batch.
            JSONObject postJobj = new JSONObject();
            postJobj.put("deviceId", deviceInfo.getDeviceId());
            postJobj.put("appId", deviceInfo.getAppId());
            postJobj.put("clientType", 2);
            postJobj.put("channel", deviceInfo.getChannel());
            postJobj.put("kDeviceId", deviceInfo.getKwaiDeviceId());
            postJobj.put("softDid", deviceInfo.getSoftDid());
            postJobj.put("model", Build.MODEL);
            postJobj.put("osVer", Build.VERSION.SDK_INT);
            // The IMEI is sent only outside privacy mode.
            if(!LoginManager.getInstance().isPrivacyMode()){
                postJobj.put("imei", PhoneNumberHelper.getImei(AppContext.getContext()));
            }
            StringBuilder whereClause = new StringBuilder(50);
            List<Long> needClearId = new ArrayList<>();
            boolean addExtend = true;
            // -1 means no id bound for the first page.
            long rowNum = -1;
            // stored logs of type 1 go out first, together with the new record
            while( addExtend ) {
                List<com.kwai.chat.components.statistics.dao.ActionLogRecord> resultList = com.kwai.chat.components.statistics.dao.ActionLogDao.query(AppContext.getContext().getApplicationContext(),
                        buildWhereClause(whereClause, rowNum, 1),
                        null, com.kwai.chat.components.statistics.dao.ActionLogDao.getSortOrder(), getBatchSize());
                // A null result is treated as empty so the new record is still sent.
                resultList = (resultList == null ? new ArrayList<>() : resultList);
                // Measured before the new record is appended, so only stored rows count. With
                // batchSize 64, a full 64-row page asks for another page after a success, while 10
                // rows end the loop after this batch.
                addExtend = resultList.size() >= getBatchSize();
                if (extendedMsg != null) {
                    resultList.add(extendedMsg);
                }
                // Empty only on a later page, once the new record has been sent and no stored rows
                // are left.
                if (resultList.isEmpty()) {
                    break;
                }
                JSONArray acts = new JSONArray();
                for (com.kwai.chat.components.statistics.dao.ActionLogRecord msg : resultList) {
                    needClearId.add(msg.getId());
                    JSONObject actObj = new JSONObject();
                    actObj.put("act", msg.getAction());
                    // Values are stored as JSON text and parsed back so they nest as objects. Text
                    // that fails to parse throws and ends the whole upload in the catch below.
                    if(!TextUtils.isEmpty(msg.getValue())) {
                        actObj.put("val", new JSONObject(msg.getValue()));
                    }
                    actObj.put("uid", msg.getUid());
                    actObj.put("appVersion", msg.getAppVersion());
                    acts.put(actObj);
                }
                postJobj.put("actionLogInfos", acts);
                boolean flag = postActions(postJobj.toString());
                if (flag) {
                    // Rows are deleted only after the server accepts the batch, so a failure keeps
                    // them for the next upload.
                    com.kwai.chat.components.statistics.dao.ActionLogDao.deleteByIds(AppContext.getContext().getApplicationContext(), needClearId);
                    needClearId.clear();
                    // Cleared so the new record is neither resent nor inserted on later pages.
                    extendedMsg = null;
                    if (addExtend) {
                        // The id of the batch's last element becomes the bound for the next query.
                        rowNum = resultList.get(resultList.size() - 1).getId();
                    }
                } else {
                    // On failure the new record is saved to the database so a later upload can
                    // send it, and the return skips the type 0 pass.
                    if (extendedMsg != null) {
                        com.kwai.chat.components.statistics.dao.ActionLogDao.insert(AppContext.getContext().getApplicationContext(), extendedMsg);
                    }
                    return;
                }
            }

            // then the stored logs of type 0
            needClearId.clear();
            // The type 0 pass sends stored rows only; no new record is attached.
            addExtend = true;
            rowNum = -1;
            while(addExtend) {
                List<com.kwai.chat.components.statistics.dao.ActionLogRecord> resultList = com.kwai.chat.components.statistics.dao.ActionLogDao.query(AppContext.getContext().getApplicationContext(),
                        buildWhereClause(whereClause, rowNum, 0),
                        null, com.kwai.chat.components.statistics.dao.ActionLogDao.getSortOrder(), getBatchSize());
                // A null result ends this pass.
                if(resultList == null) break;
                addExtend =  resultList.size() >= getBatchSize();
                JSONArray acts = new JSONArray();
                for(com.kwai.chat.components.statistics.dao.ActionLogRecord msg : resultList) {
                    needClearId.add(msg.getId());
                    JSONObject actObj = new JSONObject();
                    actObj.put("act", msg.getAction());
                    if(!TextUtils.isEmpty(msg.getValue())) {
                        actObj.put("val", new JSONObject(msg.getValue()));
                    }
                    actObj.put("uid", msg.getUid());
                    actObj.put("appVersion", msg.getAppVersion());
                    acts.put(actObj);
                }
                postJobj.put("actionLogInfos", acts);
                boolean flag = postActions(postJobj.toString());
                if(flag) {
                    com.kwai.chat.components.statistics.dao.ActionLogDao.deleteByIds(AppContext.getContext().getApplicationContext(), needClearId);
                    needClearId.clear();
                    if(addExtend) {
                        rowNum = resultList.get(resultList.size() - 1).getId();
                    }
                } else {
                    // A failed post leaves this batch's rows stored and ends the upload.
                    return;
                }
            }


        } catch (JSONException e) {
            // A JSON error abandons the remaining batches; rows not yet deleted stay stored.
            Logger.error("MyStat", e.getMessage());
        }

    }

    /**
     * Returns true only when the network is available, the HTTP response is successful, its body
     * parses as JSON and its "code" is 1. Any other outcome returns false, so the caller keeps the
     * rows.
     */
    private boolean postActions(String postJson) {
        boolean flag = false;
        // Offline, no request is made.
        if(NetworkUtils.isNetworkAvailable(AppContext.getContext()) == false)
            return flag;

        // The test-environment flag read in the constructor picks the endpoint.
        String url = deviceInfo.isTestEnvironment()? "http://stats-test.example/report/actionlog" : "https://stats.example/report/actionlog";
        RequestBody requestBody = RequestBody.create(jsonMediaType, postJson);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = HttpClientHolder.getInstance().getClient().newCall(request);
        try {
            // execute() blocks the calling thread until the response arrives.
            Response response = call.execute();
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it.
                String extendedMsg = response.body().string();
                JSONObject jobj = new JSONObject(extendedMsg);
                int ret = jobj.getInt("code");
                if (ret == 1) {
                    Logger.debug("MyStat", "report ok");
                    flag = true;
                }
            } else {
                // A non-success response is not parsed; its body is only closed.
                response.body().close();
            }
        } catch (IOException e) {
            Logger.error("MyStat", e.getMessage());
        } catch (JSONException e) {
            Logger.error("MyStat", e.getMessage());
        } catch (OutOfMemoryError e2) {
            // Running out of memory halves batchSize so later queries load fewer rows, then
            // requests a garbage collection.
            shrinkBatchSize();
            Runtime.getRuntime().gc();
        } catch (NullPointerException e3){
            Logger.error("MyStat", e3.getMessage());
        }
        return flag;
    }

    // halves the batch size, down to one record per request
    private static void shrinkBatchSize() {
        // Example: 64 becomes 32, 16, 8, 4, 2, 1 and then stays at 1; nothing restores it.
        if( batchSize > 1 ) {
            batchSize >>= 1;
        }
    }

    private static int getBatchSize() {
        return batchSize;
    }

}
