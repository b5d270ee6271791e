/*
 * Works out, once at construction, which of the app's processes the current one is. It matches
 * this pid against the ActivityManager's running-process list and classifies the matched name,
 * exactly for the main process and by colon suffix for the others. The instance methods then
 * answer from the stored type code, while the static helpers classify any given name without a
 * lookup.
 */
package com.kwai.sogame.application;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import java.util.List;

/**
 * 进程信息
 */
public class ProcessInfo {
    /**
     * Stays NONE, and processName stays null, if the system service or process list is unavailable
     * or no entry has this pid.
     */
    private int processType = NONE;
    private String processName;

    /**
     * Private type codes; NONE also covers an own process whose name matches none of the known
     * suffixes.
     */
    private static final int NONE = 0;
    private static final int MAIN = 1;
    private static final int KWAILINK = 2;
    private static final int PUSH_SERVICE = 3;
    private static final int QALSERVICE = 4;
    private static final int PLAYSTATION = 5;
    private static final int WEBGAME = 6;
    private static final int WEBVIEW = 7;

    public ProcessInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> appInfos = am.getRunningAppProcesses();
        if (appInfos == null) {
            return;
        }
        // Only the entry whose pid equals this process's pid is used, and the loop stops at the
        // first such entry.
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appInfo : appInfos) {
            if (appInfo.pid == pid) {
                processName = appInfo.processName;
                StringBuilder sb;
                // The main process must equal the bare name exactly; every other name gets a
                // suffix check, e.g. "com.kwai.sogame:webview" ends with ":webview" and becomes
                // WEBVIEW, while an unknown suffix gives NONE.
                if ("com.kwai.sogame".equals(appInfo.processName)) {
                    processType = MAIN;
                    // 25 and 55 are only initial capacities; the builder grows if the text is
                    // longer.
                    sb = new StringBuilder(25);
                    sb.append("Main process. pid=");
                    sb.append(pid);
                    Logger.debug(sb.toString());
                } else {
                    if (appInfo.processName.endsWith(":kwailink")) {
                        processType = KWAILINK;
                    } else if (appInfo.processName.endsWith(":pushservice")) {
                        processType = PUSH_SERVICE;
                    } else if (appInfo.processName.endsWith(":QALSERVICE")) {
                        processType = QALSERVICE;
                    } else if (appInfo.processName.endsWith(":playstation")) {
                        processType = PLAYSTATION;
                    } else if (appInfo.processName.endsWith(":webgame")) {
                        processType = WEBGAME;
                    } else if (appInfo.processName.endsWith(":webview")) {
                        processType = WEBVIEW;
                    } else {
                        processType = NONE;
                    }
                    sb = new StringBuilder(55);
                    sb.append("NonMain process. pName:");
                    sb.append(appInfo.processName);
                    sb.append(", pid=");
                    sb.append(pid);
                    Logger.debug(sb.toString());
                }
                break;
            }
        }
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isMainProcess() {
        return MAIN == processType;
    }

    public boolean isKwailinkProcess() {
        return KWAILINK == processType;
    }

    public boolean isPushServiceProcess() {
        return PUSH_SERVICE == processType;
    }

    public boolean isQalServiceProcess() {
        return QALSERVICE == processType;
    }

    public boolean isPlayStationProcess() {
        return PLAYSTATION == processType;
    }

    public boolean isWebGameProcess() {
        return WEBGAME == processType;
    }

    public boolean isWebViewProcess() {
        return WEBVIEW == processType;
    }

    /**
     * Needs an exact match, unlike the suffix helpers below, and returns false for null.
     */
    public static boolean isMainProcessName(String processName) {
        return "com.kwai.sogame".equals(processName);
    }

    /**
     * Null or empty names return false instead of throwing; any name ending in the suffix matches.
     */
    public static boolean isPlayStationProcessName(String processName) {
        return !TextUtils.isEmpty(processName) && processName.endsWith(":playstation");
    }

    public static boolean isWebGameProcessName(String processName) {
        return !TextUtils.isEmpty(processName) && processName.endsWith(":webgame");
    }

    public static boolean isWebViewProcessName(String processName) {
        return !TextUtils.isEmpty(processName) && processName.endsWith(":webview");
    }
}
