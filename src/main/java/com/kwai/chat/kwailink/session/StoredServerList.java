package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of servers the link learnt for one network, with the time it was learnt; kept in the
 * preferences as a JSON text ({"timestamp":..., "servers":[...]}).
 */
public abstract class StoredServerList {
    private List<ServerProfile> serverList = new ArrayList<>();
    private long timestamp;

    protected StoredServerList() {
    }

    /** Reads the text {@link #serialize()} wrote; an unreadable text gives an empty list. */
    protected StoredServerList(String stored) {
        try {
            JSONObject json = new JSONObject(stored);
            timestamp = json.optLong("timestamp");
            JSONArray servers = json.optJSONArray("servers");
            if (servers != null) {
                for (int i = 0; i < servers.length(); i++) {
                    serverList.add(new ServerProfile(servers.getString(i)));
                }
            }
        } catch (JSONException e) {
            KwaiLinkLogger.logWarn("StoredServerList", "unreadable list: " + e);
        }
    }

    public List<ServerProfile> getServerList() {
        return serverList;
    }

    public void setServerList(List<ServerProfile> list) {
        serverList = list != null ? new ArrayList<>(list) : new ArrayList<ServerProfile>();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
            JSONArray servers = new JSONArray();
            for (ServerProfile sp : serverList) {
                if (sp != null) {
                    servers.put(sp.toBackupIpString());
                }
            }
            json.put("servers", servers);
        } catch (JSONException ignored) {
            // plain values
        }
        return json.toString();
    }
}
