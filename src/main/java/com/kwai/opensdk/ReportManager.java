/*
 * Collects analytics reports and uploads them. enqueueReport stamps each report with time and
 * network data on the caller's thread, then posts a ReportTask to a private background queue. That
 * task calls uploadReports, which sends device and app metadata as URL query parameters and the
 * reports as a JSON array body.
 */
package com.kwai.opensdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReportManager {
    private static final String REPORT_URL = " https://open.kuaishou.com/track";
    private String appId;
    private String channel;
    private Context context;
    private String openStoken;
    /**
     * Each SdkUtils instance owns its own handler thread, so uploads run one after another, away
     * from the caller's thread.
     */
    private SdkUtils reportQueue = new SdkUtils("com.kwai.opensdk.report.queue");
    private String sdkVersion;

    ReportManager() {
    }

    /**
     * Null or empty input counts as success and sends no request.
     */
    boolean uploadReports(List reports) {
        if (reports == null) {
            return true;
        }
        if (reports.isEmpty()) {
            return true;
        }
        Map map = new HashMap();
        map.put("device_id", DeviceIdHelper.getDid(this.context));
        map.put("app_id", this.appId);
        map.put("platform", "Android");
        map.put("device_model", DeviceIdHelper.getDeviceModel());
        map.put("channel", this.channel);
        map.put("kwai_app_version", SdkUtils.getVersionName(this.context, "com.smile.gifmaker"));
        map.put("device_os_version", Build.VERSION.RELEASE);
        map.put("sdk_version", this.sdkVersion);
        map.put("app_version", SdkUtils.getVersionName(this.context, this.context.getPackageName()));
        if (!TextUtils.isEmpty(this.openStoken)) {
            map.put("open_stoken", this.openStoken);
        }
        JSONArray array = new JSONArray();
        for (ReportData report : (List<ReportData>) reports) {
            array.put(report.toJson());
        }
        // For two reports the body is "[{...},{...}]", while the map entries become encoded query
        // parameters; an entry with a null value, such as an unreadable app version, is dropped by
        // the URL builder.
        String response = SdkUtils.httpPost(REPORT_URL, map, array.toString());
        if (response == null) {
            return false;
        }
        try {
            // Only a parsable response whose result field is 1 counts as success. A network
            // failure, any other result or bad JSON gives false, and ReportTask then keeps the
            // report.
            if (1 == new JSONObject(response).getInt("result")) {
                return true;
            }
        } catch (JSONException e) {
            SdkUtils.logError("Report", e.getMessage());
        }
        return false;
    }

    final void setAppId(String appId) {
        this.appId = appId;
    }

    final void setChannel(String channel) {
        this.channel = channel;
    }

    final void setContext(Context context) {
        this.context = context;
    }

    final void enqueueReport(ReportData report) {
        report.setClientTime(System.currentTimeMillis());
        report.setNetworkIsp(CarrierUtils.getCarrierName(this.context));
        report.setNetworkType(CarrierUtils.getNetworkType(this.context));
        // The logged-in flag reflects whether an open token was set at enqueue time, not at upload
        // time.
        report.setHasLogged(!TextUtils.isEmpty(this.openStoken));
        this.reportQueue.postTask(new ReportTask(this, report));
    }

    final void setOpenStoken(String openStoken) {
        this.openStoken = openStoken;
    }

    final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
