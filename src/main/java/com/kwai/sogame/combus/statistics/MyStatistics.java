/*
 * Implements the statistics interface: each event call posts a task to a background thread, which
 * turns the event into a StatisticsDataObj and sends it, with stored rows, to a report endpoint in
 * JSON batches. checkAndUpload first pages through rows matching getStatisticsTypeSelection(1),
 * adding the new record to the first batch. It then pages through rows matching selection 0,
 * deleting each batch's rows once the server accepts it. A new record is stored only if its batch
 * fails, and the page size is static and halves on out-of-memory errors.
 */
package com.kwai.sogame.combus.statistics;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.release.V2ReleaseChannelManager;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.IStatistics;
import com.kwai.chat.components.statistics.StatisticsInitInfo;
import com.kwai.chat.components.statistics.dao.StatisticsBiz;
import com.kwai.chat.components.statistics.dao.StatisticsDataObj;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.debug.ServerEnvironmentManager;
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

public class MyStatistics implements IStatistics {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String ACTION_URL = "https://report.example/report/actionlog";
    private static final String ACTION_URL_STAGING = "http://" + System.getProperty("sogame.server.ip", "127.0.0.1") + ":9002/report/actionlog";
    private static final String TAG = "MyStat";
    /**
     * Key under which the duration joins an event's JSON value; added only when the map is
     * non-empty and the duration is not Integer.MIN_VALUE.
     */
    private static final String KEY_EVENT_DURATION = "__ct__";
    /**
     * Rows fetched per page. Being static, a cut by trimPageCount holds for every instance for the
     * rest of the process: 64, 32, 16 and so on down to 1.
     */
    private static int sPageCount = 64;
    /**
     * User id stamped on each new record; static, so setUserId or the next constructor changes it
     * for every instance.
     */
    private static long sUserId;

    public static void setUserId(long userId) {
        MyStatistics.sUserId = userId;
    }

    /**
     * Event calls post Runnables here so that building, sending and storing records runs off the
     * caller's thread.
     */
    private CustomHandlerThread mThread = new CustomHandlerThread("MyStatistics") {
        @Override
        protected void processMessage(Message msg) {
        }
    };
    private StatisticsInitInfo mInitInfo = new StatisticsInitInfo();

    /**
     * Fills the init info once: its staging flag later picks the upload URL, and its ids go into
     * every batch header. Also resets the shared user id from the account manager.
     */
    public MyStatistics() {
        mInitInfo.setAppChannel(V2ReleaseChannelManager.getReleaseChannel());
        mInitInfo.setAppId(String.valueOf(3));
        mInitInfo.setStaging(ServerEnvironmentManager.isGeneralizedStaging());
        mInitInfo.setDeviceId(DeviceIdManager.getHardDeviceId());
        mInitInfo.setAppVersion(AndroidUtils.getCurrentVersionName(GlobalData.app()));
        mInitInfo.setKwaiDid(DeviceIdManager.getKwaiShowDeviceId());
        mInitInfo.setSoftDid(DeviceIdManager.getSoftDeviceId());
        sUserId = MyAccountManager.getInstance().getUserId();
    }

    @Override
    public void onPageEnd(String pageName, int statisticsType) {

    }

    @Override
    public void onPageStart(String pageName, int statisticsType) {

    }

    @Override
    public void onPause(Context context, int statisticsType) {

    }

    @Override
    public void onResume(Context context, int statisticsType) {

    }

    @Override
    public void onEvent(final String eventId, final int statisticsType) {
        mThread.post(new Runnable() {
            @Override
            public void run() {
                saveAndUpload(eventId, null, Integer.MIN_VALUE, statisticsType);
            }
        });
    }

    @Override
    public void onEvent(final String eventId, final HashMap map, final int statisticsType) {
        mThread.post(new Runnable() {
            @Override
            public void run() {
                saveAndUpload(eventId, map, Integer.MIN_VALUE, statisticsType);
            }
        });
    }

    @Override
    public void onEventValue(final String eventId, final Map<String, String> map, final int duration, final int statisticsType) {
        mThread.post(new Runnable() {
            @Override
            public void run() {
                saveAndUpload(eventId, map, duration, statisticsType);
            }
        });
    }

