/*
 * Produces device identifiers and caches them in static volatile fields, persisting some in a
 * private preferences file. The deprecated hard id is the SHA-1 hex of the IMEI. The soft id
 * combines the Android ID, or a random hex number, with the build serial. A third id is read from
 * a content provider, falling back to the Android ID on older Android. The hard and soft ids are
 * looked up in memory, then in preferences, and computed only when both are empty; the third id is
 * kept in memory only.
 */
package com.kwai.sogame.combus.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.chat.components.utils.StringUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

public class DeviceIdManager {
    @Deprecated
    private static final String PREF_KEY_HARD_DID = "hard_did";
    private static final String PREF_KEY_DID_IMEI = "did_imei";
    private static final String PREF_KEY_SOFT_DID = "soft_did";

    /**
     * Matches exactly 16 hex digits, since the pattern is anchored at both ends.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
    /**
     * Values rejected by the strict Android ID check.
     */
    private static final String INVALID_ANDROID_ID_1 = "9774d56d682e549c";
    private static final String INVALID_ANDROID_ID_2 = "4875c392e78a487f";
    private static final String PREF_FILE_NAME = "sogame_did";
    private static final String KWAI_PREFIX = "ANDROID_";
    @Deprecated
    private static final String OLD_PREFIX = "and_";
    private static final String SOFT_DID_FORMAT = KWAI_PREFIX + "%1$s_%2$s";

    private static volatile String sHardDeviceId;
    private static volatile String sSoftDeviceId;
    private static volatile String sKwaiShouDeviceId;

    @Deprecated
    public static String getHardDeviceId(){
        // Checks memory, then preferences, and only then reads the IMEI; the raw IMEI is saved
        // alongside its hash.
        if(TextUtils.isEmpty(sHardDeviceId)){
            sHardDeviceId = getValue(PREF_KEY_HARD_DID);
            if(TextUtils.isEmpty(sHardDeviceId)){
                String imei = PhoneNumberHelper.getImei(GlobalData.app());
                sHardDeviceId = DigestUtils.shaHex(imei);
                saveValue(PREF_KEY_HARD_DID, sHardDeviceId);
                saveValue(PREF_KEY_DID_IMEI, imei);
            }
        }
        return sHardDeviceId;
    }

    public static String getSoftDeviceId(){
        if(TextUtils.isEmpty(sSoftDeviceId)){
            sSoftDeviceId = getValue(PREF_KEY_SOFT_DID);
            // Ids saved in the older and_ format are replaced by a new ANDROID_ id, which is saved
            // over the old one.
            if(TextUtils.isEmpty(sSoftDeviceId) || sSoftDeviceId.startsWith(OLD_PREFIX)){
                sSoftDeviceId = generateSoftDeviceId();
                saveValue(PREF_KEY_SOFT_DID, sSoftDeviceId);
            }
        }
        return sSoftDeviceId;
    }

    public static String getKwaiShowDeviceId(){
        // The cache test is against null rather than empty, so an empty result, once stored, is
        // not looked up again.
        if(sKwaiShouDeviceId == null){
            String did = null;
            try{
                Uri uri = Uri.parse("content://com.velbeno.gifshow.authorization.authProvider/data");
                Cursor cursor = GlobalData.app().getContentResolver().query(uri, new String[]{"did"}, null, null, null);
                if(cursor != null){
                    try{
                        // Only the did column of the first row is read.
                        if(cursor.moveToNext()){
                            did = cursor.getString(cursor.getColumnIndex("did"));
                        }
                    }finally {
                        CloseUtils.closeQuietly(cursor);
                    }
                }
            }catch (Exception e){
                // provider不可用时回退到androidId
            }
            // Applies to SDK 25 and below only, and uses the looser check, so the two rejected
            // values are accepted here.
            if(TextUtils.isEmpty(did) && Build.VERSION.SDK_INT <= 25){
                String androidId = readSystemAndroidId();
                if(isLegalAndroidId(androidId, false)){
                    did = KWAI_PREFIX + androidId;
                }
            }
            sKwaiShouDeviceId = StringUtils.getStringNotNull(did);
        }
        return sKwaiShouDeviceId;
    }

    public static String getDeviceDetailInfo(){
        StringBuilder sb = new StringBuilder(100);
        // Read before getHardDeviceId, so on a first call the imei line can be empty even though
        // the next line generates and saves the IMEI.
        sb.append(PREF_KEY_DID_IMEI).append("=").append(getValue(PREF_KEY_DID_IMEI)).append("\n");
        sb.append("did").append("=").append(getHardDeviceId()).append("\n");
        sb.append(PREF_KEY_SOFT_DID).append("=").append(getSoftDeviceId()).append("\n");
        return sb.toString();
    }

    private static String getValue(String key){
        return GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void saveValue(String key, String value){
        SharedPreferences.Editor editor = GlobalData.app().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its success flag is ignored.
        editor.commit();
    }

    private static String generateSoftDeviceId(){
        String serial = Build.SERIAL;
        if(TextUtils.isEmpty(serial)){
            // The serial fallback keeps the second part of the format non-empty.
            serial = "NA";
        }
        String androidId = readSystemAndroidId();
        if(isLegalAndroidId(androidId, true)){
            // Example: Android ID 0123456789abcdef with serial XYZ gives
            // ANDROID_0123456789abcdef_XYZ.
            return String.format(SOFT_DID_FORMAT, androidId, serial);
        }
        try{
            // Without a usable Android ID, a random value offset by a fixed constant is written in
            // hex; if that throws, NA plus the current time in hex is used instead.
            long id = randomLong(8070450532247928831L) + 1152921504606846976L;
            return String.format(SOFT_DID_FORMAT, Long.toHexString(id), serial);
        }catch (Throwable e){
            return String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), serial);
        }
    }

    private static String readSystemAndroidId(){
        try{
            return Settings.Secure.getString(GlobalData.app().getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Throwable e){
            // Any failure reads as null, which both legality checks reject.
            return null;
        }
    }

    private static boolean isLegalAndroidId(String androidId, boolean containsBoundTest){
        //排除几种不能用的androidId
        if(containsBoundTest){
            return !TextUtils.isEmpty(androidId)
                    && !INVALID_ANDROID_ID_1.equalsIgnoreCase(androidId)
                    && !INVALID_ANDROID_ID_2.equalsIgnoreCase(androidId)
                    && ANDROID_ID_PATTERN.matcher(androidId).find();
        }else{
            return !TextUtils.isEmpty(androidId)
                    && ANDROID_ID_PATTERN.matcher(androidId).find();
        }
    }

    private static long randomLong(long bound){
        if(Build.VERSION.SDK_INT >= 21){
            // On API 21 and later, draws from 0 up to but not including the bound; older versions
            // scale a random double instead.
            return ThreadLocalRandom.current().nextLong(bound);
        }else{
            Random random = new Random();
            return (long) (random.nextDouble() * (bound - 1));
        }
    }

}
