/*
 * Works out the release channel once per process and caches it in currentChannel for the is*
 * checks, each of which compares case-insensitively against getChannel(). The channel read through
 * readStoredChannel wins unless it is DEFAULT, in which case the saved preference is used instead.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.SystemUtils;

/**
 * 通过 meta-data 中的 channel_ 项设置 release 版本渠道，
 * 读到的渠道会保存到偏好设置中；读到 DEFAULT 时使用之前保存的渠道。
 */
public class ReleaseChannel {

    public static final String CHANNEL_PREFIX = "channel_";

    private static final String DEBUG_CHANNEL = "DEBUG";
    private static final String DEFAULT_CHANNEL = "DEFAULT";

    private static final String ALPHA_CHANNEL = "ALPHA";
    private static final String BETA_CHANNEL = "BETA";

    private static final String DAILY_CHANNEL = "DAILY";
    private static final String RC_CHANNEL = "RC";

    private static final String PREF_RELEASE_CHANNEL = "pref_release_channel";

    /**
     * Empty means not yet resolved; once getChannel sets it, later calls return it without reading
     * meta-data or preferences again.
     */
    private static String currentChannel = "";

    public static String getChannel() {
        if (TextUtils.isEmpty(currentChannel)) {
            // Falls back to DEBUG when nothing has been saved yet.
            String preStoreChannel = PreferenceUtils.getString3(
                    AppContext.getContext(), PREF_RELEASE_CHANNEL,
                    DEBUG_CHANNEL);

            String storeChannel = readStoredChannel();

            if (!DEFAULT_CHANNEL.equalsIgnoreCase(storeChannel)) {
                currentChannel = storeChannel;
                // Written only when it differs ignoring case, e.g. a saved "beta" with "BETA" read
                // keeps the preference but caches "BETA".
                if (!preStoreChannel.equalsIgnoreCase(currentChannel)) {
                    PreferenceUtils.putString3(AppContext.getContext(),
                            PREF_RELEASE_CHANNEL, currentChannel);
                }
            } else {
                // Example: an entry channel_DEFAULT with nothing saved gives DEBUG.
                currentChannel = preStoreChannel;
            }
        }
        return currentChannel;
    }

    public static final boolean isDaily() {
        return DAILY_CHANNEL.equalsIgnoreCase(getChannel());
    }

    public static final boolean isDebug() {
        return DEBUG_CHANNEL.equalsIgnoreCase(getChannel());
    }

    public static final boolean isAlpha() {
        return ALPHA_CHANNEL.equalsIgnoreCase(getChannel());
    }

    public static final boolean isBeta() {
        return BETA_CHANNEL.equalsIgnoreCase(getChannel());
    }

    public static final boolean isRc() {
        return RC_CHANNEL.equalsIgnoreCase(getChannel());
    }

    /**
     * Any channel outside these five, such as a store name, returns false; only the first
     * getChannel call does the resolving.
     */
    public static final boolean isTestChannel() {
        return isDaily() || isDebug() || isAlpha() || isBeta() || isRc();
    }

    private static String readStoredChannel() {
        String rawChannel = SystemUtils.getMetaInfoEntry(
                AppContext.getContext(), CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(rawChannel)) {
            // replace strips every occurrence of the prefix, e.g. "channel_RC" becomes "RC"; a
            // missing or empty entry yields DEBUG.
            return rawChannel.replace(CHANNEL_PREFIX, "");
        }
        return DEBUG_CHANNEL;
    }
}
