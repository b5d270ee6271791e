/*
 * Wraps one application-private preferences file, named "options.for." plus the package name,
 * behind static getters and setters. Reads go straight to the preferences. Every put, remove and
 * clear is queued in one shared Editor and takes effect only when commit() is called. The file and
 * editor are opened in static initializers, so the global context must be set before this class is
 * first used, or class initialization fails.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.util.Map;

public class OptionsStore {
    private static final String PREFS_NAME = "options.for."+KwaiLinkGlobal.getContext().getPackageName();
    private static SharedPreferences prefs =
              KwaiLinkGlobal.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * One editor serves all callers, so edits from different callers are batched together and a
     * single commit() saves them all.
     */
    private static Editor editor = prefs.edit();

    public static Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public static String getString(String key, String defValue){
        return prefs.getString(key, defValue);
    }

    public static int getInt(String key, int defValue){
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue){
        return prefs.getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue){
        return prefs.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue){
        return prefs.getBoolean(key, defValue);
    }

    public static boolean contains(String key){
        return prefs.contains(key);
    }

    public static void registerListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Returns the shared editor, so chained calls queue into the same batch. Getters keep
     * returning the old value until commit().
     */
    public static Editor putString(String key, String value) {
        return editor.putString(key, value);
    }

    public static Editor putInt(String key, int value) {
        return editor.putInt(key, value);
    }

    public static Editor putLong(String key, long value) {
        return editor.putLong(key, value);
    }

    public static Editor putFloat(String key, float value) {
        return editor.putFloat(key, value);
    }

    public static Editor putBoolean(String key, boolean value) {
        return editor.putBoolean(key, value);
    }

    public static Editor remove(String key) {
        return editor.remove(key);
    }

    /**
     * Android applies a queued clear before the other edits in the same commit, whatever order
     * they were queued in.
     */
    public static Editor clear() {
        return editor.clear();
    }

    /**
     * Writes synchronously and returns whether the write succeeded.
     */
    public static boolean commit() {
        return editor.commit();
    }
}
