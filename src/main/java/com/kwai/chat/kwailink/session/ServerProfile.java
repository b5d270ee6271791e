package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One address of the link server: ip (or host), port, transport protocol and the kind of address
 * it is (its level and where it came from). Stored as a small JSON text.
 */
public class ServerProfile {

    private String serverIp;
    private int serverPort;
    private int protocol;
    private int type;
    private int profileLevel;
    private int source;
    private String resolvedAddress;
    private String proxyIp;
    private int proxyPort;

    public ServerProfile() {
    }

    public ServerProfile(String serverIp, int serverPort, int protocol, int type) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.protocol = protocol;
        this.type = type;
        this.source = type;
    }

    public ServerProfile(ServerProfile other) {
        this(other.serverIp, other.serverPort, other.protocol, other.type);
        this.profileLevel = other.profileLevel;
        this.source = other.source;
    }

    /** Reads the stored form of {@link #toBackupIpString()}; a text that is no such form throws. */
    public ServerProfile(String stored) throws JSONException {
        JSONObject json = new JSONObject(stored);
        serverIp = json.optString("ip", null);
        serverPort = json.optInt("port");
        protocol = json.optInt("protocol");
        type = json.optInt("type");
        source = json.optInt("source", type);
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerIP() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }

    public int getProfileLevel() {
        return profileLevel;
    }

    public void setProfileLevel(int profileLevel) {
        this.profileLevel = profileLevel;
    }

    public String getResolvedAddress() {
        return resolvedAddress != null ? resolvedAddress : serverIp;
    }

    public void setResolvedAddress(String resolvedAddress) {
        this.resolvedAddress = resolvedAddress;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(serverIp) && serverPort > 0;
    }

    public String toBackupIpString() {
        JSONObject json = new JSONObject();
        try {
            json.put("ip", serverIp);
            json.put("port", serverPort);
            json.put("protocol", protocol);
            json.put("type", type);
            json.put("source", source);
        } catch (JSONException ignored) {
            // the values are plain
        }
        return json.toString();
    }

    public String toBackupHostString() {
        return toBackupIpString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServerProfile)) {
            return false;
        }
        ServerProfile other = (ServerProfile) o;
        return TextUtils.equals(serverIp, other.serverIp) && serverPort == other.serverPort
                && protocol == other.protocol;
    }

    @Override
    public int hashCode() {
        return (serverIp != null ? serverIp.hashCode() : 0) * 31 * 31 + serverPort * 31 + protocol;
    }

    @Override
    public String toString() {
        return serverIp + ":" + serverPort + "/" + protocol;
    }
}
