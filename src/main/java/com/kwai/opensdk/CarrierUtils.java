/*
 * Reports the connected network's type name and a carrier label derived from the SIM operator
 * code. The code comes from TelephonyManager, falling back to a reflective per-slot lookup for
 * slots 0 and 1. Its first five characters are matched against a fixed table, and a found label or
 * "N/A" is cached in a static field for later calls.
 */
package com.kwai.opensdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

final class CarrierUtils {
    private static final HashMap operatorNames;
    private static String cachedOperator;

    static {
        operatorNames = new HashMap();
        operatorNames.put("46000", "ChinaMobile");
        operatorNames.put("46002", "ChinaMobile");
        operatorNames.put("46007", "ChinaMobile");
        operatorNames.put("46003", "ChinaTelecom");
        operatorNames.put("46005", "ChinaTelecom");
        operatorNames.put("46001", "ChinaUnicom");
        operatorNames.put("46006", "ChinaUnicom");
        operatorNames.put("46020", "ChinaMobile");
    }

    static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");

        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns null both when there is no active network and when it exists but is not
        // connected.
        if ((info != null) && (info.isConnected())) {
            return info.getTypeName();
        }

        return null;
    }

    /**
     * A cached label or "N/A" is returned without reading the SIM again, so a SIM that appears
     * later in the process is not seen.
     */
    static String getCarrierName(Context context) {
        if (!TextUtils.isEmpty(cachedOperator)) {
            return cachedOperator;
        }

        String operator = getSimOperator2(context);
        // A missing code, or one shorter than five characters, is cached as "N/A" for the rest of
        // the process.
        if ((operator == null) || (operator.length() < 5)) {
            cachedOperator = "N/A";
            return cachedOperator;
        }

        // Only the first five characters are matched, so "460011" finds the same entry as "46001".
        String carrierName = (String) operatorNames.get(operator.substring(0, 5));

        if (carrierName != null) {
            cachedOperator = carrierName;
            return cachedOperator;
        }

        // Unmatched codes return "Unknown" without caching, so each later call reads the SIM
        // again.
        return "Unknown";
    }

    private static String getSimOperator2(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            String operator = manager.getSimOperator();

            // The default SIM is tried first; an empty result falls through to slot 0, then slot
            // 1. Any exception along the way makes the method return null.
            if (TextUtils.isEmpty(operator)) {
                operator = getSimOperatorBySlot(context, 0);
            }
            if (TextUtils.isEmpty(operator)) {
                operator = getSimOperatorBySlot(context, 1);
            }
            return operator;
        } catch (Exception e) {
        }
        return null;
    }

    private static String getSimOperatorBySlot(Context context, int slot) {
        if (context == null) {
            return null;
        }
        String ret = null;
        if ((slot < 0) || (slot > 1)) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService("phone");

            // Looked up by reflection on the TelephonyManager class; if getSimOperatorGemini(int)
            // is absent or the call fails, the result is null.
            Method method = Class.forName("android.telephony.TelephonyManager")
                    .getMethod("getSimOperatorGemini", new Class[]{Integer.TYPE});

            Object o = method.invoke(manager, new Object[]{slot});
            if (o != null) {
                ret = o.toString();
            }
        } catch (Exception ex) {
        }

        return ret;
    }
}
