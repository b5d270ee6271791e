package com.kwai.chat.kwailink.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses the link starts from before it has any from the server. The app adds its own
 * addresses and ports here, and they are kept (getAddedIps, getAddedHost); the link itself always
 * connects to the address of the setting {@link #SETTING}, a system property of the form
 * "host:port[,port...]", which defaults to this machine ({@link #DEFAULT_ADDRESS}). So no run calls
 * a fixed outside address.
 */
public class KwaiLinkDefaultServerInfo implements Parcelable {

    /** The system property that points the link at its server. */
    public static final String SETTING = "kwailink.server";

    public static final String DEFAULT_ADDRESS = "127.0.0.1:6443";

    /** Transport protocol of a plain TCP connection (1, as the session reads it; 3 is QUIC). */
    private static final int PROTOCOL_TCP = 1;

    /** Kind of a default address, apart from the ones the server sends. */
    private static final int TYPE_DEFAULT = 0;

    private final List<String> addedIps = new ArrayList<String>();
    private String addedHost;
    private int[] addedPorts;

    public KwaiLinkDefaultServerInfo() {
    }

    // ---- what the client hands to the link service (IService.setCountryCode) ----

    protected KwaiLinkDefaultServerInfo(Parcel in) {
        in.readStringList(addedIps);
        addedHost = in.readString();
        addedPorts = in.createIntArray();
    }

    public static final Creator<KwaiLinkDefaultServerInfo> CREATOR = new Creator<KwaiLinkDefaultServerInfo>() {
        @Override
        public KwaiLinkDefaultServerInfo createFromParcel(Parcel in) {
            return new KwaiLinkDefaultServerInfo(in);
        }

        @Override
        public KwaiLinkDefaultServerInfo[] newArray(int size) {
            return new KwaiLinkDefaultServerInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(addedIps);
        dest.writeString(addedHost);
        dest.writeIntArray(addedPorts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // ---- what the app adds ----

    public KwaiLinkDefaultServerInfo addDefaultBackupIp(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            addedIps.add(ip);
        }
        return this;
    }

    public KwaiLinkDefaultServerInfo addServerIp(String ip) {
        return addDefaultBackupIp(ip);
    }

    public KwaiLinkDefaultServerInfo setIp(String ip) {
        addedIps.clear();
        return addDefaultBackupIp(ip);
    }

    public KwaiLinkDefaultServerInfo setDefaultBackupHost(String host) {
        addedHost = host;
        return this;
    }

    public KwaiLinkDefaultServerInfo setServerHost(String host) {
        return setDefaultBackupHost(host);
    }

    public KwaiLinkDefaultServerInfo setHost(String host) {
        return setDefaultBackupHost(host);
    }

    public KwaiLinkDefaultServerInfo setPortArray(int[] ports) {
        addedPorts = ports;
        return this;
    }

    public KwaiLinkDefaultServerInfo setServerPorts(int[] ports) {
        return setPortArray(ports);
    }

    public KwaiLinkDefaultServerInfo setPorts(int[] ports) {
        return setPortArray(ports);
    }

    public List<String> getAddedIps() {
        return addedIps;
    }

    public String getAddedHost() {
        return addedHost;
    }

    // ---- what the link connects to: the setting ----

    private static String settingHost() {
        String address = System.getProperty(SETTING, DEFAULT_ADDRESS);
        int colon = address.indexOf(':');
        return colon >= 0 ? address.substring(0, colon) : address;
    }

    public int[] getDefaultPorts() {
        String address = System.getProperty(SETTING, DEFAULT_ADDRESS);
        int colon = address.indexOf(':');
        if (colon < 0) {
            return new int[]{6443};
        }
        String[] parts = address.substring(colon + 1).split(",");
        int[] ports = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ports[i] = Integer.parseInt(parts[i].trim());
        }
        return ports;
    }

    public List<ServerProfile> getDefaultIpList() {
        List<ServerProfile> list = new ArrayList<ServerProfile>();
        for (int port : getDefaultPorts()) {
            list.add(new ServerProfile(settingHost(), port, PROTOCOL_TCP, TYPE_DEFAULT));
        }
        return list;
    }

    public ServerProfile getDefaultHost() {
        return new ServerProfile(settingHost(), getDefaultPorts()[0], PROTOCOL_TCP, TYPE_DEFAULT);
    }

    public boolean isDefaultHost(String host) {
        return host != null && host.equalsIgnoreCase(settingHost());
    }
}
