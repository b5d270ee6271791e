/*
 * Tracks which server environment type (0 to 2) and which IP the app connects to, cached in static
 * fields and persisted in default shared preferences. getServerEnvironmentType loads the type
 * lazily, defaulting to 0. getServerEnvironmentIp falls back first to the stored IP and then to
 * the first built-in entry. The KwaiLink default server info is built from these values.
 * switchServerEnvironment writes both values in the background, clears the account, posts change
 * and finish events, waits, and then kills every process.
 */
package com.kwai.sogame.combus.debug;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.utils.AppBizUtils;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;

public class ServerEnvironmentManager {

    /**
     * -1 marks the cache as not loaded. The first call reads the stored type, defaulting to 0 when
     * none was saved, and later calls return the cached value without reading preferences.
     */
    public static int getServerEnvironmentType() {
        if (sServerEnvironmentType == -1) {
            sServerEnvironmentType = PreferenceUtils.getDefaultInt(GlobalData.app(),
                    PREF_KEY_SERVER_ENVIRONMENT_TYPE, 0);
        }
        return sServerEnvironmentType;
    }

    public static boolean isProductionEnvironment() {
        return ServerEnvironmentTypeEnum.isProduction(getServerEnvironmentType());
    }

    public static boolean isDevelopmentEnvironment() {
        return ServerEnvironmentTypeEnum.isDevelopment(getServerEnvironmentType());
    }

    public static boolean isTestingEnvironment() {
        return ServerEnvironmentTypeEnum.isTesting(getServerEnvironmentType());
    }

    /**
     * Development and testing both count here; production does not.
     */
    public static boolean isGeneralizedStaging() {
        return isDevelopmentEnvironment() || isTestingEnvironment();
    }

    /**
     * Development and testing connect to the single configured IP on port 6443. Every other type
     * gets the configured backup IP, backup host and three ports.
     */
    public static KwaiLinkDefaultServerInfo getKwaiLinkDefaultServerInfo() {
        KwaiLinkDefaultServerInfo defaultServerInfo = new KwaiLinkDefaultServerInfo();
        if (isTestingEnvironment()) { // 测试服
            // The IP comes from getServerEnvironmentIp, so a stored IP overrides the built-in
            // fallback for the active type.
            defaultServerInfo.addDefaultBackupIp(getServerEnvironmentIp()).setPortArray(new int[]{6443});
        } else if (isDevelopmentEnvironment()) { // 开发服
            defaultServerInfo.addDefaultBackupIp(getServerEnvironmentIp()).setPortArray(new int[]{6443});
        } else { // 正式服
            defaultServerInfo.addDefaultBackupIp(ServerEnvironment.SERVER_IP)
                    .setDefaultBackupHost("backup.example")
                    .setPortArray(new int[]{443, 80, 14000});
        }
        return defaultServerInfo;
    }

    /**
     * A type outside 0 to 2 is ignored, with no toast and no task started.
     */
    public static void switchServerEnvironment(final int type, final String ip, Activity activity) {
        if (isValidServerEnvironmentType(type)) {
            AsyncTaskManager.exeLongTimeConsumingTask(new AsyncTask<Object, Object, Object>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    AppBizUtils.showToastShort("switching ...");
                }

                @Override
                protected Object doInBackground(Object... params) {
                    // The type is written before the IP, then the account is cleared and both
                    // events are posted. All of this runs off the main thread.
                    setServerEnvironmentType(type);
                    setServerEnvironmentIp(type, ip);
                    MyAccountManager.getInstance().clearAccount();
                    EventBusProxy.post(new ServerEnvironmentChangeEvent());
                    EventBusProxy.post(new FinishActivityEvent());
                    try {
                        // Leaves two seconds between posting the events and killing the processes;
                        // an interruption just ends the wait early.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    // Runs on the main thread after doInBackground. Killing every process drops
                    // the static caches, so the next start re-reads type and IP from preferences.
                    AppBizUtils.killAllProcess();
                }
            });
        }
    }

    /**
     * Updates the cache and the stored value together, so in-process reads and later launches
     * agree. An out-of-range type changes neither.
     */
    static void setServerEnvironmentType(int type) {
        if (isValidServerEnvironmentType(type)) {
            sServerEnvironmentType = type;
            PreferenceUtils.setDefaultInt(GlobalData.app(), PREF_KEY_SERVER_ENVIRONMENT_TYPE, type);
        }
    }

    /**
     * The type only gates validity; the ip is stored as given. An empty ip is later treated as
     * unset by getServerEnvironmentIp.
     */
    static void setServerEnvironmentIp(int type, String ip) {
        if (isValidServerEnvironmentType(type)) {
            sServerEnvironmentIp = ip;
            PreferenceUtils.setDefaultString(GlobalData.app(), PREF_KEY_SERVER_ENVIRONMENT_IP, ip);
        }
    }

    public static String getServerEnvironmentIp() {
        if (sServerEnvironmentType == -1) {
            getServerEnvironmentType();
        }
        // Production never reads the stored IP. Other types read it only while the cached IP is
        // empty.
        if (TextUtils.isEmpty(sServerEnvironmentIp) && !isProductionEnvironment()) {
            sServerEnvironmentIp = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_SERVER_ENVIRONMENT_IP, "");
        }
        // Example: testing type with nothing saved gives an empty preference value, so the IP
        // becomes the first entry of sTestEnvironmentIpArray. Production keeps the empty string.
        if (TextUtils.isEmpty(sServerEnvironmentIp)) {
            if (isDevelopmentEnvironment()) {
                sServerEnvironmentIp = getDevelopmentIpArray()[0].toString();
            } else if (isTestingEnvironment()) {
                sServerEnvironmentIp = getTestEnvironmentIpArray()[0].toString();
            }
        }
        return sServerEnvironmentIp;
    }

    /**
     * Returns the shared array itself, so a caller's writes to it change the fallback IP.
     */
    public static CharSequence[] getTestEnvironmentIpArray() {
        return sTestEnvironmentIpArray;
    }

    public static CharSequence[] getDevelopmentIpArray() {
        return sDevelopmentIpArray;
    }

    /**
     * Accepts only 0, 1 and 2, which keeps -1 free as the not-loaded marker.
     */
    private static boolean isValidServerEnvironmentType(int type) {
        return type >= 0 && type <= 2;
    }

    /**
     * -1 means the type has not been loaded from preferences yet.
     */
    private static int sServerEnvironmentType = -1;
    /**
     * Empty means not resolved yet; getServerEnvironmentIp fills it lazily.
     */
    private static String sServerEnvironmentIp = "";

    private static final String PREF_KEY_SERVER_ENVIRONMENT_TYPE = "pref_key_server_environment_type";
    private static final String PREF_KEY_SERVER_ENVIRONMENT_IP = "pref_key_server_environment_ip";

    /**
     * Single-entry fallback lists; only index 0 is read when no IP is stored.
     */
    private static CharSequence[] sTestEnvironmentIpArray = new CharSequence[]{ServerEnvironment.SERVER_IP};
    private static CharSequence[] sDevelopmentIpArray = new CharSequence[]{ServerEnvironment.SERVER_IP};
}
