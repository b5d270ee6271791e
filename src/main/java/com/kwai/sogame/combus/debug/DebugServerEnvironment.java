package com.kwai.sogame.combus.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;

/**
 * 线上、测试、研发环境配置
 */
public class DebugServerEnvironment {

    /**
     * 环境类型
     */
    private static int environmentType = -1;

    /**
     * 自定义连接的服务ip
     */
    private static String serverIp = "";

    /**
     * 研发环境服务ip列表
     */
    private static CharSequence[] devServerIps = { ServerEnvironment.SERVER_IP, };

    /**
     * 测试环境服务ip列表
     */
    private static CharSequence[] testServerIps = { ServerEnvironment.SERVER_IP, };

    /**
     * Only caller is SwitchEnvironmentTask. Types outside 0..2 are dropped silently by
     * saveEnvironmentType.
     */
    static void applyEnvironmentType(int environmentType) {
        DebugServerEnvironment.saveEnvironmentType(environmentType);
    }

    /**
     * 获取ServerEnvironmentTypeEnum环境类型
     */
    public static int getEnvironmentType() {
        // -1 means the type has not been read yet. The first call loads the stored type, or 0 if
        // none was saved, and later calls reuse the cached value.
        if (environmentType == -1) {
            environmentType =
                PrefUtils.getInt(AppContext.getContext(), "pref_key_server_environment_type", 0);
        }
        return environmentType;
    }

    /**
     * 是否为线上环境
     */
    public static boolean isOnlineEnvironment() {
        return ServerEnvironmentTypeEnum.isProduction(getEnvironmentType());
    }

    /**
     * 是否为测试环境
     */
    public static boolean isTestEnvironment() {
        return ServerEnvironmentTypeEnum.isTesting(getEnvironmentType());
    }

    /**
     * 是否为研发环境
     */
    public static boolean isDevEnvironment() {
        return ServerEnvironmentTypeEnum.isDevelopment(getEnvironmentType());
    }

    /**
     * 是否为内部开发环境，即测试或研发环境
     */
    public static boolean isInternalEnvironment() {
        return isTestEnvironment() || isDevEnvironment();
    }

    /**
     * 创建默认连接的服务信息
     */
    public static KwaiLinkDefaultServerInfo createDefaultServerInfo() {
        KwaiLinkDefaultServerInfo kwaiLinkDefaultServerInfo = new KwaiLinkDefaultServerInfo();
        // Dev and test both connect to the IP from getServerIp on port 6443. Every other type uses
        // the fixed host with ports 443, 80 and 14000.
        if (DebugServerEnvironment.isDevEnvironment()) {
            kwaiLinkDefaultServerInfo.setIp(getServerIp()).setPorts(new int[] {6443});
        } else if (DebugServerEnvironment.isTestEnvironment()) {
            kwaiLinkDefaultServerInfo.setIp(getServerIp()).setPorts(new int[] {6443});
        } else {
            kwaiLinkDefaultServerInfo.setHost("link.example").setPorts(new int[] {443, 80, 14000});
        }
        return kwaiLinkDefaultServerInfo;
    }

    /**
     * Types outside 0..2 are ignored with no feedback. The prefs writes and event posts happen in
     * SwitchEnvironmentTask, not here.
     */
    public static void switchEnvironment(int environmentType, String serverIp, Activity activity) {
        if (!isValidEnvironmentType(environmentType)) {
            return;
        }
        ThreadPools.executeOnLongPool(new SwitchEnvironmentTask(environmentType, serverIp, activity));
    }

    /**
     * 保存环境类型
     */
    private static void saveEnvironmentType(int environmentType) {
        // Memory and prefs are written together, so the cached type and the stored type stay
        // equal.
        if (isValidEnvironmentType(environmentType)) {
            DebugServerEnvironment.environmentType = environmentType;
            PrefUtils.putInt(AppContext.getContext(), "pref_key_server_environment_type", environmentType);
        }
    }

    /**
     * @param environmentType:ServerEnvironmentTypeEnum环境类型
     * @param serverIp:地址ip
     */
    static void saveServerIp(int environmentType, String serverIp) {
        // Only the type is checked, not the IP. An empty IP is stored as given, and getServerIp
        // then falls back to the first list entry.
        if (isValidEnvironmentType(environmentType)) {
            DebugServerEnvironment.serverIp = serverIp;
            PrefUtils.putString(AppContext.getContext(), "pref_key_server_environment_ip", serverIp);
        }
    }

    /**
     * 获得地址ip
     */
    public static String getServerIp() {
        // Loads the type first, so the online check below sees the stored type.
        if (DebugServerEnvironment.environmentType == -1) {
            getEnvironmentType();
        }
        // The lookup order is the in-memory IP, then the stored IP (skipped when online), then the
        // first entry of the test or dev list.
        if (TextUtils.isEmpty(serverIp) && !isOnlineEnvironment()) {
            serverIp =
                PrefUtils.getString(AppContext.getContext(), "pref_key_server_environment_ip", "");
        }
        // For example, the test type with nothing stored gives the first test-list entry. With the
        // online type and nothing set, the IP stays empty.
        if (TextUtils.isEmpty(serverIp)) {
            if (isTestEnvironment())
                serverIp = getTestServerIps()[0].toString();
            else if (isDevEnvironment())
                serverIp = getDevServerIps()[0].toString();
        }
        return serverIp;
    }

    /**
     * 获得研发地址ip列表
     */
    public static CharSequence[] getDevServerIps() {
        // Returns the array itself. Dialog listeners index it by the tapped position.
        return devServerIps;
    }

    /**
     * 获得测试地址ip列表
     */
    public static CharSequence[] getTestServerIps() {
        return testServerIps;
    }

    private static boolean isValidEnvironmentType(int environmentType) {
        // The valid types are 0, 1 and 2. Both save methods and switchEnvironment rely on this
        // bound.
        return environmentType >= 0 && environmentType <= 2;
    }
}
