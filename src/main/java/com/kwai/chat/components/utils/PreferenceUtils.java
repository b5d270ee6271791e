/*
 * Static read, write, remove and dump helpers over the app's default SharedPreferences, fetched
 * from PreferenceManager on each call. The methods ending in 3 do the work, and the plain-named
 * and Default-named methods only forward to them, so storage behavior is changed in the 3
 * versions. Writes use commit(), which saves to disk before returning, and its success flag is
 * dropped. clearAll and dumpPreferences take any SharedPreferences instance, not only the default
 * one.
 */
package com.kwai.chat.components.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Abstract with only static members, so it is used without creating an instance.
 */
public abstract class PreferenceUtils
{
    //-----------------------utils for sharedpreference---------------------------------
    public static String getString3(Context context, String key, String defautValue)
    {
        // defautValue is returned only when the key is absent. A key stored with another type
        // makes SharedPreferences throw ClassCastException, and the same holds for every typed
        // getter here.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defautValue);
    }

    public static void putString3(Context context, String key, String value)
    {
        // commit() blocks the calling thread until the write reaches disk, so calls on the main
        // thread wait for it; the returned success flag is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
    public static boolean getBoolean3(Context context, String key, boolean defautValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defautValue);
    }

    public static void putBoolean3(Context context, String key, boolean value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt3(Context context, final String key, final int value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt3(Context context, final String key, final int dftvalue)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, dftvalue);
    }

    public static void putFloat3(Context context, final String key, final float value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat3(Context context, final String key, final float dftvalue)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, dftvalue);
    }

    public static void putLong3(Context context, final String key, final long value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static long getLong3(Context context, final String key, final long dftvalue)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, dftvalue);
    }

    public static boolean contains3(Context context, final String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    public static void remove3(Context context, final String key){
        // Afterwards contains3 returns false and the getters return their defaults for this key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
    }

    public static void clearAll(SharedPreferences sharedPreferences)
    {
        // Clears every key of the given instance, whichever file it belongs to, and commits
        // synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Dumps all values of the default preferences as text.
     */
    public static String dumpDefaultPreferences(final Context ctx)
    {
        SharedPreferences pref;
        pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return dumpPreferences(pref, "default preference:");
    }

    public static String dumpPreferences(SharedPreferences pref, String header)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(header).append("\n");
        // getAll gives a map whose iteration order is not defined, so lines come out in no fixed
        // order. Each line is key:value using the value's toString, e.g. "count:3".
        Map<String, ?> all = pref.getAll();
        for (String key : all.keySet())
        {
            buffer.append(key).append(":").append(all.get(key)).append("\n");
        }
        return buffer.toString();
    }
    //--------------------utils end-------------------------------------------------------

    // the names without the suffix


    public static String getString(Context context, String key, String defaultValue) {
        // Forwards unchanged, so the default-value and type rules of getString3 apply.
        return getString3(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        putString3(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean3(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean3(context, key, value);
    }

    /**
     * Identical to putBoolean: both forward to putBoolean3.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean3(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt3(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt3(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getLong3(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong3(context, key, value);
    }

    public static void remove(Context context, String key) {
        remove3(context, key);
    }

    public static String dump(Context context) {
        // Produces the text of the default preferences under the header "default preference:".
        return dumpDefaultPreferences(context);
    }

    // the default preferences under the "Default" names

    public static String getDefaultString(Context context, String key, String defaultValue) {
        // The Default-named methods read and write the same default file as the 3 versions, so
        // getDefaultString and getString see the same keys.
        return getString3(context, key, defaultValue);
    }

    public static void setDefaultString(Context context, String key, String value) {
        putString3(context, key, value);
    }

    public static int getDefaultInt(Context context, String key, int defaultValue) {
        return getInt3(context, key, defaultValue);
    }

    public static void setDefaultInt(Context context, String key, int value) {
        putInt3(context, key, value);
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean3(context, key, defaultValue);
    }

    public static void removeDefaultPreference(Context context, String key) {
        remove3(context, key);
    }
}
