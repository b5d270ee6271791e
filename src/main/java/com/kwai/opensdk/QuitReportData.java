/*
 * Quit report with action "quit" carrying a duration. The duration is added to the base JSON and
 * to a standalone ext-data string that parseExtData reads back.
 */
package com.kwai.opensdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QuitReportData extends ReportData {
    private long duration;

    @Override
    final String getAction() {
        return "quit";
    }

    final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    final JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.put("duration", this.duration);
        } catch (JSONException e) {
            SdkUtils.logError("QuitReportData", e.getMessage());
        }

        return json;
    }

    @Override
    final String getExtData() {
        // Example: a duration of 15000 gives {"duration":15000}, which parseExtData restores.
        JSONObject json = new JSONObject();

        try {
            json.put("duration", duration);
        } catch (JSONException e) {
            SdkUtils.logError("QuitReportData", e.getMessage());
            return null;
        }

        return json.toString();
    }

    @Override
    final boolean parseExtData(String extData) {
        // Null or empty text, malformed JSON and a missing "duration" key all return false without
        // changing the stored value.
        if (TextUtils.isEmpty(extData)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(extData);
            this.duration = json.getLong("duration");
            return true;
        } catch (JSONException e) {
            SdkUtils.logError("QuitReportData", e.getMessage());
        }

        return false;
    }
}