    /**
     * Integer.MIN_VALUE means no duration. A null or empty map leaves the value null and drops the
     * duration as well. Example: {"lv":"3"} with duration 5 gives {"lv":"3","__ct__":5}.
     */
    private void saveAndUpload(String eventId, Map map, int duration, int statisticsType) {
        String val = null;

        if (map != null && !map.isEmpty()) {
            JSONObject obj = new JSONObject(map);
            if (duration != Integer.MIN_VALUE) {
                try {
                    obj.put(KEY_EVENT_DURATION, duration);
                } catch (JSONException e) {
                    MyLog.e(TAG, e);
                }
            }
            val = obj.toString();
        }
        // The record is not stored here: checkAndUpload sends it with the first batch and inserts
        // it only if that attempt fails.
        StatisticsDataObj dataObj = new StatisticsDataObj("");
        dataObj.setUserId(String.valueOf(sUserId));
        dataObj.setValue(val);
        dataObj.setVersionName(mInitInfo.getAppVersion());
        dataObj.setEventId(eventId);
        dataObj.setStatisticsType(statisticsType);

        checkAndUpload(dataObj);
    }

    /**
     * Clears and reuses the caller's builder. An id of 0 or less gives the type selection alone; a
     * positive id adds an id-at-most clause, so 120 gives "<type> AND <id at most 120>".
     */
    private String getQuerySelection(StringBuilder sb, long id, int orderAsc) {
        sb.setLength(0);
        sb.append(StatisticsBiz.getStatisticsTypeSelection(orderAsc));
        if (id > 0) {
            sb.append(" AND ");
            sb.append(StatisticsBiz.getLessThanOrEqualToIDSelection(id));
        }
        return sb.toString();
    }

