package com.kwai.chat.kwailink.base;

import com.kwai.chat.components.utils.PhoneNumberHelper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The link's process-wide state under the names the session code uses; the state itself is that
 * of {@link KwaiLinkGlobal}. Adds the app id the server assigned, the client ip the server saw and
 * the packet sequence numbers.
 */
public class KwaiLinkGlobals extends KwaiLinkGlobal {

    private static volatile int appId;
    private static volatile String clientIp;
    private static final AtomicLong seqNo = new AtomicLong(System.currentTimeMillis() % 100000L * 1000L);

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static String getClientIp() {
        return clientIp;
    }

    public static void setClientIp(String ip) {
        clientIp = ip;
    }

    /** The next sequence number of an upstream packet; each call gives a new one. */
    public static long generateSeqNo() {
        return seqNo.incrementAndGet();
    }

    public static long nextSeqNo() {
        return generateSeqNo();
    }

    /** The app, device and user facts the register packet carries. */
    public static SystemInfo getSystemInfo() {
        return new SystemInfo(getClientAppInfo());
    }

    public static String getDeviceId() {
        return PhoneNumberHelper.getDeviceId(getContext());
    }

    /** True in the process that the manifest gives the link service (the app's own one by default). */
    public static boolean isLinkProcess() {
        android.content.Context context = getContext();
        if (context == null) {
            return false;
        }
        try {
            String serviceProcess = context.getPackageManager().getServiceInfo(new android.content.ComponentName(
                    context, "com.kwai.chat.kwailink.service.KwaiLinkService"), 0).processName;
            return serviceProcess == null || serviceProcess.equals(currentProcessName(context));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String currentProcessName(android.content.Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(
                android.content.Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
