/*
 * Sorts the device's SIM operator into a small integer code. The result is 0 when the code can't
 * be read or isn't recognised, and otherwise 1, 2 or 3 for three fixed lists of operator codes.
 * Each recognised group is also logged with its own label.
 */
package com.kwai.sogame.combus.login.phone;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

public class PhoneLoginUtils {

    /**
     * Reads the operator string through the app-wide context's TelephonyManager and matches it by
     * exact string equality, so any code outside the three lists falls through to 0. Example:
     * "46006" is in the second list and returns 2.
     */
    public static int getOperatorType() {
        Object systemService = AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Guards the cast, so a missing or unexpected service yields 0 instead of a
        // ClassCastException.
        if (!(systemService instanceof TelephonyManager)) {
            return 0;
        }
        TelephonyManager telephonyManager = (TelephonyManager) systemService;
        String operator = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return 0;
        }
        //中国移动
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")
                    || operator.equals("46004")) {
                Logger.i("PhoneLoginUtils", "移动");
                return 1;
            } else if (operator.equals("46001") || operator.equals("46006")
                    || operator.equals("46009")) {
                Logger.i("PhoneLoginUtils", "联通");
                return 2;
            } else if (operator.equals("46003") || operator.equals("46005")
                    || operator.equals("46011")) {
                Logger.i("PhoneLoginUtils", "电信");
                return 3;
            } else {
                return 0;
            }
        }
        return 0;
    }
}
