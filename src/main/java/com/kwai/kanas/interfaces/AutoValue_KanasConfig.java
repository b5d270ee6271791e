package com.kwai.kanas.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import com.kwai.kanas.KanasEventHelper;
import com.kwai.kanas.util.Preconditions;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

/**
 * The value class of KanasConfig that the @AutoValue annotation stands for, written out: immutable, equal
 * by value; the Builder checks the required properties.
 */
final class AutoValue_KanasConfig extends KanasConfig {
    private final KanasAgent agent;
    private final String productName;
    private final String channel;
    private final String deviceId;
    private final Supplier<String> safetyId;
    private final Supplier<String> globalId;
    private final Context context;
    private final KanasLogger logger;
    private final long logReportIntervalMs;
    private final boolean debugMode;
    private final boolean encryptLog;
    private final Boolean showPageInfoView;
    private final List<String> hosts;
    private final String iuId;
    private final String clientId;
    private final String umengAppKey;
    private final int platform;
    private final float apiSuccessSampleRatio;
    private final List<File> appDiskUsageAdditionalDirs;
    private final boolean autoLaunchEvent;
    private final boolean autoAddAppUsageEvent;
    private final long appUsageSaveInterval;
    private final long newSessionBkgIntervalMs;
    private final long hotLaunchBkgIntervalMs;
    private final long apiConnectTimeout;
    private final long apiReadTimeout;
    private final long apiWriteTimeout;
    private final boolean autoWifiStatEvent;
    private final long wifiStatIntervalMs;
    private final boolean useRealMetrics;

    private AutoValue_KanasConfig(KanasAgent agent, String productName, String channel, String deviceId, Supplier<String> safetyId, Supplier<String> globalId, Context context, KanasLogger logger, long logReportIntervalMs, boolean debugMode, boolean encryptLog, Boolean showPageInfoView, List<String> hosts, String iuId, String clientId, String umengAppKey, int platform, float apiSuccessSampleRatio, List<File> appDiskUsageAdditionalDirs, boolean autoLaunchEvent, boolean autoAddAppUsageEvent, long appUsageSaveInterval, long newSessionBkgIntervalMs, long hotLaunchBkgIntervalMs, long apiConnectTimeout, long apiReadTimeout, long apiWriteTimeout, boolean autoWifiStatEvent, long wifiStatIntervalMs, boolean useRealMetrics) {
        this.agent = agent;
        this.productName = productName;
        this.channel = channel;
        this.deviceId = deviceId;
        this.safetyId = safetyId;
        this.globalId = globalId;
        this.context = context;
        this.logger = logger;
        this.logReportIntervalMs = logReportIntervalMs;
        this.debugMode = debugMode;
        this.encryptLog = encryptLog;
        this.showPageInfoView = showPageInfoView;
        this.hosts = hosts;
        this.iuId = iuId;
        this.clientId = clientId;
        this.umengAppKey = umengAppKey;
        this.platform = platform;
        this.apiSuccessSampleRatio = apiSuccessSampleRatio;
        this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
        this.autoLaunchEvent = autoLaunchEvent;
        this.autoAddAppUsageEvent = autoAddAppUsageEvent;
        this.appUsageSaveInterval = appUsageSaveInterval;
        this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
        this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
        this.apiConnectTimeout = apiConnectTimeout;
        this.apiReadTimeout = apiReadTimeout;
        this.apiWriteTimeout = apiWriteTimeout;
        this.autoWifiStatEvent = autoWifiStatEvent;
        this.wifiStatIntervalMs = wifiStatIntervalMs;
        this.useRealMetrics = useRealMetrics;
    }

    @Override
    public KanasAgent agent() {
        return agent;
    }

    @Override
    public String productName() {
        return productName;
    }

    @Override
    public String channel() {
        return channel;
    }

    @Override
    public String deviceId() {
        return deviceId;
    }

    @Override
    public Supplier<String> safetyId() {
        return safetyId;
    }

