/*
 * Keeps the chosen server environment type and server IP in static fields backed by preferences.
 * getEnvironmentType and getServerIp load the saved values on first use. createDefaultServerInfo
 * turns that choice into connection info. switchEnvironment saves a new type and IP in a
 * background task, logs out and posts change and finish events. It then waits two seconds and
 * kills all app processes.
 */
package com.kwai.sogame.combus.debug;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;

import app.core.AccountManager2;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.AppUtils3;
import app.core.EventBusHelper;
import app.core.ThreadPoolManager;

/**
 * 描述：服务器环境切换帮助类
 *
 */
public class ServerEnvironment {

    private static final String KEY_ENVIRONMENT_TYPE = "pref_key_server_environment_type";
    private static final String KEY_ENVIRONMENT_IP = "pref_key_server_environment_ip";

    /**
     * -1 means the type has not yet been read from preferences; valid stored types are 0 to 2.
     */
    private static int currentType = -1;
    /**
     * Empty means no IP is cached, so getServerIp falls back to preferences or to the dev list.
     */
    private static String serverIp = "";
    /** Server address of every environment: system property sogame.server.ip, this machine by default. */
    public static final String SERVER_IP = System.getProperty("sogame.server.ip", "127.0.0.1");

    /**
     * 测试服务器ip地址
     */
    private static CharSequence[] testServerIps = {SERVER_IP};
    /**
     * 开发服务器ip地址
     */
    private static CharSequence[] devServerIps = {SERVER_IP};

    static void setEnvironmentType(int environmentType) {
        saveEnvironmentType(environmentType);
    }

    public static int getEnvironmentType() {
        if (currentType == -1) {
            // Defaults to 0 when nothing is saved; caching the value lets later calls skip the
            // preference read.
            currentType = PreferenceUtils.getInt(AppContext.getContext(), KEY_ENVIRONMENT_TYPE, 0);
        }
        return currentType;
    }

    public static boolean isDevEnvironment() {
        return ServerEnvironmentTypeEnum.isDevelopment(getEnvironmentType());
    }

    public static boolean isTestEnvironment() {
        return ServerEnvironmentTypeEnum.isTesting(getEnvironmentType());
    }

    /**
     * Dev is not counted here; only test returns true. (ServerEnvironmentTypeEnum has no
     * pre-release type, so there is no pre-release environment to count.)
     */
    public static boolean isNonProductionEnvironment() {
        return isTestEnvironment();
    }

    /**
     * Test connects only to the one IP from getServerIp, on port 6443. Every other type, dev
     * included, uses the configured IP and host with ports 443, 80 and 14000.
     */
    public static KwaiLinkDefaultServerInfo createDefaultServerInfo() {
        KwaiLinkDefaultServerInfo info = new KwaiLinkDefaultServerInfo();
        if (ServerEnvironment.isTestEnvironment()) {
            info.addServerIp(ServerEnvironment.getServerIp()).setServerPorts(
                    new int[]{6443});
        } else {
            info.addServerIp(SERVER_IP)
                    .setServerHost("link.example").setServerPorts(new int[]{443, 80, 14000});
        }
        return info;
    }

    public static void switchEnvironment(final int environmentType,
                                         final String ip, final Activity activity) {
        // A type outside 0..2 skips the whole switch: no toast, no save, no logout and no restart.
        if (isValidEnvironmentType(environmentType)) {
            ThreadPoolManager.executeTaskLong(new AsyncTask<Object, Object, Object>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    AppUtils3.showToast((CharSequence) "switching ...");
                }

                @Override
                protected Object doInBackground(Object... objects) {
                    // The type is saved before the IP, and each save checks the type range again
                    // on its own.
                    setEnvironmentType(environmentType);
                    saveServerIp(environmentType, ip);
                    AccountManager2.getInstance().logout();
                    EventBusHelper.post3(new ServerEnvironmentChangeEvent());
                    EventBusHelper.post3(new FinishActivityEvent());
                    try {
                        // Holds off the process kill for two seconds after the events are posted;
                        // an interrupt only cuts the wait short.
                        Thread.sleep(2000);
                    } catch (InterruptedException exception) {
                        //NOOP
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    // Runs only after doInBackground returns, so both preferences are written
                    // before the processes die.
                    AppUtils3.killAllProcesses();
                }
            });
        }
    }

    private static void saveEnvironmentType(int environmentType) {
        if (isValidEnvironmentType(environmentType)) {
            currentType = environmentType;
            PreferenceUtils.putInt(AppContext.getContext(), KEY_ENVIRONMENT_TYPE, environmentType);
        }
    }

    private static void saveServerIp(int environmentType, String ip) {
        if (isValidEnvironmentType(environmentType)) {
            // The IP is stored as given, even when empty; getServerIp treats an empty value as
            // unset.
            serverIp = ip;
            PreferenceUtils.putString(AppContext.getContext(), KEY_ENVIRONMENT_IP, ip);
        }
    }

    public static String getServerIp() {
        // Loads currentType first, so the dev and test checks below see the saved type and not -1.
        if (currentType == -1) {
            getEnvironmentType();
        }
        // In dev the saved IP is never read, so an empty cache stays empty and dev returns an
        // empty string.
        if (TextUtils.isEmpty(serverIp) && !isDevEnvironment()) {
            serverIp = PreferenceUtils.getString(AppContext.getContext(), KEY_ENVIRONMENT_IP, "");
        }
        if (TextUtils.isEmpty(serverIp)) {
            if (isTestEnvironment()) {
                serverIp = getDevServerIps()[0].toString();
            }
        }
        return serverIp;
    }

    /**
     * Returns the stored array itself, so any change a caller makes alters the list kept here.
     */
    public static CharSequence[] getTestServerIps() {
        return testServerIps;
    }

    /**
     * Returns the stored array itself; getServerIp reads its first entry as the test fallback.
     */
    public static CharSequence[] getDevServerIps() {
        return devServerIps;
    }

    private static boolean isValidEnvironmentType(int environmentType) {
        // Only types 0, 1 and 2 pass, and both save methods and switchEnvironment depend on this
        // check.
        return environmentType >= 0 && environmentType <= 2;
    }
}
