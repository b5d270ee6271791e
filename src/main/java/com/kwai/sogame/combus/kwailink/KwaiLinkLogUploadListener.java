/*
 * Handles a log-upload push on a TaskExecutor task. It reads an optional logRetentionDays integer
 * array from the JSON payload, stores it in DebugLogConfig, and then reports feedback through
 * ReportManager. The trace-event callback is left empty.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.UploadLogListener;
import com.kwai.sogame.combus.debug.DebugLogConfig;
import com.kwai.sogame.combus.report.manager.ReportManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class KwaiLinkLogUploadListener implements UploadLogListener {

    final KwaiLinkClientManager manager;

    KwaiLinkLogUploadListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTraceEvent(String traceId, String event) {
    }

    @Override
    public void onUploadLog(String data) {
        TaskExecutor.execute(() -> {
            Logger.info("onUploadLog data=" + data);
            try {
                JSONObject dataJSON = new JSONObject(data);
                // optJSONArray returns null when the key is absent or not an array, and in that
                // case the stored retention setting is left unchanged.
                JSONArray logRetentionDaysJSON = dataJSON.optJSONArray("logRetentionDays");
                if (logRetentionDaysJSON != null) {
                    int[] logRetentionDays = new int[logRetentionDaysJSON.length()];
                    for (int i = 0; i < logRetentionDaysJSON.length(); ++i) {
                        // getInt throws JSONException for an element that cannot be read as a
                        // number, such as "x" in [3,"x"]. That exception skips
                        // setLogRetentionDays, as malformed JSON in the constructor does.
                        logRetentionDays[i] = logRetentionDaysJSON.getInt(i);
                    }
                    DebugLogConfig.setLogRetentionDays(logRetentionDays);
                }
            } catch (JSONException e) {
            }
            // This runs after the try block, so the report is sent whether the JSON parsed or not.
            ReportManager.getInstance().report("Feedback by push", (ReportManager.ReportCallback) null, true, false);
        });
    }

}
