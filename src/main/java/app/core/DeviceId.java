/*
 * Produces and caches three device identifiers. The first is a legacy hard id: a SHA-1 hex of the
 * device id. The second is a soft id built from android_id, or a random 16-hex value, plus the
 * build serial. The third is a did read from a content provider, with an android_id fallback on
 * older systems. The hard and soft ids persist in a private SharedPreferences file. All three are
 * cached in static volatile fields, so after the first call each getter returns the cached value
 * without touching storage.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.kwai.chat.components.utils.DeviceInfoUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.StringUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

public class DeviceId {
    private static final String PREF_NAME = "sogame_did";
    private static final String KEY_IMEI_DID = "did_imei";
    @Deprecated
    private static final String KEY_HARD_DID = "hard_did";
    private static final String KEY_SOFT_DID = "soft_did";
    /**
     * These two android_id values are rejected when a soft id is generated; getDid's fallback does
     * not check them.
     */
    private static final String BAD_ANDROID_ID_1 = "9774d56d682e549c";
    private static final String BAD_ANDROID_ID_2 = "4875c392e78a487f";
    @Deprecated
    private static final String LEGACY_PREFIX = "and_";
    private static final String PREFIX = "ANDROID_";
    /**
     * Format: ANDROID_ followed by the 16-hex id, an underscore and the serial, as in
     * ANDROID_<hex16>_<serial>.
     */
    private static final String ID_FORMAT = PREFIX + "%1$s_%2$s";

    private static volatile String cachedHardDid;
    private static volatile String cachedSoftDid;
    private static volatile String cachedDid;

    /**
     * Anchored at both ends, so find() behaves as a full match of exactly 16 hex characters.
     */
    private static final Pattern HEX16_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");

    @Deprecated
    public static String getHardDid() {
        // Memory cache first, then preferences; the id is computed and stored only when both are
        // empty.
        if (TextUtils.isEmpty(cachedHardDid)) {
            cachedHardDid = readPref(KEY_HARD_DID);
            if (TextUtils.isEmpty(cachedHardDid)) {
                String did = DeviceInfoUtils.getDeviceId2(AppContext.getContext());
                // DigestUtils.shaHex gives the SHA-1 digest as hex; the raw device id is also kept
                // under KEY_IMEI_DID for getDebugInfo.
                cachedHardDid = DigestUtils.shaHex(did);
                writePref(KEY_HARD_DID, cachedHardDid);
                writePref(KEY_IMEI_DID, did);
            }
        }

        return cachedHardDid;
    }

    public static String getSoftDid() {
        if (TextUtils.isEmpty(cachedSoftDid)) {
            cachedSoftDid = readPref(KEY_SOFT_DID);

            // Regeneration replaces both a missing value and a legacy "and_" value, and the new id
            // is written back at once.
            if (TextUtils.isEmpty(cachedSoftDid) || cachedSoftDid.startsWith(LEGACY_PREFIX)) {
                cachedSoftDid = generateSoftDid();
                writePref(KEY_SOFT_DID, cachedSoftDid);
            }
        }

        return cachedSoftDid;
    }

    /**
     * 获取设备id
     */
    public static String getDid() {
        // The check is against null, not emptiness, so an empty result is cached too and the
        // provider is not queried again in this process.
        if (cachedDid == null) {
            String did = null;
            try {
                Uri sUri = Uri.parse("content://com.velbeno.gifshow.authorization.authProvider/data");
                Cursor cursor = AppContext.getContext().getContentResolver().query(sUri,
                        new String[]{"did"}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToNext()) {
                            // Only the first row's did column is read. Any exception from the
                            // query is swallowed and treated as no did.
                            did = cursor.getString(cursor.getColumnIndex("did"));
                        }
                    } finally {
                        IoUtils.closeQuietly(cursor);
                    }
                }
            } catch (Exception e) {
            }

            // 如果did为空，且系统版本不高于N_MR1，读android_id
            if (TextUtils.isEmpty(did) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                String androidId = getAndroidId();
                // Here only the 16-hex format is checked, and the value is prefixed with
                // "ANDROID_" but carries no serial, unlike the soft id.
                if (isValidDeviceId(androidId, false)) {
                    did = PREFIX + androidId;
                }
            }

            // A failed lookup caches the empty string rather than null.
            cachedDid = StringUtils.nullToEmpty(did);
        }

        return cachedDid;
    }

    /**
     * The line labelled did prints the hard did, not getDid's value, and calling this can create
     * and persist the hard and soft ids.
     */
    public static String getDebugInfo() {
        return new StringBuilder(100)
                .append(KEY_IMEI_DID).append('=').append(readPref(KEY_IMEI_DID)).append('\n')
                .append("did").append('=').append(getHardDid()).append('\n')
                .append(KEY_SOFT_DID).append('=').append(getSoftDid()).append('\n')
                .toString();
    }

    private static String readPref(String key) {
        // An empty string means no stored value; callers test with TextUtils.isEmpty.
        return AppContext.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    private static void writePref(String key, String value) {
        SharedPreferences pref = AppContext.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is on disk before the caller continues.
        editor.commit();
    }

    private static String generateSoftDid() {
        String serial = Build.SERIAL;
        // A build without a serial gets "NA" as the serial part.
        if (TextUtils.isEmpty(serial)) {
            serial = "NA";
        }

        String androidId = getAndroidId();
        if (isValidDeviceId(androidId, true)) {
            return String.format(ID_FORMAT, androidId, serial);
        } else {
            try {
                // 随机数落在[16^15, Long.MAX_VALUE)之间，保证16位十六进制
                return String.format(ID_FORMAT, Long.toHexString(1152921504606846976L//16^15
                        + randomLong(8070450532247928831L)), serial);
            } catch (Throwable tr) {
                // Last resort: "NA" plus the current time in hex, which is shorter than 16 hex
                // digits.
                return String.format(ID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()),
                        serial);
            }
        }
    }

    private static String getAndroidId() {
        try {
            // Any failure reading the setting yields null, which isValidDeviceId rejects.
            return Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Throwable tr) {
            // ignore
            return null;
        }
    }

    /**
     * 检查android_id是否有效
     */
    private static boolean isValidDeviceId(String deviceId, boolean checkBadIds) {
        if (checkBadIds) {
            return !TextUtils.isEmpty(deviceId)
                    && !BAD_ANDROID_ID_1.equalsIgnoreCase(deviceId)
                    && !BAD_ANDROID_ID_2.equalsIgnoreCase(deviceId)
                    && HEX16_PATTERN.matcher(deviceId).find();
        } else {
            return !TextUtils.isEmpty(deviceId)
                    && HEX16_PATTERN.matcher(deviceId).find();
        }
    }

    private static long randomLong(long bound) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(bound);
        } else {
            // Before Lollipop, the code scales a random double by bound − 1 and truncates it to a
            // long.
            return (long) (new Random().nextDouble() * (bound - 1));
        }
    }
}
