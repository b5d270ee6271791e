/*
 * Detects which vendor system build the device runs by reading system properties with the getprop
 * command, and caches the result. isRomType runs the probes once, storing romType and romVersion
 * in static fields, and afterwards only compares strings. getRomType and getRomVersion call it
 * with an empty string just to fill the cache. Types without a property fall back to Build.DISPLAY
 * or the manufacturer name.
 */
package com.kwai.chat.components.utils;

import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RomUtils
{
    private final static String TAG = "Rom";

    public static final String ROM_MIUI = "MIUI";
    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";

    public static final String ROM_EMUI = "EMUI";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";

    public static final String ROM_OPPO = "OPPO";
    private static final String OPPO_VERSION_PROP = "ro.build.version.opporom";

    public static final String ROM_VIVO = "VIVO";
    private static final String VIVO_VERSION_PROP = "ro.vivo.os.version";

    public static final String ROM_FLYME = "FLYME";

    public static final String ROM_QIKU = "QIKU";

    public static final String ROM_SMARTISAN = "SMARTISAN";
    private static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";

    public static final String ROM_LETV = "LETV";
    private static final String LETV_VERSION_PROP = "ro.letv.release.version";

    /**
     * Filled together by the first isRomType call and never reset. There is no locking, so threads
     * racing on the first call may each run the probes.
     */
    private static String romVersion;
    private static String romType;

    public static boolean isEmui()
    {
        return isRomType(ROM_EMUI);
    }

    public static boolean isMiui()
    {
        return isRomType(ROM_MIUI);
    }

    public static boolean isVivo()
    {
        return isRomType(ROM_VIVO);
    }

    public static boolean isOppo()
    {
        return isRomType(ROM_OPPO);
    }

    public static boolean isFlyme()
    {
        return isRomType(ROM_FLYME);
    }

    public static boolean isQiku()
    {
        // The fallback branch stores the upper-cased manufacturer as the type, so a device whose
        // manufacturer is "360" is matched by that string here; QIKU is likewise matched only
        // through the manufacturer.
        return isRomType(ROM_QIKU) || isRomType("360");
    }

    public static boolean isSmartisan()
    {
        return isRomType(ROM_SMARTISAN);
    }

    public static boolean isLetv()
    {
        return isRomType(ROM_LETV);
    }

    /**
     * ROMs that may end the calling screen while the system camera is open (MIUI, EMUI, OPPO,
     * VIVO): a picture is then taken through a screen of its own.
     */
    public static boolean isSpecialRom()
    {
        return isMiui() || isEmui() || isOppo() || isVivo();
    }

    public static String getRomType()
    {
        if (romType == null)
        {
            // The argument does not matter: the call only runs detection, and its result is
            // dropped.
            isRomType("");
        }
        return romType;
    }

    public static String getRomVersion()
    {
        if (romVersion == null)
        {
            isRomType("");
        }
        return romVersion;
    }

    public static boolean isRomType(String type)
    {
        if (romType != null)
        {
            return romType.equals(type);
        }

        String property;

        // Properties are probed in this fixed order and the first non-empty one wins, so a device
        // reporting several is typed by the earliest. Each probe spawns a process, so a device
        // matching none costs six launches.
        property = getSystemProperty(MIUI_VERSION_PROP);
        if (!TextUtils.isEmpty(property)) {
            romVersion = property;
            romType = ROM_MIUI;
        } else if (!TextUtils.isEmpty(property = getSystemProperty(EMUI_VERSION_PROP))) {
            romVersion = property;
            romType = ROM_EMUI;
        } else if (!TextUtils.isEmpty(property = getSystemProperty(OPPO_VERSION_PROP))) {
            romVersion = property;
            romType = ROM_OPPO;
        } else if (!TextUtils.isEmpty(property = getSystemProperty(VIVO_VERSION_PROP))) {
            romVersion = property;
            romType = ROM_VIVO;
        } else if (!TextUtils.isEmpty(property = getSystemProperty(SMARTISAN_VERSION_PROP))) {
            romVersion = property;
            romType = ROM_SMARTISAN;
        } else if (!TextUtils.isEmpty(property = getSystemProperty(LETV_VERSION_PROP))) {
            romVersion = property;
            romType = ROM_LETV;
        } else {
            // Flyme has no property probe. It is recognized when Build.DISPLAY contains "FLYME" in
            // any case, and then the whole display string becomes the version.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                romType = ROM_FLYME;
            } else {
                romVersion = "unknown";
                // Otherwise the version is "unknown" and the type is the manufacturer upper-cased,
                // e.g. "acme" becomes "ACME".
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }

        return romType.equals(type);
    }

    public static String getSystemProperty(String propName)
    {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try
        {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read. An unset property gives an empty or null result,
            // and TextUtils.isEmpty treats both as absent.
            line = input.readLine();
            input.close();
        } catch (final Exception ex) {
            // Failures are logged only when the trace flag for LogControlConfig.LOG_CONTROL_KEY is
            // enabled, and they always yield null.
            if (TraceFlagRegistry.isFileEnabled(LogControlConfig.LOG_CONTROL_KEY)) {
                Logger.warn(TAG, " Unable to read prop " + propName, ex);
            }
            return null;
        }
        finally
        {
            IoUtils.closeQuietly(input);
            if (p != null)
            {
                p.destroy();
            }
        }
        return line;
    }
}