    private void checkAndUpload(StatisticsDataObj dataObj) {
        try {
            // Built once and reused for every batch; only actionLogInfos is replaced before each
            // send.
            JSONObject headObj = new JSONObject();
            headObj.put("deviceId", mInitInfo.getDeviceId());
            headObj.put("appId", mInitInfo.getAppId());
            headObj.put("clientType", 2);
            headObj.put("channel", mInitInfo.getAppChannel());
            headObj.put("kDeviceId", mInitInfo.getKwaiDid());
            headObj.put("softDid", mInitInfo.getSoftDid());
            headObj.put("model", Build.MODEL);
            headObj.put("osVer", Build.VERSION.SDK_INT);
            headObj.put("imei", PhoneNumberHelper.getImei(GlobalData.app()));

            StringBuilder sb = new StringBuilder(50);
            // Row ids of the current batch, cleared after their delete so that each batch deletes
            // only its own rows.
            List<Long> ids = new ArrayList<Long>();

            boolean hasNext = true;
            // -1 leaves the first query unbounded by id; after each sent page it becomes the id of
            // that page's last row.
            long id = -1;
            List<StatisticsDataObj> list = null;
            JSONArray jsonArray = null;
            while (hasNext) {
                list = StatisticsBiz.getStatisticsData(GlobalData.app().getApplicationContext(),
                        getQuerySelection(sb, id, 1), null, StatisticsBiz.getOrderByStatisticsTypeDescIDDesc(), getPageCount());
                if (list == null) {
                    list = new ArrayList<StatisticsDataObj>();
                }
                // A short page is the last one. With page size 64, a page of 64 rows means another
                // query follows, while 10 rows means this is the final batch.
                if (list.size() < getPageCount()) {
                    hasNext = false;
                }
                // The new record joins only the first batch, since a successful send sets it to
                // null and a failure returns.
                if (dataObj != null) {
                    list.add(dataObj);
                }
                if (list.isEmpty()) {
                    break;
                }
                jsonArray = new JSONArray();
                for (StatisticsDataObj obj : list) {
                    ids.add(obj.getId());
                    JSONObject logObj = new JSONObject();
                    logObj.put("act", obj.getEventId());
                    // The value is kept as JSON text; parsing it makes "val" a nested object
                    // rather than a string. Text that is not JSON throws JSONException, which ends
                    // both loops through the outer catch.
                    if (!TextUtils.isEmpty(obj.getValue())) {
                        logObj.put("val", new JSONObject(obj.getValue()));
                    }
                    logObj.put("uid", obj.getUserId());
                    logObj.put("appVersion", obj.getVersionName());
                    jsonArray.put(logObj);
                }
                headObj.put("actionLogInfos", jsonArray);
                // On success the sent rows are deleted and the new record is dropped so it is not
                // sent again; the next query is then bounded by the id of this page's last row.
                if (upload(headObj.toString())) {
                    StatisticsBiz.deleteStatisticsData(GlobalData.app().getApplicationContext(), ids);
                    ids.clear();
                    dataObj = null;
                    if (hasNext) {
                        id = list.get(list.size() - 1).getId();
                    }
                } else {
                    // On failure a new record that has not been sent yet is saved for later, and
                    // the method returns without the second pass.
                    if (dataObj != null) {
                        StatisticsBiz.insert(GlobalData.app().getApplicationContext(), dataObj);
                    }
                    return;
                }
            }

            // Second pass over rows matching selection 0, with no new record; a null page or a
            // failed upload just ends it.
            ids.clear();
            hasNext = true;
            id = -1;
            while (hasNext) {
                list = StatisticsBiz.getStatisticsData(GlobalData.app().getApplicationContext(),
                        getQuerySelection(sb, id, 0), null, StatisticsBiz.getOrderByStatisticsTypeDescIDDesc(), getPageCount());
                if (list == null) {
                    break;
                }
                if (list.size() < getPageCount()) {
                    hasNext = false;
                }
                jsonArray = new JSONArray();
                for (StatisticsDataObj obj : list) {
                    ids.add(obj.getId());
                    JSONObject logObj = new JSONObject();
                    logObj.put("act", obj.getEventId());
                    if (!TextUtils.isEmpty(obj.getValue())) {
                        logObj.put("val", new JSONObject(obj.getValue()));
                    }
                    logObj.put("uid", obj.getUserId());
                    logObj.put("appVersion", obj.getVersionName());
                    jsonArray.put(logObj);
                }
                headObj.put("actionLogInfos", jsonArray);
                if (upload(headObj.toString())) {
                    StatisticsBiz.deleteStatisticsData(GlobalData.app().getApplicationContext(), ids);
                    ids.clear();
                    if (hasNext) {
                        id = list.get(list.size() - 1).getId();
                    }
                } else {
                    break;
                }
            }

        } catch (JSONException e) {
            MyLog.e(TAG, e);
        }
    }

    /**
     * Returns true only when a network is present, the HTTP status is successful and the response
     * JSON has code 1; with no network, no request is made. Runs synchronously on the calling
     * thread.
     */
    private boolean upload(String reportData) {
        boolean result = false;
        if (NetworkUtils.hasNetwork(GlobalData.app())) {
            String url = mInitInfo.isStaging() ? ACTION_URL_STAGING : ACTION_URL;
            RequestBody body = RequestBody.create(JSON, reportData);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call c = HttpClientHolder.getInstance().getClient().newCall(request);
            try {
                Response response = c.execute();
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    JSONObject jo = new JSONObject(json);
                    if (jo.getInt("code") == 1) {
                        result = true;
                        MyLog.v(TAG, "report ok");
                    }
                } else {
                    // Unsuccessful responses are closed here; the body of a successful one is
                    // consumed by string().
                    response.close();
                }
            } catch (IOException e) {
                MyLog.e(TAG, e);
            } catch (JSONException e) {
                MyLog.e(TAG, e);
            } catch (OutOfMemoryError e) {
                // Halves the page size so later batches carry fewer rows, then requests a
                // collection; the result stays false.
                trimPageCount();
                Runtime.getRuntime().gc();
            } catch (NullPointerException e) {
                MyLog.e(TAG, e);
            }
        }
        return result;
    }

    /**
     * Halves but never goes below 1: 64, 32, 16, 8, 4, 2, 1, then it stays at 1.
     */
    private static void trimPageCount() {
        if (sPageCount > 1) {
            sPageCount >>= 1;
        }
    }

    private static int getPageCount() {
        return sPageCount;
    }

}
