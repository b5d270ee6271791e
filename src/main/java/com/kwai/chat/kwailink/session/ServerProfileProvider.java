package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.server.ServerListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the session manager the servers to open: a first batch (one session a remote port; one in
 * the background), then one more each time a session fails, until the list is used up. The last
 * server that worked is tried first.
 */
class ServerProfileProvider {
    private final List<ServerProfile> candidates = new ArrayList<>();
    private int next;
    private int profileLevel;
    private ServerProfile lastSuccess;

    void setProfileLevel(int level) {
        profileLevel = level;
    }

    synchronized ServerProfile[] getServerProfiles(boolean background) {
        candidates.clear();
        if (lastSuccess != null) {
            candidates.add(lastSuccess);
        }
        for (ServerProfile sp : ServerListManager.getInstance().getServers()) {
            // A level above 0 keeps the servers of that level or lower.
            if (!candidates.contains(sp) && (profileLevel <= 0 || sp.getProfileLevel() <= profileLevel)) {
                candidates.add(sp);
            }
        }
        if (candidates.isEmpty()) {
            next = 0;
            return null;
        }
        int batch = background ? 1 : Math.max(1, IpInfoManager.getInstance().getRemotePorts().length);
        batch = Math.min(batch, candidates.size());
        ServerProfile[] result = new ServerProfile[batch];
        for (int i = 0; i < batch; i++) {
            result[i] = new ServerProfile(candidates.get(i));
        }
        next = batch;
        return result;
    }

    synchronized ServerProfile getNextServerProfile() {
        if (next >= candidates.size()) {
            return null;
        }
        return new ServerProfile(candidates.get(next++));
    }

    synchronized void onConnectSuccess(ServerProfile sp) {
        if (sp != null) {
            lastSuccess = new ServerProfile(sp);
        }
    }
}