    @Override
    public Supplier<String> globalId() {
        return globalId;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public KanasLogger logger() {
        return logger;
    }

    @Override
    public long logReportIntervalMs() {
        return logReportIntervalMs;
    }

    @Override
    public boolean debugMode() {
        return debugMode;
    }

    @Override
    public boolean encryptLog() {
        return encryptLog;
    }

    @Override
    public Boolean showPageInfoView() {
        return showPageInfoView;
    }

    @Override
    public List<String> hosts() {
        return hosts;
    }

    @Override
    public String iuId() {
        return iuId;
    }

    @Override
    public String clientId() {
        return clientId;
    }

    @Override
    public String umengAppKey() {
        return umengAppKey;
    }

    @Override
    public int platform() {
        return platform;
    }

    @Override
    public float apiSuccessSampleRatio() {
        return apiSuccessSampleRatio;
    }

    @Override
    public List<File> appDiskUsageAdditionalDirs() {
        return appDiskUsageAdditionalDirs;
    }

    @Override
    public boolean autoLaunchEvent() {
        return autoLaunchEvent;
    }

    @Override
    public boolean autoAddAppUsageEvent() {
        return autoAddAppUsageEvent;
    }

    @Override
    public long appUsageSaveInterval() {
        return appUsageSaveInterval;
    }

    @Override
    public long newSessionBkgIntervalMs() {
        return newSessionBkgIntervalMs;
    }

    @Override
    public long hotLaunchBkgIntervalMs() {
        return hotLaunchBkgIntervalMs;
    }

    @Override
    public long apiConnectTimeout() {
        return apiConnectTimeout;
    }

    @Override
    public long apiReadTimeout() {
        return apiReadTimeout;
    }

    @Override
    public long apiWriteTimeout() {
        return apiWriteTimeout;
    }

    @Override
    public boolean autoWifiStatEvent() {
        return autoWifiStatEvent;
    }

    @Override
    public long wifiStatIntervalMs() {
        return wifiStatIntervalMs;
    }

    @Override
    public boolean useRealMetrics() {
        return useRealMetrics;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "KanasConfig{"
                + "agent=" + agent
                + ", productName=" + productName
                + ", channel=" + channel
                + ", deviceId=" + deviceId
                + ", safetyId=" + safetyId
                + ", globalId=" + globalId
                + ", context=" + context
                + ", logger=" + logger
                + ", logReportIntervalMs=" + logReportIntervalMs
                + ", debugMode=" + debugMode
                + ", encryptLog=" + encryptLog
                + ", showPageInfoView=" + showPageInfoView
                + ", hosts=" + hosts
                + ", iuId=" + iuId
                + ", clientId=" + clientId
                + ", umengAppKey=" + umengAppKey
                + ", platform=" + platform
                + ", apiSuccessSampleRatio=" + apiSuccessSampleRatio
                + ", appDiskUsageAdditionalDirs=" + appDiskUsageAdditionalDirs
                + ", autoLaunchEvent=" + autoLaunchEvent
                + ", autoAddAppUsageEvent=" + autoAddAppUsageEvent
                + ", appUsageSaveInterval=" + appUsageSaveInterval
                + ", newSessionBkgIntervalMs=" + newSessionBkgIntervalMs
                + ", hotLaunchBkgIntervalMs=" + hotLaunchBkgIntervalMs
                + ", apiConnectTimeout=" + apiConnectTimeout
                + ", apiReadTimeout=" + apiReadTimeout
                + ", apiWriteTimeout=" + apiWriteTimeout
                + ", autoWifiStatEvent=" + autoWifiStatEvent
                + ", wifiStatIntervalMs=" + wifiStatIntervalMs
                + ", useRealMetrics=" + useRealMetrics
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KanasConfig)) {
            return false;
        }
        KanasConfig that = (KanasConfig) o;
        return (this.agent == null ? that.agent() == null : this.agent.equals(that.agent()))
                && (this.productName == null ? that.productName() == null : this.productName.equals(that.productName()))
                && (this.channel == null ? that.channel() == null : this.channel.equals(that.channel()))
                && (this.deviceId == null ? that.deviceId() == null : this.deviceId.equals(that.deviceId()))
                && (this.safetyId == null ? that.safetyId() == null : this.safetyId.equals(that.safetyId()))
                && (this.globalId == null ? that.globalId() == null : this.globalId.equals(that.globalId()))
                && (this.context == null ? that.context() == null : this.context.equals(that.context()))
                && (this.logger == null ? that.logger() == null : this.logger.equals(that.logger()))
                && this.logReportIntervalMs == that.logReportIntervalMs()
                && this.debugMode == that.debugMode()
                && this.encryptLog == that.encryptLog()
                && (this.showPageInfoView == null ? that.showPageInfoView() == null : this.showPageInfoView.equals(that.showPageInfoView()))
                && (this.hosts == null ? that.hosts() == null : this.hosts.equals(that.hosts()))
                && (this.iuId == null ? that.iuId() == null : this.iuId.equals(that.iuId()))
                && (this.clientId == null ? that.clientId() == null : this.clientId.equals(that.clientId()))
                && (this.umengAppKey == null ? that.umengAppKey() == null : this.umengAppKey.equals(that.umengAppKey()))
                && this.platform == that.platform()
                && Float.floatToIntBits(this.apiSuccessSampleRatio) == Float.floatToIntBits(that.apiSuccessSampleRatio())
                && (this.appDiskUsageAdditionalDirs == null ? that.appDiskUsageAdditionalDirs() == null : this.appDiskUsageAdditionalDirs.equals(that.appDiskUsageAdditionalDirs()))
                && this.autoLaunchEvent == that.autoLaunchEvent()
                && this.autoAddAppUsageEvent == that.autoAddAppUsageEvent()
                && this.appUsageSaveInterval == that.appUsageSaveInterval()
                && this.newSessionBkgIntervalMs == that.newSessionBkgIntervalMs()
                && this.hotLaunchBkgIntervalMs == that.hotLaunchBkgIntervalMs()
                && this.apiConnectTimeout == that.apiConnectTimeout()
                && this.apiReadTimeout == that.apiReadTimeout()
                && this.apiWriteTimeout == that.apiWriteTimeout()
                && this.autoWifiStatEvent == that.autoWifiStatEvent()
                && this.wifiStatIntervalMs == that.wifiStatIntervalMs()
                && this.useRealMetrics == that.useRealMetrics();
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (agent == null ? 0 : agent.hashCode());
        h *= 1000003;
        h ^= (productName == null ? 0 : productName.hashCode());
        h *= 1000003;
        h ^= (channel == null ? 0 : channel.hashCode());
        h *= 1000003;
        h ^= (deviceId == null ? 0 : deviceId.hashCode());
        h *= 1000003;
        h ^= (safetyId == null ? 0 : safetyId.hashCode());
        h *= 1000003;
        h ^= (globalId == null ? 0 : globalId.hashCode());
        h *= 1000003;
        h ^= (context == null ? 0 : context.hashCode());
        h *= 1000003;
        h ^= (logger == null ? 0 : logger.hashCode());
        h *= 1000003;
        h ^= (int) ((logReportIntervalMs >>> 32) ^ logReportIntervalMs);
        h *= 1000003;
        h ^= (debugMode ? 1231 : 1237);
        h *= 1000003;
        h ^= (encryptLog ? 1231 : 1237);
        h *= 1000003;
        h ^= (showPageInfoView == null ? 0 : showPageInfoView.hashCode());
        h *= 1000003;
        h ^= (hosts == null ? 0 : hosts.hashCode());
        h *= 1000003;
        h ^= (iuId == null ? 0 : iuId.hashCode());
        h *= 1000003;
        h ^= (clientId == null ? 0 : clientId.hashCode());
        h *= 1000003;
        h ^= (umengAppKey == null ? 0 : umengAppKey.hashCode());
        h *= 1000003;
        h ^= platform;
        h *= 1000003;
        h ^= Float.floatToIntBits(apiSuccessSampleRatio);
        h *= 1000003;
        h ^= (appDiskUsageAdditionalDirs == null ? 0 : appDiskUsageAdditionalDirs.hashCode());
        h *= 1000003;
        h ^= (autoLaunchEvent ? 1231 : 1237);
        h *= 1000003;
        h ^= (autoAddAppUsageEvent ? 1231 : 1237);
        h *= 1000003;
        h ^= (int) ((appUsageSaveInterval >>> 32) ^ appUsageSaveInterval);
        h *= 1000003;
        h ^= (int) ((newSessionBkgIntervalMs >>> 32) ^ newSessionBkgIntervalMs);
        h *= 1000003;
        h ^= (int) ((hotLaunchBkgIntervalMs >>> 32) ^ hotLaunchBkgIntervalMs);
        h *= 1000003;
        h ^= (int) ((apiConnectTimeout >>> 32) ^ apiConnectTimeout);
        h *= 1000003;
        h ^= (int) ((apiReadTimeout >>> 32) ^ apiReadTimeout);
        h *= 1000003;
        h ^= (int) ((apiWriteTimeout >>> 32) ^ apiWriteTimeout);
        h *= 1000003;
        h ^= (autoWifiStatEvent ? 1231 : 1237);
        h *= 1000003;
        h ^= (int) ((wifiStatIntervalMs >>> 32) ^ wifiStatIntervalMs);
        h *= 1000003;
        h ^= (useRealMetrics ? 1231 : 1237);
        return h;
    }

    static final class Builder extends KanasConfig.Builder {
        private KanasAgent agent;
        private String productName;
        private String channel;
        private String deviceId;
        private Supplier<String> safetyId;
        private Supplier<String> globalId;
        private Context context;
        private KanasLogger logger;
        private Long logReportIntervalMs;
        private Boolean debugMode;
        private Boolean encryptLog;
        private Boolean showPageInfoView;
        private List<String> hosts;
        private String iuId;
        private String clientId;
        private String umengAppKey;
        private Integer platform;
        private Float apiSuccessSampleRatio;
        private List<File> appDiskUsageAdditionalDirs;
        private Boolean autoLaunchEvent;
        private Boolean autoAddAppUsageEvent;
        private Long appUsageSaveInterval;
        private Long newSessionBkgIntervalMs;
        private Long hotLaunchBkgIntervalMs;
        private Long apiConnectTimeout;
        private Long apiReadTimeout;
        private Long apiWriteTimeout;
        private Boolean autoWifiStatEvent;
        private Long wifiStatIntervalMs;
        private Boolean useRealMetrics;

        Builder() {
        }

        Builder(KanasConfig source) {
            this.agent = source.agent();
            this.productName = source.productName();
            this.channel = source.channel();
            this.deviceId = source.deviceId();
            this.safetyId = source.safetyId();
            this.globalId = source.globalId();
            this.context = source.context();
            this.logger = source.logger();
            this.logReportIntervalMs = source.logReportIntervalMs();
            this.debugMode = source.debugMode();
            this.encryptLog = source.encryptLog();
            this.showPageInfoView = source.showPageInfoView();
            this.hosts = source.hosts();
            this.iuId = source.iuId();
            this.clientId = source.clientId();
            this.umengAppKey = source.umengAppKey();
            this.platform = source.platform();
            this.apiSuccessSampleRatio = source.apiSuccessSampleRatio();
            this.appDiskUsageAdditionalDirs = source.appDiskUsageAdditionalDirs();
            this.autoLaunchEvent = source.autoLaunchEvent();
            this.autoAddAppUsageEvent = source.autoAddAppUsageEvent();
            this.appUsageSaveInterval = source.appUsageSaveInterval();
            this.newSessionBkgIntervalMs = source.newSessionBkgIntervalMs();
            this.hotLaunchBkgIntervalMs = source.hotLaunchBkgIntervalMs();
            this.apiConnectTimeout = source.apiConnectTimeout();
            this.apiReadTimeout = source.apiReadTimeout();
            this.apiWriteTimeout = source.apiWriteTimeout();
            this.autoWifiStatEvent = source.autoWifiStatEvent();
            this.wifiStatIntervalMs = source.wifiStatIntervalMs();
            this.useRealMetrics = source.useRealMetrics();
        }

        @Override
        public KanasConfig.Builder safetyId(Supplier<String> safetyId) {
            this.safetyId = safetyId;
            return this;
        }

        @Override
        public KanasConfig.Builder globalId(Supplier<String> globalId) {
            if (globalId == null) {
                throw new NullPointerException("Null globalId");
            }
            this.globalId = globalId;
            return this;
        }

        @Override
        public KanasConfig.Builder context(Context context) {
            if (context == null) {
                throw new NullPointerException("Null context");
            }
            this.context = context;
            return this;
        }

        @Override
        public KanasConfig.Builder productName(String productName) {
            if (productName == null) {
                throw new NullPointerException("Null productName");
            }
            this.productName = productName;
            return this;
        }

        @Override
        public KanasConfig.Builder channel(String channel) {
            if (channel == null) {
                throw new NullPointerException("Null channel");
            }
            this.channel = channel;
            return this;
        }

        @Override
        public KanasConfig.Builder deviceId(@Nullable String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public KanasConfig.Builder agent(KanasAgent agent) {
            if (agent == null) {
                throw new NullPointerException("Null agent");
            }
            this.agent = agent;
            return this;
        }

        @Override
        public KanasConfig.Builder logger(KanasLogger logger) {
            if (logger == null) {
                throw new NullPointerException("Null logger");
            }
            this.logger = logger;
            return this;
        }

        @Override
        public KanasConfig.Builder logReportIntervalMs(long logReportIntervalMs) {
            this.logReportIntervalMs = logReportIntervalMs;
            return this;
        }

        @Override
        public KanasConfig.Builder encryptLog(boolean encryptLog) {
            this.encryptLog = encryptLog;
            return this;
        }

        @Override
        public KanasConfig.Builder showPageInfoView(Boolean showPageInfoView) {
            this.showPageInfoView = showPageInfoView;
            return this;
        }

        @Override
        public KanasConfig.Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        @Override
        public KanasConfig.Builder hosts(List<String> hosts) {
            if (hosts == null) {
                throw new NullPointerException("Null hosts");
            }
            this.hosts = hosts;
            return this;
        }

        @Override
        public KanasConfig.Builder iuId(@Nullable String clientId) {
            this.iuId = clientId;
            return this;
        }

        @Override
        public KanasConfig.Builder clientId(@Nullable String clientId) {
            this.clientId = clientId;
            return this;
        }

        @Override
        public KanasConfig.Builder umengAppKey(String umengAppKey) {
            this.umengAppKey = umengAppKey;
            return this;
        }

        @Override
        public KanasConfig.Builder platform(int platform) {
            this.platform = platform;
            return this;
        }

        @Override
        public KanasConfig.Builder apiSuccessSampleRatio(float apiSuccessSampleRatio) {
            this.apiSuccessSampleRatio = apiSuccessSampleRatio;
            return this;
        }

        @Override
        public KanasConfig.Builder appDiskUsageAdditionalDirs(List<File> dirs) {
            if (dirs == null) {
                throw new NullPointerException("Null appDiskUsageAdditionalDirs");
            }
            this.appDiskUsageAdditionalDirs = dirs;
            return this;
        }

        @Override
        public KanasConfig.Builder autoLaunchEvent(boolean autoLaunchEvent) {
            this.autoLaunchEvent = autoLaunchEvent;
            return this;
        }

        @Override
        public KanasConfig.Builder autoAddAppUsageEvent(boolean autoAddAppUsageEvent) {
            this.autoAddAppUsageEvent = autoAddAppUsageEvent;
            return this;
        }

        @Override
        public KanasConfig.Builder appUsageSaveInterval(long appUsageSaveInterval) {
            this.appUsageSaveInterval = appUsageSaveInterval;
            return this;
        }

        @Override
        public KanasConfig.Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs) {
            this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
            return this;
        }

        @Override
        public KanasConfig.Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs) {
            this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
            return this;
        }

        @Override
        public KanasConfig.Builder apiConnectTimeout(long apiConnectTimeout) {
            this.apiConnectTimeout = apiConnectTimeout;
            return this;
        }

        @Override
        public KanasConfig.Builder apiReadTimeout(long apiReadTimeout) {
            this.apiReadTimeout = apiReadTimeout;
            return this;
        }

        @Override
        public KanasConfig.Builder apiWriteTimeout(long apiWriteTimeout) {
            this.apiWriteTimeout = apiWriteTimeout;
            return this;
        }

        @Override
        public KanasConfig.Builder autoWifiStatEvent(boolean autoWifiStatEvent) {
            this.autoWifiStatEvent = autoWifiStatEvent;
            return this;
        }

        @Override
        public KanasConfig.Builder wifiStatIntervalMs(long wifiStatIntervalMs) {
            this.wifiStatIntervalMs = wifiStatIntervalMs;
            return this;
        }

        @Override
        public KanasConfig.Builder useRealMetrics(boolean useRealMetrics) {
            this.useRealMetrics = useRealMetrics;
            return this;
        }

        @Override
        boolean defaultShowPageInfoView() {
            return debugMode != null && debugMode;
        }

        @Override
        Boolean getShowPageInfoView() {
            return showPageInfoView;
        }

        @Override
        Supplier<String> getSafetyId() {
            return safetyId;
        }

        @Override
        KanasConfig autoBuild() {
            String missing = "";
            if (this.agent == null) {
                missing += " agent";
            }
            if (this.productName == null) {
                missing += " productName";
            }
            if (this.channel == null) {
                missing += " channel";
            }
            if (this.globalId == null) {
                missing += " globalId";
            }
            if (this.context == null) {
                missing += " context";
            }
            if (this.logger == null) {
                missing += " logger";
            }
            if (this.logReportIntervalMs == null) {
                missing += " logReportIntervalMs";
            }
            if (this.debugMode == null) {
                missing += " debugMode";
            }
            if (this.encryptLog == null) {
                missing += " encryptLog";
            }
            if (this.hosts == null) {
                missing += " hosts";
            }
            if (this.platform == null) {
                missing += " platform";
            }
            if (this.apiSuccessSampleRatio == null) {
                missing += " apiSuccessSampleRatio";
            }
            if (this.appDiskUsageAdditionalDirs == null) {
                missing += " appDiskUsageAdditionalDirs";
            }
            if (this.autoLaunchEvent == null) {
                missing += " autoLaunchEvent";
            }
            if (this.autoAddAppUsageEvent == null) {
                missing += " autoAddAppUsageEvent";
            }
            if (this.appUsageSaveInterval == null) {
                missing += " appUsageSaveInterval";
            }
            if (this.newSessionBkgIntervalMs == null) {
                missing += " newSessionBkgIntervalMs";
            }
            if (this.hotLaunchBkgIntervalMs == null) {
                missing += " hotLaunchBkgIntervalMs";
            }
            if (this.apiConnectTimeout == null) {
                missing += " apiConnectTimeout";
            }
            if (this.apiReadTimeout == null) {
                missing += " apiReadTimeout";
            }
            if (this.apiWriteTimeout == null) {
                missing += " apiWriteTimeout";
            }
            if (this.autoWifiStatEvent == null) {
                missing += " autoWifiStatEvent";
            }
            if (this.wifiStatIntervalMs == null) {
                missing += " wifiStatIntervalMs";
            }
            if (this.useRealMetrics == null) {
                missing += " useRealMetrics";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_KanasConfig(this.agent, this.productName, this.channel, this.deviceId, this.safetyId, this.globalId, this.context, this.logger, this.logReportIntervalMs, this.debugMode, this.encryptLog, this.showPageInfoView, this.hosts, this.iuId, this.clientId, this.umengAppKey, this.platform, this.apiSuccessSampleRatio, this.appDiskUsageAdditionalDirs, this.autoLaunchEvent, this.autoAddAppUsageEvent, this.appUsageSaveInterval, this.newSessionBkgIntervalMs, this.hotLaunchBkgIntervalMs, this.apiConnectTimeout, this.apiReadTimeout, this.apiWriteTimeout, this.autoWifiStatEvent, this.wifiStatIntervalMs, this.useRealMetrics);
        }
    }
}
