package com.kwai.sogame.combus.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

/**
 * The app's theme: normal (light) or dark, kept in the "theme" preferences. Screens set the
 * theme's style, and code that needs a themed resource resolves the attribute against it.
 */
public class ThemeManager {

    public static final int THEME_NORMAL = 0;
    public static final int THEME_DARK = 1;

    private static final String PREFS_NAME = "theme";
    private static final String KEY_THEME = "theme";

    private static volatile ThemeManager sInstance;

    private int theme = -1;

    public static ThemeManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeManager();
                }
            }
        }
        return sInstance;
    }

    private ThemeManager() {
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized int getTheme() {
        if (theme < 0) {
            theme = prefs().getInt(KEY_THEME, THEME_NORMAL);
        }
        return theme;
    }

    public synchronized void setTheme(int newTheme) {
        theme = newTheme == THEME_DARK ? THEME_DARK : THEME_NORMAL;
        prefs().edit().putInt(KEY_THEME, theme).apply();
    }

    public boolean isDarkTheme() {
        return getTheme() == THEME_DARK;
    }

    public boolean isNightMode() {
        return isDarkTheme();
    }

    public boolean isNormalTheme() {
        return !isDarkTheme();
    }

    /**
     * The nickname is drawn for a dark background when the dark theme is on.
     */
    public boolean getNicknameTheme() {
        return isDarkTheme();
    }

    /**
     * Style of the current theme, for Activity.setTheme.
     */
    public int getThemeResId() {
        return isDarkTheme() ? R.style.SogameTheme_Dark : R.style.SogameTheme_Normal;
    }

    public int getTheme2() {
        return getThemeResId();
    }

    /**
     * Resource id that the current theme gives the attribute, or 0 when it gives none.
     */
    public int resolveThemeAttr(int attrResId) {
        Context themed = new ContextThemeWrapper(AppContext.getContext(), getThemeResId());
        TypedValue value = new TypedValue();
        if (themed.getTheme().resolveAttribute(attrResId, value, true)) {
            return value.resourceId;
        }
        return 0;
    }

    public int getAttrResId(int attrResId) {
        return resolveThemeAttr(attrResId);
    }

    public int getResourceId(int attrResId) {
        return resolveThemeAttr(attrResId);
    }
}
