/*
 * Process-wide static holder for the link client. init stores the context, client info, log
 * config, debug flag and bind flag, and looks up the process name. It hands the heartbeat config
 * to RuntimeStateManager and the address and default server info to AccessPointStore, then marks
 * itself initialized and logs a summary on an urgent pool thread. The context and client info
 * getters throw until init, or their setters, have stored values. The class also hands out one
 * lazily created serialized task scheduler, increasing serial numbers, and an uptime measured from
 * class load or the last reset.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import app.core.TaskScheduler;
import app.core.ThreadPoolManager;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.config.AccessPointStore;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.LogConfig;
import com.kwai.chat.kwailink.debug.LogRouter;

import java.util.concurrent.atomic.AtomicInteger;

public class KwaiLinkGlobal {
    /**
     * Captured when the class loads; getUptime counts from here until resetStartTime moves it.
     */
    private static long startTime = SystemClock.elapsedRealtime();
    private static final byte PROTOCOL_VERSION = 1;

    /**
     * setSeed only rebuilds the serial counter when the value differs from this one, so setSeed(0)
     * before any other seed does nothing.
     */
    private static long seed = 0;

    private static final String TAG = "KLGlobal";

    private static Context context;
    /**
     * Initial base is the last four digits of the wall clock times 1000, plus 10000000. A clock
     * ending in 1234 gives 11234000, so the start always falls between 10000000 and 19999000.
     */
    private static AtomicInteger serialNumber2 = new AtomicInteger((int) (System.currentTimeMillis() % 10000L) * 1000 + 10000000);

    private static ClientAppInfo clientAppInfo;
    private static String serviceAddress;
    private static LogConfig sessionManager;
    private static TaskScheduler serializedThread;

    private static boolean initialized;
    // 进程名
    static String processName = null; // GlobalInfoLogger, split out of this class, reads it
    private static String extraTag;

    private static final int LINK_VERSION = 20153;

    /**
     * 4 is also what the shorter init overloads pass.
     */
    private static int bindServiceFlag = 4;

    private static int sessionState;
    private static boolean debugMode;

    /**
     * Created on the first call with double-checked locking on the serial counter object; every
     * later call returns the same scheduler.
     */
    public static TaskScheduler getSerializedThread() {
        if (serializedThread == null) {
            synchronized (serialNumber2) {
                if (serializedThread == null) {
                    serializedThread = new TaskScheduler("link_global_serialized_thread", false);
                }
            }
        }

        return serializedThread;
    }

    /**
     * Milliseconds on the since-boot clock, which keeps counting through device sleep.
     */
    public static final long getUptime(){
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static final void resetStartTime(){
        startTime = SystemClock.elapsedRealtime();
    }

    public static final void init(
            Context context,
            ClientAppInfo clientAppInfo,
            String address,
            KwaiLinkDefaultServerInfo defaultServerInfo,
            LogConfig sessionManager,
            HeartbeatConfig heartbeatConfig,
            String extraTag,
            boolean debugMode,
            int bindServiceFlag) {
        KwaiLinkGlobal.setSessionManager(sessionManager);
        // The context must be stored before the process name lookup below, because getContext
        // throws while it is null.
        KwaiLinkGlobal.setContext(context);
        KwaiLinkGlobal.setDebugMode(debugMode);
        KwaiLinkGlobal.bindServiceFlag = bindServiceFlag;

        // 获取进程名
        processName = SystemUtils.getProcessName(getContext(), android.os.Process.myPid());

        KwaiLinkGlobal.setClientAppInfo(clientAppInfo);
        // setConfig ignores null, so a null heartbeatConfig keeps whatever config
        // RuntimeStateManager already has.
        RuntimeStateManager.setConfig(heartbeatConfig);
        AccessPointStore.getInstance().setServiceAddress(address);
        AccessPointStore.getInstance().setDefaultServerInfo(defaultServerInfo);
        KwaiLinkGlobal.setExtraTag(extraTag);

        // Set only after every value above has been stored.
        initialized = true;

        // Logging runs off the caller's thread. Any exception in it is swallowed, including the
        // one getClientAppInfo throws when init was given null client info.
        ThreadPoolManager.submitUrgent(new Runnable() {
            @Override
            public void run() {
                try {
                    LogRouter.logWarn(TAG, "ClientAppInfo: " + KwaiLinkGlobal.getClientAppInfo().toString()
                            + ", linkVer=" + LINK_VERSION + ", bindServiceFlag=" + KwaiLinkGlobal.bindServiceFlag);
                    // 进程名
                    LogRouter.logWarn(TAG, "processName=" + processName);
                    LogRouter.logWarn(TAG, "MODEL=" + Build.MODEL + ", MANUFACTURER=" + Build.MANUFACTURER);
                } catch (Exception ignored){}
            }
        });
    }
    public static final void init(
            Context context,
            ClientAppInfo clientAppInfo,
            String address,
            KwaiLinkDefaultServerInfo defaultServerInfo,
            LogConfig sessionManager,
            HeartbeatConfig heartbeatConfig,
            String extraTag,
            boolean debugMode) {

        // Uses the default bind flag of 4.
        KwaiLinkGlobal.init(context, clientAppInfo, address, defaultServerInfo, sessionManager, heartbeatConfig, extraTag, debugMode, 4);
    }
    public static final void init(
            Context context,
            ClientAppInfo clientInfo,
            String address,
            KwaiLinkDefaultServerInfo defaultServerInfo,
            LogConfig sessionManager,
            HeartbeatConfig heartbeatConfig,
            String extraTag) {

        // Uses debug mode off and bind flag 4.
        KwaiLinkGlobal.init(context, clientInfo, address, defaultServerInfo, sessionManager, heartbeatConfig, extraTag, false, 4);
    }

    /**
     * Main process means the process name equals the package name, ignoring case. The result is
     * false when the context is unset (getContext throws) or when the process name is still null.
     */
    public static boolean isMainProcess(){
        try {
            return getContext().getPackageName().equalsIgnoreCase(processName);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getSessionState() {
        return sessionState;
    }

    public static void setSessionState(int sessionState) {
        KwaiLinkGlobal.sessionState = sessionState;
    }

    public static void setServiceAddress(String serviceAddress) {
        KwaiLinkGlobal.serviceAddress = serviceAddress;
    }

    public static String getServiceAddress() {
        return serviceAddress;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the application context of the stored context, not the stored object itself.
     */
    public static final Context getContext() {
        if (context == null) {
            //如果 使用了KwaiLinkGlobal, 一定在Application 中 执行了 KwaiLinkGlobal.init(application)
            //Application 为空的情况是调用错误
            throw new RuntimeException("KwaiLinkGlobal's Context is NULL, have your Call 'KwaiLinkGlobal.init(this)' in your Application ? ");
        }
        return context.getApplicationContext();
    }

    public static final void setContext(Context context) {
        KwaiLinkGlobal.context = context;
    }

    /**
     * Returns the current value and then increments it; AtomicInteger wraps to negative past
     * Integer.MAX_VALUE.
     */
    public static int nextSerialNumber(){
        return serialNumber2.getAndIncrement();
    }

    public static int getBindServiceFlag() {
        return bindServiceFlag;
    }

    public static final ClientAppInfo getClientAppInfo() {
        if (clientAppInfo == null) {
            //如果 使用了ClientAppInfo, 一定在Application 中 执行了 KwaiLinkGlobal.init(application)
            //Application 为空的情况是调用错误
            throw new RuntimeException("KwaiLinkGlobal's clientAppInfo is NULL, have your call 'KwaiLinkGlobal.init(this)' in your own Application ? ");
        }
        return clientAppInfo;
    }

    public static LogConfig getSessionManager() {
        return sessionManager;
    }

    public static void setSessionManager(LogConfig sessionManager) {
        KwaiLinkGlobal.sessionManager = sessionManager;
    }

    public static final void setClientAppInfo(ClientAppInfo clientAppInfo) {
        KwaiLinkGlobal.clientAppInfo = clientAppInfo;
    }

    public static final void setSeed(long seed) {
        if (KwaiLinkGlobal.seed != seed) {
            KwaiLinkGlobal.seed = seed;

            // Rebases the counter as (seed % 213) * 10000000 plus the clock's last four digits
            // times 1000. Seed 500 gives 74 * 10000000 = 740000000 plus up to 9999000. The largest
            // value, 2129999000, still fits in an int, while a negative seed yields a negative
            // base.
            serialNumber2 = new AtomicInteger(((int)(seed % 213))* 10000000 + (int)(System.currentTimeMillis() % 10000)*1000);
        }
    }

    public static String getExtraTag() {
        return extraTag;
    }

    public static void setExtraTag(String extraTag) {
        KwaiLinkGlobal.extraTag = extraTag;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        KwaiLinkGlobal.debugMode = debugMode;
    }

    public static int getLinkVersion() {
        return LINK_VERSION;
    }

    public static byte getProtocolVersion() {
        return PROTOCOL_VERSION;
    }
}
