/*
 * Gives a typed settings API over the key-value store, with every row stored under the type
 * KvtManager.getPreferenceKvtType returns at call time. Each setter turns its value into a string
 * with String.valueOf and inserts a KvtDataObj of key, string and type through KvtBiz. Each getter
 * looks the row up by that type and key and returns defValue when none is found. Otherwise it
 * returns the stored string or has ConvertUtils convert it, passing defValue along. Because all
 * values are stored as strings, a key written by one typed setter can be read by another getter.
 */
package com.kwai.chat.components.appbiz.kvt;

import com.kwai.chat.components.utils.ConvertUtils;

final public class PreferenceKvtBiz {

    public static String getSettingString(String key, String defValue) {
        KvtDataObj kvt = KvtBiz.getKvt(KvtManager.getPreferenceKvtType(), key);
        // KvtBiz.getKvt gives null when no row matches, which this treats as an unset key.
        if (kvt != null) {
            return kvt.getValue();
        } else {
            return defValue;
        }
    }

    public static void setSettingString(String key, String value) {
        KvtBiz.insertKvt(new KvtDataObj(key, value, KvtManager.getPreferenceKvtType()));
    }

    public static void setSettingInt(String key, int value) {
        // 42 is stored as the text "42", and getSettingInt reads it back through
        // ConvertUtils.getInt.
        KvtBiz.insertKvt(new KvtDataObj(key, String.valueOf(value), KvtManager.getPreferenceKvtType()));
    }

    public static int getSettingInt(String key, int defValue) {
        KvtDataObj kvt = KvtBiz.getKvt(KvtManager.getPreferenceKvtType(), key);
        if (kvt != null) {
            return ConvertUtils.getInt(kvt.getValue(), defValue);
        } else {
            return defValue;
        }
    }

    public static void setSettingFloat(String key, float value) {
        KvtBiz.insertKvt(new KvtDataObj(key, String.valueOf(value), KvtManager.getPreferenceKvtType()));
    }

    public static float getSettingFloat(String key, float defValue) {
        KvtDataObj kvt = KvtBiz.getKvt(KvtManager.getPreferenceKvtType(), key);
        if (kvt != null) {
            return ConvertUtils.getFloat(kvt.getValue(), defValue);
        } else {
            return defValue;
        }
    }

    public static void setSettingLong(String key, long value) {
        KvtBiz.insertKvt(new KvtDataObj(key, String.valueOf(value), KvtManager.getPreferenceKvtType()));
    }

    public static long getSettingLong(String key, long defValue) {
        KvtDataObj kvt = KvtBiz.getKvt(KvtManager.getPreferenceKvtType(), key);
        if (kvt != null) {
            return ConvertUtils.getLong(kvt.getValue(), defValue);
        } else {
            return defValue;
        }
    }

    public static void setSettingBoolean(String key, boolean value) {
        // true and false are stored as the text "true" and "false".
        KvtBiz.insertKvt(new KvtDataObj(key, String.valueOf(value), KvtManager.getPreferenceKvtType()));
    }

    public static boolean getSettingBoolean(String key, boolean defValue) {
        KvtDataObj kvt = KvtBiz.getKvt(KvtManager.getPreferenceKvtType(), key);
        if (kvt != null) {
            return ConvertUtils.getBoolean(kvt.getValue(), defValue);
        } else {
            return defValue;
        }
    }

}
