package com.kwai.opensdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

final class DeviceIdHelper
{
    private static final Pattern deviceIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");
    private static String cachedDid;
    
    static String getDeviceModel() {
        return Build.MODEL;
    }
    
    static String getDid(final Context context) {
        if (DeviceIdHelper.cachedDid != null) {
            return DeviceIdHelper.cachedDid;
        }
        if (!SdkUtils.isAppInstalled(context)) {
            return null;
        }
        if (SdkUtils.getVersionCode(context, "com.smile.gifmaker") <= 0) {
            return null;
        }
        try {
            final Uri parse = Uri.parse("content://com.velbeno.gifshow.authorization.authProvider/data");
            final Cursor query = context.getContentResolver().query(parse, new String[] { "did" }, null, null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    DeviceIdHelper.cachedDid = query.getString(query.getColumnIndex("did"));
                }
                query.close();
            }
        }
        catch (Exception ex) {}
        // Fall back to the Android ID when the Kwai app provided no device id
        if (DeviceIdHelper.cachedDid == null) {
            DeviceIdHelper.cachedDid = getAndroidId(context);
        }
        return DeviceIdHelper.cachedDid;
    }
    
    private static String getAndroidId(final Context context) {
        String string = null;
        try {
            string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        catch (Throwable t) {}
        if (!TextUtils.isEmpty(string) && DeviceIdHelper.deviceIdPattern.matcher(string).find()) {
            return "ANDROID_" + string;
        }
        return null;
    }
}
