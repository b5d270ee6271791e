/*
 * Produces three kinds of device identifier and caches each in a volatile static field after first
 * use. The hard and soft IDs are also persisted in a private SharedPreferences file, so they
 * survive restarts. The hard ID is the SHA-1 hex of the IMEI. The soft ID combines the Android ID,
 * or a random number, with the build serial. getDid asks an external content provider first, falls
 * back to the Android ID on older systems, and Base64-encodes the outcome.
 */
package com.kwai.sogame.combus.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

public class DeviceIdUtil {

    private static final String TAG_PREF_DID = "sogame_did";
    /**
     * Accepts exactly 16 hex digits; the anchors make find() behave like a full match.
     */
    private static final Pattern hexIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");

    private static volatile String hardDid = null;
    private static volatile String softDid = null;
    /**
     * getDid tests only for null, so once this holds any non-null value it is never recomputed.
     */
    private static volatile String did = null;

    /**
     * @param enable 是否启用 did
     */
    @Deprecated
    public static String getHardDid(boolean enable) {
        // With the ID disabled the caller gets an empty string, and nothing is read or stored.
        if (!enable) {
            return "";
        }

        if (TextUtils.isEmpty(hardDid)) {
            hardDid = readPref("hard_did");
            if (TextUtils.isEmpty(hardDid)) {
                // Both the hash and the raw IMEI are stored; getDebugInfo later reads did_imei
                // back.
                String imei = PhoneNumberHelper.getImei(AppContext.getContext());
                hardDid = DigestUtils.shaHex(imei);
                writePref("hard_did", hardDid);
                writePref("did_imei", imei);
            }
        }
        return hardDid;
    }

    public static String getSoftDid() {
        if (TextUtils.isEmpty(softDid)) {
            softDid = readPref("soft_did");
            // A stored value starting with and_ is treated as stale and replaced. Every value
            // generateSoftDid returns starts with ANDROID_, so a fresh value never trips this
            // check.
            if (TextUtils.isEmpty(softDid) || softDid.startsWith("and_")) {
                softDid = generateSoftDid();
                writePref("soft_did", softDid);
            }
        }
        return softDid;
    }

    public static String getDid() {
        if (did == null) {
            String didResult = null;
            try {
                String authUri = "content://com.velbeno.gifshow.authorization.authProvider/data";
                Uri contentUri = Uri.parse(authUri);
                // Query failures are swallowed, including a missing provider or a missing did
                // column. didResult then stays null, so the fallback below can run.
                Cursor cursor = AppContext.getContext().getContentResolver().query(contentUri, new String[]{"did"}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToNext()) {
                            didResult = cursor.getString(cursor.getColumnIndex("did"));
                        }
                    } finally {
                        IoUtils.closeQuietly(cursor);
                    }
                }
            } catch (Exception ignored) {
            }
            // 如果 did 不存在 并且 Android 版本不高于 7.1 则尝试获取 androidId 做为设备识别码
            if (TextUtils.isEmpty(didResult) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                String androidId = getAndroidId();
                if (isValidId(androidId, false)) {
                    didResult = "ANDROID_" + androidId;
                }
            }
            did = Base64Utils.encode(didResult);
        }
        return did;
    }

    public static String getDebugInfo() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("did_imei=").append(readPref("did_imei")).append("\n");
        sb.append("did=").append(getHardDid(true)).append("\n");
        sb.append("soft_did=").append(getSoftDid()).append("\n");
        return sb.toString();
    }

    private static String readPref(String key) {
        return AppContext.getContext().getSharedPreferences(TAG_PREF_DID, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void writePref(String key, String value) {
        SharedPreferences preferences = AppContext.getContext().getSharedPreferences(TAG_PREF_DID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes to disk synchronously, so the caller waits until the write finishes.
        editor.commit();
    }

    private static String generateSoftDid() {
        // An empty serial becomes NA, so the ID always has a non-empty last part.
        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial)) {
            serial = "NA";
        }

        String androidId = getAndroidId();
        if (isValidId(androidId, true)) {
            // Example: Android ID 0123456789abcdef with serial XYZ gives
            // ANDROID_0123456789abcdef_XYZ.
            return String.format("ANDROID_%1$s_%2$s", androidId, serial);
        }

        try {
            // Draws from [0, 0x6FFFFFFFFFFFFFFF) and adds 0x1000000000000000, so the value lies in
            // [0x1000000000000000, 0x7FFFFFFFFFFFFFFF). Its hex form therefore always has 16
            // digits and no sign.
            long randomSuffix = randomLong(0x6FFFFFFFFFFFFFFFL) + 0x1000000000000000L;
            return String.format("ANDROID_%1$s_%2$s", Long.toHexString(randomSuffix), serial);
        } catch (Throwable throwable) {
            // Used only if random generation throws: NA followed by the current time in hex.
            return String.format("ANDROID_%1$s_%2$s", "NA" + Long.toHexString(System.currentTimeMillis()), serial);
        }
    }

    private static String getAndroidId() {
        try {
            return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * withBlackList adds two specific rejected values on top of the 16-hex-digit format check.
     * generateSoftDid passes true and getDid passes false.
     */
    private static boolean isValidId(String androidId, boolean withBlackList) {
        if (withBlackList) {
            return !TextUtils.isEmpty(androidId)
                    && !"9774d56d682e549c".equalsIgnoreCase(androidId)
                    && !"4875c392e78a487f".equalsIgnoreCase(androidId)
                    && hexIdPattern.matcher(androidId).find();
        } else {
            return !TextUtils.isEmpty(androidId)
                    && hexIdPattern.matcher(androidId).find();
        }
    }

    private static long randomLong(long bound) {
        // From API 21, nextLong(bound) gives a value in [0, bound). Earlier versions multiply
        // nextDouble() by bound - 1 and truncate, giving a value in [0, bound - 1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(bound);
        } else {
            return (long) (new Random().nextDouble() * (bound - 1));
        }
    }
}
