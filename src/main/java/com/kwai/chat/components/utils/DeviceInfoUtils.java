/*
 * Reads device, SIM, network and CPU facts from Android system services, build properties and
 * kernel files, through static methods with no shared state. The telephony getters catch any
 * exception, log it when the "log_control_utils" trace flag is on, and fall back to an empty
 * string. getWifiSignalLevel buckets the value from getWifiRssi, and isSimInChina builds on
 * getSimCountryCode. The CPU helpers parse /proc/cpuinfo and count the per-core entries under the
 * CPU sysfs folder, falling back to the runtime's processor count.
 */
package com.kwai.chat.components.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;

public class DeviceInfoUtils {
    /**
     * Read line by line by getCpuHardware, which splits the matching line on its colon.
     */
    private static final String cpuInfoPath = "/proc/cpuinfo";
    /**
     * Folder whose cpu<digits> entries getCpuCount counts; the trailing slash is part of the path.
     */
    private static final String cpuDirPath = "/sys/devices/system/cpu/";

    /**
     * You must have the READ_PHONE_STATE permission
     */
    public static String getDeviceId2(Context context) {
        // Stays empty when the service lookup or the call throws, for example when the permission
        // is missing. nullToEmpty then also turns a null id into an empty string.
        String strDeviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            strDeviceId = tm.getDeviceId();
        } catch (Exception e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        }
        return StringUtils.nullToEmpty(strDeviceId);
    }

    /**
     * You must have the READ_PHONE_STATE permission
     */
    public static String getSubscriberId2(Context context) {
        // Same fallback as getDeviceId2: any exception leaves the empty string, and nullToEmpty
        // covers a null subscriber id.
        String strSubscriberId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            strSubscriberId = tm.getSubscriberId();
        } catch (Exception e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        }
        return StringUtils.nullToEmpty(strSubscriberId);
    }

    public static String getCellId(Context context) {
        String strCellId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The cast only works on a GSM location. A CDMA location throws ClassCastException,
            // and a null location throws on getCid. Both land in the catch, so the method returns
            // an empty string.
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            strCellId = String.valueOf(location.getCid());
        } catch (Exception e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        }
        return strCellId;
    }

    /**
     * @return 1:信号最强; 2:信号较强; 3:信号中等; 4:信号较弱; 5:信号最弱; -1 unregistered
     */
    public static int getWifiSignalLevel(Context context) {
        // getWifiRssi returns 10000 when nothing can be read, and that positive value matches none
        // of the ranges below, so level stays -1. Example: an RSSI of -65 dBm fails the first
        // range and falls into the -50 to -70 band, giving 2.
        int rssi = getWifiRssi(context);
        int level = -1; // unregistered or unknown
        if (rssi <= 0 && rssi >= -50) {
            level = 1;
        } else if (rssi < -50 && rssi >= -70) {
            level = 2;
        } else if (rssi < -70 && rssi >= -80) {
            level = 3;
        } else if (rssi < -80 && rssi >= -100) {
            level = 4;
        } else if (rssi < -100) {
            level = 5;
        }
        return level;
    }

    public static int getWifiRssi(Context context) {
        // Out-of-range value that marks "unknown"; real RSSI readings are negative dBm.
        int rssi = 10000;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The manager is fetched outside the try, but a null one only fails at getConnectionInfo
        // inside it. Every failure is therefore swallowed and 10000 is returned.
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                rssi = wifiInfo.getRssi();
            }
        } catch (Exception ex) {
        }
        return rssi;
    }

    /**
     * You must have the READ_PHONE_STATE permission
     */
    public static String getPhoneNumber(Context context) {
        String strPhoneNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike the id getters above, this value is not passed through nullToEmpty.
            strPhoneNumber = tm.getLine1Number();
        } catch (Exception e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        }
        return strPhoneNumber;
    }

    public static boolean isChinaMobile(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // equals is called on the constant, so a null operator string gives false. There is no try
        // here, so a failing service lookup propagates to the caller.
        String operator = tm.getSimOperator();
        if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isChinaUnicom(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        // Single-code check with the same null handling as the three-code check above.
        if ("46001".equals(operator)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isChinaTelecom(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if ("46003".equals(operator)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getSimCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // Normalises to upper case, so "cn" becomes "CN". This call needs getSimCountryIso to
        // return a non-null value.
        String operator = tm.getSimCountryIso().toUpperCase();
        return operator;
    }

    public static boolean isSimInChina(Context context) {
        String operator = getSimCountryCode(context);
        // Compares the SIM's ISO country code, not the country of the network the phone is on.
        return "CN".equalsIgnoreCase(operator);
    }

    /**
     * 判断蓝牙是否打开
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter may be null on hardware without Bluetooth, which is reported as disabled.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    public static boolean isXiaomi() {
        // The first four manufacturer checks are case-sensitive substring tests on
        // Build.MANUFACTURER, so a differently cased value does not match. isHtc and isSamsung
        // lower-case the value first.
        return android.os.Build.MANUFACTURER.contains("Xiaomi");
    }

    public static boolean isHuawei() {
        return android.os.Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isMeizu() {
        return android.os.Build.MANUFACTURER.contains("Meizu");
    }

    public static boolean isOppo() {
        return android.os.Build.MANUFACTURER.contains("OPPO");
    }

    public static boolean isHtc() {
        return android.os.Build.MANUFACTURER.toLowerCase().contains("htc");
    }

    public static boolean isSamsung() {
        return android.os.Build.MANUFACTURER.toLowerCase().contains("samsung");
    }

    public static String getCpuHardware() {
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null) {
                // Returns at the first line containing "Hardware", taking the text between the
                // first and second colon. Whitespace after the colon is kept, so "Hardware\t: X"
                // gives " X".
                if (text.contains("Hardware")) {
                    return text.split(":")[1];
                }
            }
            br.close();
        } catch (IOException e) {
            // An unreadable file gives null, the same as a file with no such line.
            return null;
        } finally {
            // The finally block closes the reader on every path, including the early return from
            // inside the loop.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static int getCpuCount() {
        int cpuCount = 0;
        File[] cpuFiles = null;

        try {
            // count entries named cpu<digits>
            cpuFiles = new File(cpuDirPath).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // A name qualifies when it starts with "cpu" and every character after those
                    // three is a digit. So cpu0 to cpu7 count as 8, while cpufreq and cpuidle are
                    // rejected at their fourth character.
                    if (!TextUtils.isEmpty(name) && name.startsWith("cpu")) {
                        for (int i = 3; i < name.length(); i++) {
                            if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } catch (Throwable e) {
        }
        // listFiles returns null when the folder can't be read, and any throwable during listing
        // is swallowed; both leave the count at 0.
        if (cpuFiles != null) {
            cpuCount = cpuFiles.length;
        }
        // Falls back to the JVM's processor count when no entry matched, then clamps, so the
        // result is never below 1.
        if (cpuCount < 1) {
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        return cpuCount < 1 ? 1 : cpuCount;
    }


}
