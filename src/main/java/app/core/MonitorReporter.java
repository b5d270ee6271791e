/*
 * Collects connection results and uploads them as JSON to a monitor endpoint. Each public entry
 * point returns at once unless reportInterval is positive, and otherwise wraps its work in a Task
 * posted to taskQueue. Records go into MonitorRecordStore first; uploadRecord sends one at a time,
 * while uploadPending sends the newest 500 stored records and then clears the table.
 * lastReportTime, moved forward only when uploadPending gets a success, drives the throttled path.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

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

class MonitorReporter {
  private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
  private static final String TAG = "LinkMonitor";
  /**
   * Used only while no report URL is configured or the configured one is empty.
   */
  private static final String REPORT_URL = "https://monitor.example/report/monitor";
  private String reportUrl;
  private int appId;
  private String appVersion;
  private String systemVersion;
  private String kwaiLinkVersion;
  private String channel;
  private String imei;
  private String phoneModel;
  /**
   * Zero until configured; zero or less turns all reporting off.
   */
  private long reportInterval;
  /**
   * Elapsed-realtime milliseconds of the last upload the server accepted; 0 before any.
   */
  private long lastReportTime;
  private OkHttpClient httpClient = new OkHttpClient();
  private TaskScheduler taskQueue = new TaskScheduler("link.monitor", false);

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setPhoneModel(String phoneModel) {
    this.phoneModel = phoneModel;
  }

  public void setReportInterval(long reportInterval) {
    this.reportInterval = reportInterval;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setSystemVersion(String systemVersion) {
    this.systemVersion = systemVersion;
  }

  public void setKwaiLinkVersion(String kwaiLinkVersion) {
    this.kwaiLinkVersion = kwaiLinkVersion;
  }

  public void setReportUrl(String reportUrl) {
    this.reportUrl = reportUrl;
  }


  public MonitorReporter() {
  }

  public void flushPending() {
    // Sends whatever is stored now, without checking the throttle window.
    if (reportInterval > 0) {
      this.taskQueue.postTask(new Task() {
        @Override
        public void execute() {
          uploadPending();
        }
      });
    }
  }

  /**
   * Only stores the record; it goes out later with a pending or throttled upload.
   */
  @Deprecated
  public void reportRecord(final String clientIp, final String serverIp, final int serverPort, final String command, final int errorCode, final int cost, final long seqId, final int apnType, final String apnName) {
    if (reportInterval > 0) {
      this.taskQueue.postTask(new Task() {
        @Override
        public void execute() {
          MonitorRecordStore.saveRecord(buildRecord(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName));
        }
      });
    }
  }


  @Deprecated
  public void reportErrorCode(final long seqId, final String command, final int errorCode) {
    if (reportInterval > 0) {
      taskQueue.postTask(new Task() {
        @Override
        public void execute() {
          MonitorRecordStore.updateErrorCode(seqId, command, errorCode);
        }
      });
    }
  }


  /**
   * Builds, saves and sends this single record right away, with no throttle.
   */
  public void reportRecordAsync(final String clientIp, final String serverIp, final int serverPort, final String command, final int errorCode, final int cost, final long seqId, final int apnType, final String apnName) {
    if (reportInterval > 0) {
      this.taskQueue.postTask(new Task() {
        @Override
        public void execute() {
          MonitorRecord report = buildRecord(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName);
          uploadRecord(report);
        }
      });
    }
  }

  public void reportRecordThrottled(final String clientIp, final String serverIp, final int serverPort, final String command, final int errorCode, final int cost, final long seqId, final int apnType, final String apnName, final int throttleMs) {
    if (reportInterval > 0) {
      this.taskQueue.postTask(new Task() {
        @Override
        public void execute() {
          MonitorRecord report = buildRecord(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName);
          uploadRecordThrottled(report, throttleMs);
        }
      });
    }

  }

  private MonitorRecord buildRecord(String clientIp, String serverIp, int serverPort, String command, int errorCode, int cost, long seqId, int apnType, String apnName) {
    MonitorRecord report = new MonitorRecord();
    report.setUserId(this.reportInterval);
    report.setAppVersion(this.appVersion);
    report.setSysVersion(this.systemVersion);
    report.setLinkVersion(this.kwaiLinkVersion);
    report.setClientIp(clientIp);
    report.setServerIp(serverIp);
    report.setServerPort(serverPort);
    report.setCommand(command);
    report.setErrorCode(errorCode);
    report.setCost(cost);
    report.setSeqId(seqId);
    report.setApnType(apnType);
    report.setApnName(apnName);
    // The timestamp is taken when the task runs, not when the caller reported.
    report.setTimeStamp(System.currentTimeMillis());
    return report;
  }

  private String buildPayload(List<MonitorRecord> records) throws JSONException {
    JSONObject payload = new JSONObject();
    // org.json drops a key whose value is null, so an unset imei, channel or phoneModel is simply
    // absent from the header.
    payload.put("imei", this.imei);
    payload.put("appId", appId);
    payload.put("clientType", 2);
    payload.put("channel", this.channel);
    payload.put("phoneModel", this.phoneModel);

    JSONArray arr = new JSONArray();
    // A null list, as queryLatest returns on a database error, still yields a payload with an
    // empty monitorInfos array.
    if (records != null) {
      for (MonitorRecord report : records) {
        JSONObject jo = new JSONObject();
        jo.put("appVersion", report.getAppVersion());
        jo.put("systemVersion", report.getSysVersion());
        jo.put("uid", report.getUserId());
        jo.put("kwaiLinkVersion", report.getLinkVersion());
        jo.put("clientIp", report.getClientIp());
        jo.put("serverIp", report.getServerIp());
        jo.put("serverPort", report.getServerPort());
        jo.put("cmd", report.getCommand());
        jo.put("errorCode", report.getErrorCode());
        jo.put("cost", report.getCost());
        jo.put("seqId", report.getSeqId());
        jo.put("apnType", report.getApnType());
        jo.put("apnName", report.getApnName());
        jo.put("clientTimestamp", report.getTimeStamp());
        arr.put(jo);
      }
    }
    payload.put("monitorInfos", arr);

    return payload.toString();
  }

  private void uploadRecord(MonitorRecord record) {
    // Stored before sending and kept whatever the server answers; only a failure to build the JSON
    // removes it again.
    MonitorRecordStore.saveRecord(record);
    List<MonitorRecord> localList = new ArrayList<>(1);
    localList.add(record);
    try {
      String payload = buildPayload(localList);
      postPayload(payload);
    } catch (JSONException jsonException) {
      KwaiLinkLogger.logWarn("LinkMonitor", jsonException.toString());
      if (localList != null && !localList.isEmpty()) {
        MonitorRecordStore.deleteRecord(record);
      }
    } catch (Throwable e) {
      KwaiLinkLogger.logWarn("LinkMonitor", e.toString());
    }
  }

  private void uploadRecordThrottled(MonitorRecord record, int throttleInterval) {
    MonitorRecordStore.saveRecord(record);
    long curr = SystemClock.elapsedRealtime();
    // elapsedRealtime ignores wall clock changes: with the last success at 1,000,000 ms and now
    // 1,200,000 ms, 200,000 < 300,000, so the record waits in the store.
    if (curr - this.lastReportTime < (long) throttleInterval) {
      return;
    }
    this.uploadPending();
  }

  private void uploadPending() {
    // 500 equals MAX_BATCH_SIZE; when more rows are stored, only the newest 500 are sent.
    List<MonitorRecord> records = MonitorRecordStore.queryLatest(500);

    try {
      String payload = buildPayload(records);
      boolean ok = postPayload(payload);
      if (ok) {
        this.lastReportTime = SystemClock.elapsedRealtime();
      }

      // Clears the whole table once the post returns, whatever its result, as long as the query
      // found rows; only lastReportTime depends on success.
      if (records != null && !records.isEmpty()) {
        MonitorRecordStore.deleteAll();
      }
    } catch (JSONException e) {
      KwaiLinkLogger.logWarn("LinkMonitor", e.toString());
      if (records != null && !records.isEmpty()) {
        MonitorRecordStore.deleteAll();
      }
    } catch (Throwable e) {
      KwaiLinkLogger.logWarn("LinkMonitor", e.toString());
    }
  }

  private String getReportUrl() {
    return !TextUtils.isEmpty(this.reportUrl) ? this.reportUrl : REPORT_URL;
  }

  private boolean postPayload(String payload) {
    RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, payload);
    Request request = (new Request.Builder()).url(this.getReportUrl()).post(body).build();
    Call call = this.httpClient.newCall(request);

    // execute blocks until the response arrives, and try-with-resources closes the response on
    // every path.
    try (Response response = call.execute()) {
      if (response.isSuccessful()) {
        String resData = response.body().string();
        JSONObject jsonRe = new JSONObject(resData);
        int code = jsonRe.getInt("code");
        // Success needs both a 2xx status and a JSON body with code 1: HTTP 200 with {"code":0}
        // returns false, as does a body that is not JSON.
        if (code == 1) {
          KwaiLinkLogger.logVerbose("LinkMonitor", "monitor ok");
          return true;
        }
      }
    } catch (IOException ioException) {
      KwaiLinkLogger.logWarn("LinkMonitor", ioException.toString());
    } catch (JSONException jsonException) {
      KwaiLinkLogger.logWarn("LinkMonitor", jsonException.toString());
    } catch (OutOfMemoryError e) {
      // An out-of-memory error while reading the body is not logged; a collection is requested and
      // the call reports failure.
      Runtime.getRuntime().gc();
    } catch (Throwable e) {
      KwaiLinkLogger.logWarn("LinkMonitor", e.toString());
    }
    return false;
  }
}
