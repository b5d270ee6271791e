package com.kuaishou.android.security;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * Stand-in for the security SDK's native environment checks. The request is five colon-separated
 * flags (root, malware, hook, emulator, debugger); the answer has a 1 where a requested check
 * found something. Malware has no catalogue here and is never reported.
 */
final class EnvDetector {
    private static EnvDetector instance;

    static synchronized EnvDetector getInstance(Context context) {
        if (instance == null) {
            instance = new EnvDetector();
        }
        return instance;
    }

    String detect(String request) {
        String[] flags = request.split(":");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            boolean asked = i < flags.length && "1".equals(flags[i].trim());
            if (i > 0) {
                out.append(':');
            }
            out.append(asked && check(i) ? '1' : '0');
        }
        return out.toString();
    }

    private boolean check(int index) {
        switch (index) {
            case 0:
                return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()
                        || new File("/sbin/su").exists();
            case 2:
                try {
                    Class.forName("de.robv.android.xposed.XposedBridge");
                    return true;
                } catch (ClassNotFoundException e) {
                    return false;
                }
            case 3:
                String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
                String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
                return fingerprint.startsWith("generic") || fingerprint.contains("robolectric")
                        || hardware.contains("goldfish") || hardware.contains("ranchu");
            case 4:
                return Debug.isDebuggerConnected();
            default:
                return false;
        }
    }
}
