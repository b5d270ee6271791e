/*
 * Stores app-wide key/value settings in one private SharedPreferences file. The file name is the
 * configured prefix, an underscore and the package name, so prefix "cfg" in package "a.b" gives
 * "cfg_a.b". setFilePrefix must run before any other call, since every accessor resolves the file
 * through getPrefsName, which checks the prefix first. Each write opens its own editor and commits
 * it, so writes are saved one key at a time.
 */
package com.kwai.chat.components.clogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.utils.PreferenceUtils;

import java.io.File;

import com.kwai.chat.components.clogic.base.AppContext;

public abstract class AppSharedPrefs {
    /**
     * Shared by every call; stays null until setFilePrefix sets it.
     */
    private static String  filePrefix;
    private static void checkFilePrefix() {
        Asserts.requireTrue(!TextUtils.isEmpty(filePrefix), "WTF! sFileNamePrefix is empty!");
    }

    private static String getPrefsName() {
        checkFilePrefix();
        return filePrefix + "_" + AppContext.getContext().getPackageName();
    }

    private static SharedPreferences getPrefs() {
        final Context context = AppContext.getContext();
        // The file is looked up on each call rather than cached, so a later setFilePrefix moves
        // all following reads and writes to another file.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public static void setFilePrefix(String prefix) {
        Asserts.requireTrue(!TextUtils.isEmpty(prefix), "WTF! prefix is empty!");
        filePrefix = prefix;
    }

    public static String getString2(String key, String defaultVal) {
        return getPrefs().getString(key, defaultVal);
    }

    public static void putString2(String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is not passed
        // back to the caller.
        getPrefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean2(String key, boolean defaultVal) {
        return getPrefs().getBoolean(key, defaultVal);
    }

    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public static int getInt2(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }

    public static void putFloat2(String key, float value) {
        getPrefs().edit().putFloat(key, value).commit();
    }

    public static float getFloat2(String key, float defVal) {
        return getPrefs().getFloat(key, defVal);
    }

    public static void putLong2(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
    }

    public static long getLong2(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }

    public static boolean contains2(String key) {
        return getPrefs().contains(key);
    }

    public static void remove2(String key) {
        getPrefs().edit().remove(key).commit();
    }

    public static void clear() {
        PreferenceUtils.clearAll(getPrefs());
    }

    public static void deletePrefsFile() {
        // The name matches what getPrefsName yields plus ".xml", so the prefix in use must be the
        // one that was active when the file was written.
        File file = new File("/data/data/" + AppContext.getContext().getPackageName() + "/shared_prefs", getPrefsName() + ".xml");
        file.delete();
    }

    public static String dump() {
        // The dump header names the file, for example "cfg_a.b preference:".
        return PreferenceUtils.dumpPreferences(getPrefs(), getPrefsName() + " preference:");
    }

}
