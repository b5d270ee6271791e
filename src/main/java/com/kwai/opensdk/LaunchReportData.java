/*
 * Launch report with action "launch" carrying one launch mode. The mode is added to the base JSON
 * and to a standalone ext-data string that parseExtData can read back.
 */
package com.kwai.opensdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LaunchReportData extends ReportData {
    private int launchMode;

    @Override
    final String getAction() {
        return "launch";
    }

    @Override
    final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("launch_mode", launchMode);
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
        }

        return json;
    }

    final void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    @Override
    final String getExtData() {
        // Example: mode 3 gives {"launch_mode":3}, which parseExtData turns back into 3, returning
        // true.
        JSONObject json = new JSONObject();

        try {
            json.put("launch_mode", launchMode);
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
            return null;
        }

        return json.toString();
    }

    @Override
    final boolean parseExtData(String extData) {
        // Null or empty text, malformed JSON and a missing key all return false and leave the
        // stored mode unchanged.
        if (TextUtils.isEmpty(extData)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(extData);
            this.launchMode = json.getInt("launch_mode");
            return true;
        } catch (JSONException e) {
            SdkUtils.logError("OpenReportData", e.getMessage());
        }
        return false;
    }
}
