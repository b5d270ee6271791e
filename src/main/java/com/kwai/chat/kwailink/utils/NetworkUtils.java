/*
 * Measures average reachability latency to a list of hosts. Each address is resolved and probed
 * with InetAddress.isReachable, and the elapsed times of the hosts that answer are averaged in
 * milliseconds. A result of -1 signals that no host answered.
 */
package com.kwai.chat.kwailink.utils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 网络工具类
 */
public class NetworkUtils {

    private static final int PING_TIME_OUT = 10 * 1000;

    private static final long PING_FAIL_VALUE = -1L;

    /**
     * Hosts are probed one after another, so a call can block for up to the timeout per host plus
     * name resolution time.
     */
    public static long ping(String... pingList) {

        if (pingList.length == 0) {
            // An empty argument list yields the same -1 as a total failure.
            return -1L;
        }

        long roundtripTime = 0L;
        int validCnt = 0;

        for (String ipAddr : pingList) {

            KwaiLinkLogger.logInfo(NetworkUtils.class.getSimpleName(), "ping address" + ipAddr);
            try {

                // 计时包含地址解析
                long startTime = System.currentTimeMillis();

                InetAddress inetAddr = InetAddress.getByName(ipAddr);

                // Each probe waits at most PING_TIME_OUT, which is 10,000 ms.
                boolean isArrived = inetAddr.isReachable(PING_TIME_OUT);
                KwaiLinkLogger.logInfo(NetworkUtils.class.getSimpleName(), "isArrived = " + isArrived);
                if (isArrived) {
                    long endTime = System.currentTimeMillis();
                    // Only answered probes add to the sum and the count, so unreachable hosts
                    // don't lower the average.
                    roundtripTime += endTime - startTime;
                    validCnt += 1;
                }
            } catch (IOException e) {
                // An I/O failure on one host, such as a name that cannot be resolved, is logged
                // and the loop moves on to the next host.
                Logger.log(e);
            } catch (Exception e) {
                Logger.log(e);
                // Any other exception ends the whole ping with -1, and results gathered so far are
                // discarded.
                return PING_FAIL_VALUE;
            }
        }

        if (validCnt > 0) {
            // Integer division truncates: hosts answering in 120 ms and 85 ms give 205 / 2 = 102.
            return (roundtripTime / validCnt);
        }

        return PING_FAIL_VALUE;
    }
}
