/*
 * Resolves the release channel once and caches it in sReleaseChannel. A channel taken from a
 * channel_-prefixed file name in the apk META-INF wins, and it is copied into default preferences
 * when it differs from the stored value. Otherwise the stored preference value, defaulting to
 * DEBUG, is used. isDebug compares the resolved channel with DEBUG, ignoring case.
 */
package com.kwai.chat.components.appbiz.release;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.PreferenceUtils;

/**
 * 处理渠道号相关的逻辑
 * 说明：channel信息既存放在preference，也存在apk的META-INF中，此处需要处理好对于两者的读取方式
 */
@Deprecated
public class ReleaseChannelManager {
    /**
     * 在apk中配置渠道号文件时，必须要以 CHANNEL_FILE_NAME_PREFIX + channel 的格式作为文件名
     */
    public static final String CHANNEL_FILE_NAME_PREFIX = "channel_";

    private static final String DEBUG = "DEBUG";
    private static final String DEFAULT = "DEFAULT";

    private static final String KEY_RELEASE_CHANNEL = "pref_release_channel";
    /**
     * Empty means not yet resolved. Once it is set, later calls return it without reading
     * preferences or the apk again.
     */
    private static String sReleaseChannel = "";

    /**
     * 获取渠道号
     */
    public static String getReleaseChannel() {
        if (TextUtils.isEmpty(sReleaseChannel)) {
            String prefChannel = PreferenceUtils.getDefaultString(GlobalData.app(), KEY_RELEASE_CHANNEL, DEBUG);
            String metaInfChannel = getChannelFromMetaINF();
            // 优先使用打包到 apk 中的渠道号
            if (!DEFAULT.equalsIgnoreCase(metaInfChannel)) {
                sReleaseChannel = metaInfChannel;
                // 顺便存储本地 SharedPreference 中
                if (!prefChannel.equalsIgnoreCase(sReleaseChannel)) {
                    PreferenceUtils.setDefaultString(GlobalData.app(), KEY_RELEASE_CHANNEL, sReleaseChannel);
                }
            } else {
                sReleaseChannel = prefChannel;
            }
        }
        return sReleaseChannel;
    }

    /**
     * 是否是开发阶段
     * 此处用 Release 渠道来判断
     */
    public static final boolean isDebug() {
        return DEBUG.equalsIgnoreCase(getReleaseChannel());
    }

    /**
     * 从META-INF中读取渠道号
     */
    private static String getChannelFromMetaINF() {
        String fileName = AndroidUtils.getFileNameFromApkMetaInf(GlobalData.app(), CHANNEL_FILE_NAME_PREFIX);
        if (!TextUtils.isEmpty(fileName)) {
            // Every occurrence of the prefix is stripped, so channel_store1 yields store1. When no
            // matching file is found, the result is DEBUG.
            return fileName.replace(CHANNEL_FILE_NAME_PREFIX, "");
        }
        return DEBUG;
    }
}
