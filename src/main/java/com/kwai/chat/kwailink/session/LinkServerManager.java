/*
 * Builds and hands out an ordered list of candidate TCP server addresses. refreshServers rebuilds
 * the list from the access-point store's server group, backup host and online servers. It gives
 * each host one port and keeps only the first entry per host IP. It then returns either the
 * remembered recent server alone or a first batch sized by the port count. getNextServers consumes
 * the same list through the shared cursor after a failure, and recordServerResult stores a
 * successful TCP address as the recent server. refreshServers must run before getNextServers,
 * because serverList starts null.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.AccessPointStore;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.os.NetworkInfos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.DnsCache;

public class LinkServerManager implements ServerStrategy{
    private static final String TAG = "LinkSerMgr";

    private static LinkServerManager instance = new LinkServerManager();

    /**
     * Candidate list rebuilt by each refresh; serverIndex is the position of the next candidate to
     * hand out, shared by both refresh and failover.
     */
    private List<ServerAddress> serverList = null;
    private int serverIndex = 0;

    private LinkServerManager() {

    }

    public static LinkServerManager getInstance() {
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ServerAddress[] refreshServers(boolean isFromReliable) {
        // Resetting the cursor makes the new list be consumed from its start.
        serverList = new ArrayList<ServerAddress>();
        serverIndex = 0;

        int[] ports = AccessPointStore.getInstance().getPorts();
        // The batch size equals the port count; ports must be non-empty because ports[0] is read
        // for the backup host.
        int N = ports.length;
        RecentServer brand = AccessPointStore.getInstance().getRecentServer();
        ServerAddress recentSvr = null;
        if(brand != null ){
            recentSvr = brand.getServer();
        }
        boolean gotRecentSvr = false;
        ServerGroup serverGroup = AccessPointStore.getInstance().getServerGroup();
        if(serverGroup != null){
            // This local shadows the field, and shuffling changes the group's own list in place.
            List<ServerAddress> serverList = serverGroup.getServers();
            if (serverList != null) {
                Collections.shuffle(serverList);
                List<ServerAddress> shuffled = new ArrayList<ServerAddress>();
                for (ServerAddress addr: serverList) {
                    if (addr == null) {
                        continue;
                    }
                    // The recent server's IP is only flagged, never added, so a failover after it
                    // fails moves on to other hosts; the IP comparison is case-sensitive.
                    if(recentSvr != null && addr.getServerIP().equals(recentSvr.getServerIP())) {
                        gotRecentSvr = true;
                    } else {
                        shuffled.add(addr);
                    }
                }

                addServers(shuffled,this.serverList,ports);
            }
        }
        String profile = AccessPointStore.getInstance().getBackupHost();
        if (!TextUtils.isEmpty(profile)) {
            // protocol 1 (TCP), source 4
            ServerAddress secondSvr = new ServerAddress(profile,ports[0],1,4);
            // The backup host is skipped if its IP is already listed.
            addServerIfAbsent(secondSvr,this.serverList);
        }
        List<ServerAddress> onlineServerList = AccessPointStore.getInstance().getOnlineServers();
        if (onlineServerList != null) {
            Collections.shuffle(onlineServerList);
            addServers(onlineServerList,this.serverList,ports);
        }

        // The rebuilt list is still kept for getNextServers once the recent server fails.
        if( gotRecentSvr ) {
            ServerAddress[] ret = new ServerAddress[]{recentSvr};
            KwaiLinkLogger.logInfo(
                    TAG,
                    "reset isBackgroud = " + isFromReliable + ",has recently tcp server" +
                            recentSvr );
            return ret;
        } else {

            // Slots past the end of the list stay null; for example, 3 ports and 2 candidates give
            // [A, B, null].
            ServerAddress[] ret = new ServerAddress[N];
            for (int i = 0; i < N; i++) {
                if (this.serverIndex < this.serverList.size()) {
                    ret[i] = this.serverList.get(this.serverIndex++);
                }
            }

            for (int i = 0; i < ret.length; i++) {
                KwaiLinkLogger.logInfo(
                        TAG,
                        "reset isBackgroud = " + isFromReliable + ",has no recently server, so try " + N + ",server No." + i + ":" + ret[i]);
            }
            return ret;
        }

    }

    @Override
    public ServerAddress[] getNextServers(ServerAddress serverProfile, int failreason) {
        if (serverProfile == null) {
            KwaiLinkLogger.logError(TAG, "getNext, serverProfile == null!!!");
            return null;
        }

        if (!NetworkInfos.networkState.isNetworkAvailable()) {

            KwaiLinkLogger.logError(TAG, "getNext, Network is not available!!!");
            return null;
        }

        // A batch gets one slot per configured port.
        int N = getServerCount();

        KwaiLinkLogger.logInfo(TAG, "getNext, failserver info:" + serverProfile + ",failReason = " + failreason);

        // protocol 1 is TCP; source 3 marks the recently used server
        if (serverProfile.getProtocol() == 1) {
            // A failed ordinary TCP candidate is replaced by exactly one further candidate.
            if (serverProfile.getSource() != 3) {
                // A cursor equal to the size means every candidate has already been handed out.
                if (this.serverIndex == this.serverList.size()) {
                    KwaiLinkLogger.logInfo(TAG, "getNext no tcp server to try");
                    return null;
                } else {
                    ServerAddress[] ret = new ServerAddress[]{nextServer() };

                    KwaiLinkLogger.logInfo(TAG, "getNext get tcp server," + ret[0]);

                    return ret;
                }

            } else {
                // The recent server failed, so a full batch is returned; nextServer yields null
                // once the list runs out.
                ServerAddress[] ret = new ServerAddress[N];
                for (int i = 0; i < N; i++) {
                    ret[i] = nextServer();
                    KwaiLinkLogger.logInfo(TAG, "getNext, recently tcp failed, and has no rencently http server,so try " + N + ", server No." + i + ":" + ret[i]);
                }

                return ret;
            }
        }


        // Non-TCP addresses get no alternatives.
        return null;
    }

    @Override
    public boolean recordServerResult(ServerAddress serverProfile) {
        if (serverProfile == null) {
            return false;
        }

        // Stores the DNS cache's resolution on the address before it is remembered.
        serverProfile.setResolvedAddress(DnsCache.getInstance().resolve(serverProfile.getServerIP()));

        if (serverProfile.getProtocol() == 1) {
            // Saved as a copy with source 3, so that its later failure takes the batch branch of
            // getNextServers.
            AccessPointStore.getInstance().setRecentServer(new ServerAddress(serverProfile.getServerIP(),serverProfile.getServerPort(), serverProfile.getProtocol(),3));
            return true;
        }

        return false;
    }

    private int getServerCount() {
        return AccessPointStore.getInstance().getPorts().length;
    }

    private ServerAddress nextServer() {
        if (serverIndex >= serverList.size()) {
            return null;
        }
        ServerAddress server = this.serverList.get(this.serverIndex++);
        return server;
    }

    /**
     * Adds every source host once per round, rotating the port index by one for each host.
     */
    private void addServers(List<ServerAddress> srcList, List<ServerAddress> destList, int[] portList) {
        for (int i = 0; i < portList.length; i++) {
            int portIndex = i;
            for (ServerAddress addr : srcList) {
                // With ports {80, 443} and hosts A, B, round 0 yields A:80 and B:443; round 1
                // would yield A:443 and B:80, but both IPs already exist, so the final entries are
                // A:80 and B:443.
                ServerAddress portAddr = new ServerAddress(addr.getServerIP(), portList[portIndex % portList.length], 1, 1);
                addServerIfAbsent(portAddr,destList);
                portIndex++;
            }
        }
    }

    /**
     * Duplicates are detected by IP alone, ignoring case and port; a null list, address or IP
     * leaves the list unchanged.
     */
    private static void addServerIfAbsent(ServerAddress addr, List<ServerAddress> serverList) {
        if (serverList == null || addr == null || addr.getServerIP() == null) {
            return;
        }
        boolean exist = false;
        for (int i = 0; i < serverList.size(); i++) {
            if (addr.getServerIP().equalsIgnoreCase(serverList.get(i).getServerIP())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            serverList.add(addr);
        }
    }


}
