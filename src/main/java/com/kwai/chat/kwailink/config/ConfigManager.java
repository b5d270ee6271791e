package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeStateManager;
import com.kwai.chat.kwailink.data.PushTokenInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The link service's settings: the timings of the link (from the "kwailink_config" preferences,
 * with the defaults below), and what the server handed out at registration (instance id, compress
 * threshold, network check servers) together with the push tokens the client set.
 */
public class ConfigManager {
    private static final long DEFAULT_HEARTBEAT_INTERVAL = 270000L;
    private static final int DEFAULT_SHORT_LINK_TIMEOUT = 10000;
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final long DEFAULT_DNS_TIMEOUT = 5000L;
    private static final int DEFAULT_COMPRESS_THRESHOLD = 1024;

    private static final String KEY_HEARTBEAT_INTERVAL = "heartbeat_interval";
    private static final String KEY_SHORT_LINK_TIMEOUT = "short_link_timeout";
    private static final String KEY_CONNECT_TIMEOUT = "connect_timeout";
    private static final String KEY_DNS_TIMEOUT = "dns_timeout";
    private static final String KEY_INSTANCE_ID = "instance_id";

    private static volatile List<PushTokenInfo> pushTokens = Collections.emptyList();
    private static volatile int compressThreshold = DEFAULT_COMPRESS_THRESHOLD;
    private static volatile String[] netCheckServers = new String[0];

    /** ms between two heartbeats. */
    public static long getHeartbeatInterval() {
        return prefLong(KEY_HEARTBEAT_INTERVAL, DEFAULT_HEARTBEAT_INTERVAL);
    }

    /** ms a request may wait for its answer before it is extended or failed. */
    public static int getShortLinkTimeout() {
        return (int) prefLong(KEY_SHORT_LINK_TIMEOUT, DEFAULT_SHORT_LINK_TIMEOUT);
    }

    public static int getConnectTimeout() {
        return (int) prefLong(KEY_CONNECT_TIMEOUT, DEFAULT_CONNECT_TIMEOUT);
    }

    public static long getDnsTimeout() {
        return prefLong(KEY_DNS_TIMEOUT, DEFAULT_DNS_TIMEOUT);
    }

    /** The protocol version written into each packet header. */
    public static int getVersionCode() {
        return KwaiLinkGlobal.getLinkVersion();
    }

    public static List<PushTokenInfo> getPushTokens() {
        return pushTokens;
    }

    public static void setPushTokens(List<PushTokenInfo> tokens) {
        pushTokens = tokens != null ? new ArrayList<>(tokens) : Collections.<PushTokenInfo>emptyList();
    }

    /** 1 foreground, 2 background, 3 power save: what the server is told at register/keep-alive. */
    public static int getAppState() {
        if (RuntimeStateManager.isPowerSaveState()) {
            return 3;
        }
        return RuntimeStateManager.isForeground() ? 1 : 2;
    }

    /** The instance id the server gave at the last registration (0 before any). */
    public static long getInstanceId() {
        return prefLong(KEY_INSTANCE_ID, 0L);
    }

    public static void setInstanceId(long instanceId) {
        ConfigPrefs.putLong(KEY_INSTANCE_ID, instanceId);
    }

    /** Share of the link's monitor events that are reported (0..1). */
    public static float getSampleRatio() {
        return prefLong("sample_permille", 1000L) / 1000f;
    }

    /** Share of the per-packet traffic events that are reported (0..1). */
    public static float getFlowSampleRatio() {
        return prefLong("flow_sample_permille", 100L) / 1000f;
    }

    /** The cipher the header announces for encrypted payloads (1: the AES of Cryptor). */
    public static int getCryptoMode() {
        return (int) prefLong("crypto_mode", 1L);
    }

    /** Payloads above this many bytes are sent lz4-compressed. */
    public static int getCompressThreshold() {
        return compressThreshold;
    }

    public static void setLz4CompressThreshold(int bytes) {
        if (bytes > 0) {
            compressThreshold = bytes;
        }
    }

    /** The hosts to ping when the link's health is checked. */
    public static String[] getPingHost() {
        return netCheckServers;
    }

    public static void setNetCheckServers(String[] servers) {
        netCheckServers = servers != null ? servers : new String[0];
    }

    private static long prefLong(String key, long def) {
        if (!KwaiLinkGlobal.isInitialized()) {
            return def;
        }
        return ConfigPrefs.getLong(key, def);
    }
}
