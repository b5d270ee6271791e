/*
 * Resolves domain names to IPs and caches the result per network, so callers can get an address
 * without a blocking DNS lookup each time. The cache maps the current network key to a single
 * domain/IP pair that stays valid for ten minutes. A background ResolveThread fills the cache,
 * writing under the key it was started with. startResolve refreshes the backup host when the
 * network key changes, queryDomainIP reads the cache without waiting, and getDomainIP starts a
 * lookup for a matching host and polls the cache until an IP appears, the thread finishes or the
 * configured timeout passes. Each lookup's outcome and cost is logged and sent to the monitor
 * dispatcher.
 */
package com.kwai.chat.kwailink.dns;

import android.os.SystemClock;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.os.network.NetworkHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 域名管理器，管理域名IP的查询和维护（传入域名，返回相应的IP地址）
 * Note : 该类现在检测网络类型变化成员mNetworkKey后，并没有做清空操作
 */
public class DomainManager {

    /**
     * Cache entry for one network key; it holds one domain and IP at a time, so a later
     * setDomainIp for another domain replaces the earlier one.
     */
    static class NetKeyDomainIpData {
        // 有效时间
        static final int VALID_TIME = 600000;
        //该内部类对应的 key
        String netKey;
        //刷新时间
        volatile long refreshTime;
        //域名
        String domain;
        //域名对应的 ip
        volatile String ip;

        public NetKeyDomainIpData(String key) {
            netKey = key;
        }

        /**
         * 判断是否有效，数据刷新的时间小于 10 min，认为是有效的
         *
         * @return 是否有效
         */
        boolean isValid() {
            if (refreshTime <= 0) {
                return false;
            }

            // Age is measured with elapsedRealtime, which keeps counting in deep sleep and ignores
            // wall-clock changes, so an entry refreshed 11 minutes ago (660000 > 600000 ms) is
            // rejected.
            if (SystemClock.elapsedRealtime() - refreshTime > VALID_TIME) {
                return false;
            }

            return true;
        }

        /**
         * net key 发生改变之后，调用这个函数，判断是否需要重新解析
         */
        public boolean needUpdate() {
            if (refreshTime <= 0) {
                return true;
            }

            // The refresh threshold is 0.75 × 600000 = 450000 ms, before expiry: an entry 8
            // minutes old is still returned by getIp yet reports needUpdate, so a re-resolve can
            // run while the old IP is still usable.
            if (SystemClock.elapsedRealtime() - refreshTime > VALID_TIME * 0.75) {
                return true;
            }

            return false;
        }

        public String getIp(String dm) {
            // The domain match ignores case; a null dm, another domain or an expired entry all
            // give null, which callers treat as a cache miss.
            if (dm != null && dm.equalsIgnoreCase(domain) && isValid()) {
                return ip;
            }

            return null;
        }

        public void setDomainIp(String dm, String ip) {
            this.domain = dm;
            this.ip = ip;
            // Refreshing the timestamp restarts both the 10-minute validity and the 7.5-minute
            // refresh window.
            refreshTime = SystemClock.elapsedRealtime();
        }
    }

    public static final int RET_CODE_DNS_SUCCESS = 0;                         //DNS Resolve成功
    public static final int RET_CODE_DNS_UNKNOWN_HOST = 10000;                //DNS Resolve失败，DNS服务器返回unknown_host
    public static final int RET_CODE_DNS_TIME_OUT = 10001;                    //DNS Resolve失败，调用getDomainIP超时
    public static final int RET_CODE_DNS_LOCAL_EXCEPTION = 10002;            //Resolve失败，其它本地逻辑错误

    private static final String TAG = "DomainManager";
    /**
     * Poll step, in ms, for the wait loop in getDomainIP.
     */
    private static final byte SLEEP_INTERVAL = 10;

    /**
     * Starts empty, so until isNetwokKeyChanged runs the cache is read under the empty key.
     */
    private volatile String mNetworkKey = "";
    // 用来保存以 networkKey 为 key 的 (netkey,doamin,ip)
    private ConcurrentMap<String, NetKeyDomainIpData> mMap = new ConcurrentHashMap<>();

    // 用来保存默认的域名解析线程
    private ResolveThread mDefaultHostThread = null;
    /**
     * 私有构造
     */
    private DomainManager() {

    }
    // 单例对象
    private static DomainManager sInstance;

