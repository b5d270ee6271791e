package com.kwai.chat.kwailink.server;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.session.ServerProfile;
import com.kwai.chat.kwailink.session.StoredServerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The servers the link tries, in order, for the current network: the ones it used lately, the
 * ones the server named best, the backup addresses (the kwailink.server setting when nothing was
 * learnt) and the current host on each remote port. Rebuilt by {@link #reload()} (at start and
 * after a network change).
 */
public class ServerListManager {
    /** The session's transport code of TCP. */
    private static final int PROTOCOL_TCP = 1;

    private static final ServerListManager INSTANCE = new ServerListManager();

    private volatile List<ServerProfile> servers = Collections.emptyList();

    public static ServerListManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reload() {
        IpInfoManager store = IpInfoManager.getInstance();
        Set<ServerProfile> ordered = new LinkedHashSet<>();
        addAll(ordered, store.getRecentTcpServer());
        addAll(ordered, store.getOptTcpServer());
        List<ServerProfile> backup = store.getIpList();
        if (backup != null) {
            for (ServerProfile sp : backup) {
                if (sp != null && sp.isValid()) {
                    ordered.add(sp);
                }
            }
        }
        String host = store.getCurrentHost();
        if (!TextUtils.isEmpty(host)) {
            for (int port : store.getRemotePorts()) {
                ordered.add(new ServerProfile(host, port, PROTOCOL_TCP, 4));
            }
        }
        servers = new ArrayList<>(ordered);
    }

    /** The servers in the order they are tried; built on first use. */
    public List<ServerProfile> getServers() {
        if (servers.isEmpty()) {
            reload();
        }
        return servers;
    }

    private static void addAll(Set<ServerProfile> target, StoredServerList list) {
        if (list == null) {
            return;
        }
        for (ServerProfile sp : list.getServerList()) {
            if (sp != null && sp.isValid()) {
                target.add(sp);
            }
        }
    }
}
