/*
 * Measures the average time to resolve and reach a list of hosts.
 */
package com.kwai.chat.sdk.utils;

import android.support.annotation.WorkerThread;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;
import java.net.InetAddress;

public class NetworkUtils {

    private static final int PING_TIME_OUT = 10000; // 10s
    private static final long PING_FAIL_VALUE = -1;

    /**
     * Each sample times name resolution plus a reachability check of up to 10 s, and the host
     * counts whether or not it proved reachable. An IOException only skips that host, while any
     * other exception returns -1 at once. Costs of 30 and 45 ms average to 37 by integer division.
     */
    @WorkerThread
    public static long ping(String... hosts) {
        if (hosts.length == 0) {
            return PING_FAIL_VALUE;
        }

        long cost = 0;
        int count = 0;

        for (String host : hosts) {
            try {
                long start = System.currentTimeMillis();
                InetAddress inetAddress = InetAddress.getByName(host);
                inetAddress.isReachable(PING_TIME_OUT);
                long end = System.currentTimeMillis();

                ++count;
                cost += (end - start);
            } catch (IOException e) {
                MyLog.e(e);
            } catch (Exception e) {
                MyLog.e(e);
                return PING_FAIL_VALUE;
            }

        }
        return count > 0 ? cost / count : PING_FAIL_VALUE;
    }

}
