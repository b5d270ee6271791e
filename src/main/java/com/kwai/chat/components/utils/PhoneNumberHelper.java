package com.kwai.chat.components.utils;

import android.content.Context;

/**
 * The phone's identifiers and number as the telephony service gives them; see
 * {@link DeviceInfoUtils}.
 */
public class PhoneNumberHelper extends DeviceInfoUtils {

    /** The device id (IMEI), or "" when the service gives none or the app may not read it. */
    public static String getImei(Context context) {
        String id = getDeviceId2(context);
        return id != null ? id : "";
    }

    public static String getDeviceId(Context context) {
        return getImei(context);
    }
}