    /**
     * 在该独立的方法中保证单例
     *
     * @return 获取 DomainManager 单例
     */
    public static synchronized DomainManager getInstance() {
        if (sInstance == null) {
            synchronized (DomainManager.class) {
                if (sInstance == null) {
                    sInstance = new DomainManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 1、判断在 mMap map 中是否有关于 mNetworkKey 的内部类对象
     * 1》mNetworkKey 存在对应的内部类对象，则判断是否需要更新，需要更新，启动默认服务器线程
     * 1》mNetworkKey 不存在对应的内部类对象，则启动默认服务器线程
     */
    public void startResolve() {
        //有网络连接才去解析
        if (!NetworkHelper.isNetworkAvailable()) {
            KwaiLinkLog.i(TAG, "startResolve, but net not available");
            return;
        }
        KwaiLinkLog.i(TAG, "startResolve");
        // Resolution is attempted only when the network key differs from the last one seen or is
        // null; a second call on the same network does nothing.
        if (isNetwokKeyChanged()) {
            NetKeyDomainIpData data = mMap.get(mNetworkKey);

            // A missing entry, or one older than 7.5 minutes, triggers a lookup of the backup
            // host.
            if (data == null || data.needUpdate()) {
                // 启动默认的域名解析线程，如果当前网络没有解析记录或者需要刷新的话
                startDefaultHostThread();
            }
        }
    }

    /**
     * query domain IP, if it cannot be resolved or default host thread is still resolving, then return domain
     *
     * @param dm 传入的域名
     * @return 解析到的 ip，没有则返回传入的域名
     */
    public String queryDomainIP(String dm) {
        // Never blocks or starts a lookup; on a cache miss dm comes back unchanged, so callers can
        // connect by name instead.
        String ip = getIpFromMap(dm);
        if (ip == null) {
            return dm;
        }
        return ip;
    }

    /**
     * 返回域名的ip
     * 1、在 mMap 中记录的有该域名对应的ip，返回之。
     * 2、在 mMap 中无记录，启动解析线程，轮询直到获取成功、解析结束或者超时。
     */
    public String getDomainIP(String dm) {
        String ip = getIpFromMap(dm);
        if (ip != null) {
            return ip;
        }

        //has no cache , start the dns thread
        long startTime = SystemClock.elapsedRealtime();

        // Only a domain matching the backup host gets a thread; any other domain, or a failed
        // thread start, returns null without a lookup.
        ResolveThread domainDnsThread = startDnsThread(dm);
        if (domainDnsThread == null) {
            // 不是备用域名或线程启动失败
            return null;
        }
        long dnsTimeout = ConfigManager.getDnsTimeout();
        // 已等待的时间
        long timeout = 0;
        // Polls every 10 ms until the cache holds an IP, the thread finishes or the wait exceeds
        // dnsTimeout. The wait counts sleep steps only, so with a timeout of 3000 ms the loop ends
        // after 301 sleeps (timeout 3010).
        while ((ip = getIpFromMap(dm)) == null && timeout <= dnsTimeout
                && !domainDnsThread.isCompleted()) {
            try {
                Thread.sleep(SLEEP_INTERVAL);
                timeout += SLEEP_INTERVAL;
            } catch (InterruptedException e) {
                KwaiLinkLog.w(TAG, "getDomainIP InterruptedException " + e);
                return null;
            }
        }

        // Read once more so an IP stored just as the loop ended is not missed.
        ip = getIpFromMap(dm);
        // Only a timeout is reported here; the thread itself reports successes and DNS errors.
        if (timeout > dnsTimeout && ip == null) {
            statistic(startTime, dm, ip, RET_CODE_DNS_TIME_OUT);
        }

        return ip;
    }

    /**
     * 从 map 中获取域名解析到的 ip 地址
     */
    private String getIpFromMap(String dm) {
        //get ip from map
        NetKeyDomainIpData data = mMap.get(mNetworkKey);
        // The lookup always uses the current network key, so entries stored for an earlier network
        // are not returned.
        if (data != null) {
            String ip = data.getIp(dm);
            return ip;
        }

        return null;
    }

    /**
     * 启动默认的解析线程，解析备用域名的 ip
     */
    private synchronized ResolveThread startDefaultHostThread() {
        // Synchronized so concurrent callers share one thread. An alive thread for the same key is
        // reused rather than starting a duplicate lookup, and one working for another key is
        // marked expired so its result is not stored.
        if (null != mDefaultHostThread && mDefaultHostThread.isAlive()) {
            // 当前线程正在为同一网络解析，直接返回该线程
            if (null != mNetworkKey && mNetworkKey.equalsIgnoreCase(mDefaultHostThread.getKey())) {
                return mDefaultHostThread;
            }

            //the backup host thread is running for another network key, so we have to mark it as expired
            mDefaultHostThread.setExpired(true);
        }

        try {
            String backupHost = IpInfoManager.getInstance().getCurrentHost();
            mDefaultHostThread = new ResolveThread(backupHost, mNetworkKey);
            mDefaultHostThread.start();
            return mDefaultHostThread;
        } catch (Throwable e) {
            // Any failure getting the host or starting the thread yields null, which getDomainIP
            // treats as no lookup.
            return null;
        }
    }

    /**
     * 1、判断是否是备用域名
     * 1》是，返回默认 ip 解析线程
     * 2》不是，返回 null
     */
    private ResolveThread startDnsThread(String dm) {
        if (IpInfoManager.getInstance().matchesHost(dm)) {
            // start the default thread to resolve the domain immediately
            return startDefaultHostThread();
        }

        return null;
    }

    /**
     * 检查网络标识是否变化，变化时更新 mNetworkKey
     */
    private boolean isNetwokKeyChanged() {

        String key = NetworkHelper.getNetworkKey();
        if (key == null) {
            // A null key is stored as empty and always counts as a change, so startResolve tries
            // again on each call while the key is unavailable.
            mNetworkKey = "";
            return true;
        }

        //check whether the networkKey changed of not
        if (!key.equalsIgnoreCase(mNetworkKey)) {
            // The comparison ignores case; the new key is stored here as a side effect, before
            // startResolve reads the map with it.
            mNetworkKey = key;
            return true;
        }

        return false;
    }

    /**
     * Worker that resolves one domain for the network key it was created with; isCompleted lets
     * getDomainIP stop polling, and isExpired stops it writing to the cache.
     */
    private class ResolveThread extends Thread {
        private String domain;
        private volatile String key;
        private volatile boolean isExpired = false;
        private volatile boolean isCompleted = false;

        public ResolveThread(String dm, String key) {
            domain = dm;
            this.key = key;
        }

        /**
         * 标记为过期
         */
        public void setExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        /**
         * 该解析所属的网络标识
         */
        public String getKey() {
            return key;
        }

        /**
         * 是否查询完成
         */
        public boolean isCompleted() {
            return isCompleted;
        }

        @Override
        public void run() {
            isCompleted = false;

            String ip = null;
            int retCode = RET_CODE_DNS_SUCCESS;
            long startTime = SystemClock.elapsedRealtime();

            try {
                //dns resolve
                InetAddress ia = InetAddress.getByName(domain);
                // getByName blocks until the resolver answers; only the single returned address is
                // kept, as text.
                ip = ia.getHostAddress();

                //put into the map
                if (ip != null && !isExpired) {
                    // Skipped when a newer thread for another network has marked this one expired.
                    addDomainIpInMap(domain, ip);
                }
            } catch (UnknownHostException e) {
                retCode = RET_CODE_DNS_UNKNOWN_HOST;
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
            } catch (Exception e) {
                //其它本地逻辑错误，Android系统抛出的异常错误
                retCode = RET_CODE_DNS_LOCAL_EXCEPTION;
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
            } catch (Error e) {
                //其它本地逻辑错误，Android系统抛出的异常错误
                retCode = RET_CODE_DNS_LOCAL_EXCEPTION;
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
            }

            // Set on success and on every failure path, so a waiting getDomainIP stops polling
            // even when nothing was cached.
            isCompleted = true;

            statistic(startTime, domain, ip, retCode);
        }

        void addDomainIpInMap(String dm, String ip) {
            // Stored under this thread's own key rather than the current mNetworkKey, so a result
            // lands under the network it was resolved for.
            NetKeyDomainIpData data = mMap.get(key);
            if (data == null) {
                // 保存着每个网络标识 (网络，域名，ip)
                data = new NetKeyDomainIpData(key);
                mMap.put(key, data);
            }
            data.setDomainIp(dm, ip);
        }
    }

    /**
     * Logs a line shaped like [domain=...,ip=...,errCode=10000,cost=35ms] and forwards the same
     * code and cost to the monitor under command KwaiLink.Dns with port 0; cost is narrowed to
     * int.
     */
    private void statistic(long startTime, String domain, String ip, int retCode) {
        StringBuilder detail = new StringBuilder(70);

        //detail
        detail.append("[domain=").append(StringUtils.getStringNotNull(domain)).append(",ip=")
                .append(StringUtils.getStringNotNull(ip)).append(",errCode=").append(retCode).append(",cost=");
        long end = SystemClock.elapsedRealtime();
        long cost = end - startTime;
        detail.append(cost).append("ms]");

        KwaiLinkLog.w(TAG, detail.toString());

        //通知监控数据流
        MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(), domain, 0, 0, "KwaiLink.Dns", retCode,
                (int) cost, 0, NetworkHelper.getNetworkType(), NetworkHelper.getApnName());
    }
}
