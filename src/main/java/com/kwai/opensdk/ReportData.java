/*
 * Base for one analytics event. Subclasses name the action and serialize their extra fields. This
 * class carries the shared client time, network type, ISP and logged-in flag, which ReportManager
 * stamps before queueing and SdkUtils stores in and restores from the report table.
 */
package com.kwai.opensdk;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ReportData {
    private long clientTime;
    private boolean hasLogged;
    private String networkIsp;
    private String networkType;

    abstract String getAction();

    abstract String getExtData();

    abstract boolean parseExtData(String extData);

    ReportData() {
    }

    /**
     * Only the common fields go into the JSON; ext data is not included. A null network type or
     * ISP leaves its key out, because put with null removes the mapping. A JSONException is logged
     * and the partly filled object is still returned.
     */
    JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", getAction());
            jsonObject.put("client_time", this.clientTime);
            jsonObject.put("network_type", this.networkType);
            jsonObject.put("network_isp", this.networkIsp);
            jsonObject.put("has_logged", this.hasLogged);
        } catch (JSONException e) {
            SdkUtils.logError("ReportData", e.getMessage());
        }
        return jsonObject;
    }

    final void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    final long getClientTime() {
        return this.clientTime;
    }

    final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    final String getNetworkType() {
        return this.networkType;
    }

    final void setNetworkIsp(String networkIsp) {
        this.networkIsp = networkIsp;
    }

    final String getNetworkIsp() {
        return this.networkIsp;
    }

    final void setHasLogged(boolean hasLogged) {
        this.hasLogged = hasLogged;
    }

    final boolean isHasLogged() {
        return this.hasLogged;
    }
}
