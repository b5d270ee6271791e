/*
 * Works out which kind of app process the current code runs in, once, when the object is
 * constructed. The constructor asks ActivityManager for the running processes and finds the entry
 * whose pid matches this process. It maps that entry's name to one of the private type codes,
 * either by the exact package name or by a name suffix. The is* methods then compare against that
 * stored code. The static *ProcessName helpers apply the same name tests to any string without
 * querying the system.
 */
package com.kwai.sogame.application;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.List;

/**
 * 识别不同进程
 */
public class ProcessType {
    // suffix
    public static final String LINK_SUFFIX = ":link";
    public static final String PUSHSERVICE_SUFFIX = ":pushservice";
    public static final String QALSERVICE_SUFFIX = ":QALSERVICE";
    public static final String PLAYSTATION_SUFFIX = ":playstation";
    public static final String WEBGAME_SUFFIX = ":webgame";
    public static final String X_SUFFIX = ":x";

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MAIN = 1;
    private static final int TYPE_LINK = 2;
    private static final int TYPE_PUSH = 3;
    private static final int TYPE_QAL = 4;
    private static final int TYPE_PLAYSTATION = 5;
    private static final int TYPE_WEBGAME = 6;
    private static final int TYPE_X = 7;
    private static final int TYPE_NUMBERED = 8;

    /**
     * Starts as TYPE_OTHER and only detectProcess changes it, so a process that cannot be
     * identified reads as isOther.
     */
    private int processType = TYPE_OTHER;

    public ProcessType(Context context) {
        detectProcess(context);
    }

    public boolean isOther() {
        return processType == TYPE_OTHER;
    }

    public boolean isMain() {
        return TYPE_MAIN == processType;
    }

    public boolean isLink() {
        return TYPE_LINK == processType;
    }

    public boolean isPush() {
        return TYPE_PUSH == processType;
    }

    public boolean isQal() {
        return TYPE_QAL == processType;
    }

    public boolean isPlaystation() {
        return TYPE_PLAYSTATION == processType;
    }

    public boolean isWebgame() {
        return TYPE_WEBGAME == processType;
    }

    public boolean isX() {
        return TYPE_X == processType;
    }

    public boolean isNumbered() {
        return TYPE_NUMBERED == processType;
    }

    private void detectProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or the process list can come back null; returning early leaves the
        // type as TYPE_OTHER.
        if (activityManager == null) {
            return;
        }
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfo = activityManager.getRunningAppProcesses();
        if (processInfo == null) {
            return;
        }

        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == pid) {
                // Tests run in this order and the first match wins: the main process is recognised
                // only by its exact name, the others by suffix, so com.kwai.sogame:link becomes
                // TYPE_LINK.
                if ("com.kwai.sogame".equals(info.processName)) {
                    processType = TYPE_MAIN;
                } else if (info.processName.endsWith(LINK_SUFFIX)) {
                    processType = TYPE_LINK;
                } else if (info.processName.endsWith(PUSHSERVICE_SUFFIX)) {
                    processType = TYPE_PUSH;
                } else if (info.processName.endsWith(QALSERVICE_SUFFIX)) {
                    processType = TYPE_QAL;
                } else if (info.processName.endsWith(PLAYSTATION_SUFFIX)) {
                    processType = TYPE_PLAYSTATION;
                } else if (info.processName.endsWith(WEBGAME_SUFFIX)) {
                    processType = TYPE_WEBGAME;
                } else if (info.processName.endsWith(X_SUFFIX)) {
                    processType = TYPE_X;
                } else {
                    processType = TYPE_OTHER;
                    // 形如 "xxx:p0" 的编号进程
                    int index = info.processName.indexOf(":");
                    // index > 0 needs text before the colon; for com.kwai.sogame:p3 the index is
                    // 15 and name is p3, which starts with 'p' followed by a digit, so the type
                    // becomes TYPE_NUMBERED, while :p or :pa stay TYPE_OTHER.
                    if (index > 0) {
                        String name = info.processName.substring(index + 1);
                        if (name != null && name.length() >= 2
                                && name.charAt(0) == 'p'
                                && Character.isDigit(name.charAt(1))) {
                            processType = TYPE_NUMBERED;
                        }
                    }
                }

                if (isMain()) {
                    Logger.debug("checkProcess(), is main process. pid=" + pid);
                } else {
                    Logger.debug("checkProcess(), is non main process. processName:"
                            + info.processName + ", processId=" + pid);
                }
                // Stops at the first entry with this pid, so later entries are never examined.
                break;
            }
        }
    }

    /**
     * This is the same exact-name test the constructor uses for the main process; a null name
     * simply yields false.
     */
    public static boolean isMainProcessName(String strProcessName) {
        return "com.kwai.sogame".equals(strProcessName);
    }

    /**
     * Null or empty names return false before endsWith is reached.
     */
    public static boolean isPlaystationProcessName(String strProcessName) {
        return !TextUtils.isEmpty(strProcessName) && strProcessName.endsWith(PLAYSTATION_SUFFIX);
    }


    public static boolean isWebgameProcessName(String strProcessName) {
        return !TextUtils.isEmpty(strProcessName) && strProcessName.endsWith(WEBGAME_SUFFIX);
    }

    /**
     * endsWith is case-sensitive, so the name must end in the upper-case form of the suffix.
     */
    public static boolean isQalProcessName(String strProcessName) {
        return !TextUtils.isEmpty(strProcessName) && strProcessName.endsWith(QALSERVICE_SUFFIX);
    }
}
