/*
 * Reads device facts for diagnostics: CPU frequency limits and current speed from the per-core
 * sysfs cpufreq files, the kernel version from /proc/version, the build.prop modification time,
 * and whether any root path listed in DeviceConsts exists. It also turns raw IPv4 ints,
 * TelephonyManager network types and Sensor types into readable strings. Every method is static
 * and stateless, and the file readers turn I/O failures into a fixed fallback value instead of
 * throwing.
 */
package com.kwai.sogame.combus.device;

import android.hardware.Sensor;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceUtil {

    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Returns the first line of the core's cpuinfo_max_freq file, trimmed and with no unit, or
     * "N/A" if the file cannot be opened or read, for example when that core index does not exist.
     */
    public static String getMaxCpuFreq(int coreIndex) {
        String result = "N/A";
        FileReader fr = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu" + coreIndex + "/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr);
            result = br.readLine().trim();
        } catch (IOException e) {
        } finally {
            closeQuietly(fr);
        }
        return result;
    }

    /**
     * Works like getMaxCpuFreq but reads cpuinfo_min_freq, returning the bare trimmed value or
     * "N/A" on an I/O error.
     */
    public static String getMinCpuFreq(int coreIndex) {
        String result = "N/A";
        FileReader fr = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu" + coreIndex + "/cpufreq/cpuinfo_min_freq");
            BufferedReader br = new BufferedReader(fr);
            result = br.readLine().trim();
        } catch (IOException e) {
        } finally {
            closeQuietly(fr);
        }
        return result;
    }

    /**
     * Reads scaling_cur_freq, the core's current speed, and, unlike the max and min readers,
     * appends "kHz" to the value; "N/A" on an I/O error comes back without the suffix.
     */
    public static String getCurCpuFreq(int coreIndex) {
        String result = "N/A";
        FileReader fr = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu" + coreIndex + "/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            result = br.readLine().trim() + "kHz";
        } catch (IOException e) {
        } finally {
            closeQuietly(fr);
        }
        return result;
    }

    /**
     * Shared by the three frequency readers so that a failed close can never replace the value
     * already read; closing the FileReader releases the file that the wrapping BufferedReader
     * reads through.
     */
    private static void closeQuietly(FileReader fr) {
        if (fr != null) {
            try {
                fr.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Returns "" when /proc/version cannot be opened, and otherwise whatever lines were read
     * before any error.
     */
    public static String getKernelVersion() {
        InputStream inputStream;
        try {
            inputStream = new FileInputStream("/proc/version");
        } catch (Exception e) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 1024);
        String line;
        StringBuilder result = new StringBuilder();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so several lines are joined with no separator
                // between them.
                result.append(line);
            }
        } catch (IOException e) {
        } finally {
            // Both readers are closed inside one try, so if the BufferedReader close throws,
            // inputStream.close is skipped.
            try {
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return result.toString();
    }

    /**
     * File.lastModified returns 0 when the file is missing or its time cannot be read, so callers
     * cannot tell 0 apart from a real epoch time.
     */
    public static long getPropLastModifiedTime() {
        File propFile = new File("/system/build.prop");
        return propFile.lastModified();
    }

    /**
     * Returns true at the first path in DeviceConsts.ROOT_PATHS that exists, and false if none
     * exist or the array is empty; existence alone counts, whether the entry is a file or a
     * directory.
     */
    public static boolean checkRoot() {
        for (String path : DeviceConsts.ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a TelephonyManager network type to a display name; several CDMA variants get a "CDMA -
     * " prefix so they group together.
     */
    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "CDMA - 1xRTT";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "CDMA - EvDo rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "CDMA - EvDo rev. A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "CDMA - EvDo rev. B";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDEN";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            // LTE carrier aggregation; not a public TelephonyManager constant
            case 19:
                return "LTE_CA";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "CDMA - eHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "GSM";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "TD_SCDMA";
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "IWLAN";
            // NETWORK_TYPE_UNKNOWN and any value with no case, such as a type added in a later
            // platform release, both give "UNKNOWN".
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return "UNKNOWN";
        }
    }


    /**
     * Returns the platform's "android.sensor.*" type string for a Sensor type number, which lets
     * callers label sensors with a string even when only the int is known.
     */
    public static String getSensorStringType(int sensorType) {
        // Raw numbers are sensor types without a public Sensor constant
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                return "android.sensor.accelerometer";
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                return "android.sensor.ambient_temperature";
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                return "android.sensor.game_rotation_vector";
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                return "android.sensor.geomagnetic_rotation_vector";
            case 24:
                return "android.sensor.glance_gesture";
            case Sensor.TYPE_GRAVITY:
                return "android.sensor.gravity";
            case Sensor.TYPE_GYROSCOPE:
                return "android.sensor.gyroscope";
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                return "android.sensor.gyroscope_uncalibrated";
            case Sensor.TYPE_HEART_RATE:
                return "android.sensor.heart_rate";
            case Sensor.TYPE_LIGHT:
                return "android.sensor.light";
            case Sensor.TYPE_LINEAR_ACCELERATION:
                return "android.sensor.linear_acceleration";
            case Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT:
                return "android.sensor.low_latency_offbody_detect";
            case Sensor.TYPE_MAGNETIC_FIELD:
                return "android.sensor.magnetic_field";
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                return "android.sensor.magnetic_field_uncalibrated";
            case Sensor.TYPE_ORIENTATION:
                return "android.sensor.orientation";
            case 25:
                return "android.sensor.pick_up_gesture";
            case Sensor.TYPE_PRESSURE:
                return "android.sensor.pressure";
            case Sensor.TYPE_PROXIMITY:
                return "android.sensor.proximity";
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                return "android.sensor.relative_humidity";
            case Sensor.TYPE_ROTATION_VECTOR:
                return "android.sensor.rotation_vector";
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                return "android.sensor.significant_motion";
            case Sensor.TYPE_STEP_COUNTER:
                return "android.sensor.step_counter";
            case Sensor.TYPE_STEP_DETECTOR:
                return "android.sensor.step_detector";
            case Sensor.TYPE_TEMPERATURE:
                return "android.sensor.temperature";
            case 22:
                return "android.sensor.tilt_detector";
            case 23:
                return "android.sensor.wake_gesture";
            case 27:
                return "android.sensor.device_orientation";
            case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:
                return "android.sensor.accelerometer_uncalibrated";
            case Sensor.TYPE_DYNAMIC_SENSOR_META:
                return "android.sensor.dynamic_sensor_meta";
        }
        // Unmatched types fall through to a lowercase "unknown", unlike the uppercase "UNKNOWN"
        // that getNetworkTypeName returns.
        return "unknown";
    }
}
