/*
 * Works out which of the app's processes the calling code runs in. The constructor looks up this
 * pid in ActivityManager's running-process list and keeps that entry's name. It sets the type by
 * an exact match on the main package name or, failing that, by the suffix after it. The instance
 * is...Process methods then only compare the stored type. The static helpers apply the same name
 * checks to a given string without needing a Context.
 */
package com.kwai.sogame.application;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.List;

public class AppProcessType {

  private static final int TYPE_UNKNOWN = 0;
  private static final int TYPE_MAIN = 1;
  private static final int TYPE_LINK = 2;
  private static final int TYPE_THIRD_PUSH = 3;
  private static final int TYPE_QAL = 4;
  private static final int TYPE_PLAY_STATION = 5;
  private static final int TYPE_WEB_GAME = 6;
  private static final int TYPE_WEBVIEW = 7;

  /**
   * Set only in the constructor. It stays TYPE_UNKNOWN if the service or the list is unavailable
   * or no entry matches this pid.
   */
  private int mProcessType = TYPE_UNKNOWN;

  /**
   * Stays null when no entry for this pid is found.
   */
  private String mPrcessName;


  public AppProcessType(Context ctx) {
    // 0. 获取进程名称
    ActivityManager activityMgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    // Returning here leaves the type unknown and the name null.
    if (activityMgr == null) {
      return;
    }

    int pid = android.os.Process.myPid();
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityMgr.getRunningAppProcesses();
    if (appProcesses == null) {
      return;
    }

    // Only the first entry whose pid matches is used, because the loop breaks after it.
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.pid != pid) {
        continue;
      }

      mPrcessName = appProcess.processName;

      if ("com.kwai.sogame".equals(appProcess.processName)) {
        mProcessType = TYPE_MAIN;
        StringBuilder sb = new StringBuilder(25).append("Main process. pid=").append(pid);

        MyLog.w(sb.toString());
      } else {
        // Suffixes are tested in order and the first match wins. For example,
        // "com.kwai.sogame:webview" ends with ":webview" and becomes TYPE_WEBVIEW. A name with no
        // known suffix is TYPE_UNKNOWN, but its name is still recorded.
        if (appProcess.processName.endsWith(PROCESS_NAME_LINK)) {
          mProcessType = TYPE_LINK;
        } else if (appProcess.processName.endsWith(PROCESS_NAME_THIRD_PUSH)) {
          mProcessType = TYPE_THIRD_PUSH;
        } else if (appProcess.processName.endsWith(PROCESS_NAME_QAL)) {
          mProcessType = TYPE_QAL;
        } else if (appProcess.processName.endsWith(PROCESS_NAME_PLAY_STATION)) {
          mProcessType = TYPE_PLAY_STATION;
        } else if (appProcess.processName.endsWith(PROCESS_NAME_WEB_GAME)) {
          mProcessType = TYPE_WEB_GAME;
        } else if (appProcess.processName.endsWith(PROCESS_NAME_WEBVIEW)) {
          mProcessType = TYPE_WEBVIEW;
        } else {
          mProcessType = TYPE_UNKNOWN;
        }
        StringBuilder sb = new StringBuilder(55).append("NonMain process. pName:")
            .append(appProcess.processName).append(", pid=").append(pid);

        MyLog.w(sb.toString());
      }

      break;
    }
  }

  public String getPrcessName() {
    return mPrcessName;
  }

  /**
   * Also true when the lookup failed entirely, not only when the name was unrecognized.
   */
  public boolean isUnknownProcess() {
    return mProcessType == TYPE_UNKNOWN;
  }

  public boolean isMainProcess() {
    return TYPE_MAIN == mProcessType;
  }

  public boolean isLinkProcess() {
    return TYPE_LINK == mProcessType;
  }

  public boolean isThirdPushProcess() {
    return TYPE_THIRD_PUSH == mProcessType;
  }

  public boolean isQalProcess() {
    return TYPE_QAL == mProcessType;
  }

  public boolean isPlayStationProcess() {
    return TYPE_PLAY_STATION == mProcessType;
  }

  public boolean isWebGameProcess() {
    return TYPE_WEB_GAME == mProcessType;
  }

  public boolean isWebViewProcess() {
    return TYPE_WEBVIEW == mProcessType;
  }

  /**
   * Requires an exact match, so any name with a suffix returns false.
   */
  public static boolean isMainProcess(String processName) {
    return "com.kwai.sogame".equals(processName);
  }

  public static boolean isPlayStationProcess(String processName) {
    // TextUtils.isEmpty returns true for null, so null or empty names give false before endsWith
    // is called.
    return !TextUtils.isEmpty(processName) && processName.endsWith(PROCESS_NAME_PLAY_STATION);
  }

  public static boolean isWebGameProcess(String processName) {
    return !TextUtils.isEmpty(processName) && processName.endsWith(PROCESS_NAME_WEB_GAME);
  }

  public static boolean isWebViewProcess(String processName) {
    return !TextUtils.isEmpty(processName) && processName.endsWith(PROCESS_NAME_WEBVIEW);
  }

  /**
   * Matched with a case-sensitive endsWith, so any prefix before the colon is accepted.
   */
  public static final String PROCESS_NAME_LINK = ":kwailink";
  public static final String PROCESS_NAME_THIRD_PUSH = ":pushservice";
  public static final String PROCESS_NAME_QAL = ":QALSERVICE";
  public static final String PROCESS_NAME_PLAY_STATION = ":playstation";
  public static final String PROCESS_NAME_WEB_GAME = ":webgame";
  public static final String PROCESS_NAME_WEBVIEW = ":webview";
}
