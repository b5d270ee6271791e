/*
 * Background thread that resolves one hostname through InetAddress. It caches a successful result
 * in DomainManager unless cancelled, then always reports the start time, host, address and error
 * code to DomainManager.onResolveFinished. The flags and address are volatile so that writes from
 * run() or setCancelled are visible to other threads reading them.
 */
package com.kwai.chat.kwailink.dns;

import com.kwai.chat.kwailink.debug.DebugLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

class HostResolveThread extends Thread {

    final DomainManager domainManager;

    private String host = null;

    private volatile boolean cancelled = false;

    private volatile String resolvedAddress = null;
    private volatile boolean finished = false;

    public HostResolveThread(DomainManager domainManager, String hostname, String defaultAddress) {
        this.domainManager = domainManager;
        this.host = hostname;
        this.resolvedAddress = defaultAddress;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getResolvedAddress() {
        return resolvedAddress;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {

        String address = null;

        int errorCode = 0;

        finished = false;

        long beginTime = System.currentTimeMillis();

        try {
            address = InetAddress.getByName(host).getHostAddress();
            // Cancellation only prevents caching; a cancelled resolve still reports to
            // onResolveFinished below.
            if (address != null && !cancelled) {
                // 解析成功，且没有放弃解析
                domainManager.cacheResolvedAddress(host, address);
            }
        } catch (UnknownHostException e) {
            DebugLogger.log("DomainManager", "Inet Address fail exception : " + e);
            // 10000 marks an unknown host; any other Exception or Error maps to 10002, and address
            // stays null in every failure case.
            errorCode = 10000;
        } catch (Exception e) {
            DebugLogger.log("DomainManager", "Inet Address fail exception : " + e);
            errorCode = 10002;
        } catch (Error e) {
            DebugLogger.log("DomainManager", "Inet Address fail exception : " + e);
            errorCode = 10002;
        }

        finished = true;
        domainManager.onResolveFinished(beginTime, host, address, errorCode);
    }
}
