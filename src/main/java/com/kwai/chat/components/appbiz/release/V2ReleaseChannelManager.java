/*
 * Resolves the release channel from the apk signing block through WalleChannelReader and caches
 * the result in sReleaseChannel after the first lookup. A signing block channel other than DEFAULT
 * wins, and it is written to the default preferences when it differs from the stored one.
 * Otherwise the stored preference, defaulting to DEBUG, is used.
 */
package com.kwai.chat.components.appbiz.release;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.meituan.android.walle.WalleChannelReader;

/**
 * 处理渠道号相关的逻辑
 * 此处采用 Walle 从 Apk Signing Block 中读取渠道号
 */
public class V2ReleaseChannelManager {
    private static final String DEBUG = "DEBUG";
    private static final String DEFAULT = "DEFAULT";

    private static final String KEY_RELEASE_CHANNEL = "pref_release_channel";
    private static String sReleaseChannel = "";

    /**
     * 是否是开发阶段
     * 此处用 Release 渠道来判断
     */
    public static final boolean isDebug() {
        return DEBUG.equalsIgnoreCase(getReleaseChannel());
    }

    /**
     * 获取渠道号
     */
    public static String getReleaseChannel() {
        if (TextUtils.isEmpty(sReleaseChannel)) {
            String prefChannel = PreferenceUtils.getDefaultString(GlobalData.app(), KEY_RELEASE_CHANNEL, DEBUG);
            String signingBlockChannel = getChannelFromApkSigningBlock();
            // 优先使用打包到 apk 中的渠道号
            if (!DEFAULT.equalsIgnoreCase(signingBlockChannel)) {
                sReleaseChannel = signingBlockChannel;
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
     * 从Apk Signing Block中读取渠道号
     */
    public static String getChannelFromApkSigningBlock() {
        // DEBUG is passed as the fallback, so an apk with no channel in its signing block resolves
        // to DEBUG and isDebug returns true.
        return WalleChannelReader.getChannel(GlobalData.app(), DEBUG);
    }
}
