/*
 * Checks whether the package's first install time falls on today's local calendar date and answers
 * with a "1" or "0" string instead of a boolean.
 */
package com.valretix.adutil.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Time;

/**
 * 这是一个安装时间的判断工具类。
 */
public class InstallDateUtils {

    /** 检测是否当天安装，当天安装返回"1"，否则返回"0"，判断不出来返回"1" */
    public static String checkInstalledToday(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Long firstInstallTime = packInfo.firstInstallTime;
            Time nowTime = new Time();
            nowTime.setToNow();
            Time installTime = new Time();
            installTime.set(firstInstallTime);
            // Time() uses the default time zone, so dates compare on the local calendar: an
            // install at 23:50 checked at 00:10 the next day gives "0".
            if (nowTime.monthDay == installTime.monthDay && nowTime.month == installTime.month && nowTime.year == installTime.year) {
                return "1";
            } else {
                return "0";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1";
    }
}
