/*
 * Immutable configuration of the logging SDK, created through builder(context), which prefills
 * defaults, and checked in Builder.build() before use. builder derives debugMode from the app's
 * debuggable flag and fills intervals, timeouts, hosts, sample ratio and id suppliers, but leaves
 * agent and channel to the caller. build fills the page-info flag, then validates the product
 * name, required references, positive intervals, the sample ratio range and the safety id
 * supplier. getProductNameCompatible is a standalone mapping from numeric product codes to
 * product-name strings.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.KanasEventHelper;
import com.kwai.kanas.util.Preconditions;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 日志服务配置
 */
@AutoValue
public abstract class KanasConfig {

    /**
     * @return 与宿主交互的接口
     */
    public abstract KanasAgent agent();

    /**
     * 应用的产品名称
     */
    public abstract String productName();

    /**
     * 应用的渠道
     */
    public abstract String channel();

    /**
     * deviceId
     */
    public abstract String deviceId();

    /**
     * 获取安全ID
     */
    @Nullable
    public abstract Supplier<String> safetyId();

    /**
     * @return 获取跟踪用的Global ID
     */
    public abstract Supplier<String> globalId();

    /**
     * 获取上下文
     */
    public abstract Context context();

    /**
     * Copies every current value into a new builder, so a modified copy passes through the same
     * build() checks again.
     */
    public abstract Builder toBuilder();

    /**
     * @return 获取logger
     */
    public abstract KanasLogger logger();

    /**
     * @return 上报log的时间间隔
     */
    public abstract long logReportIntervalMs();

    /**
     * @return 是否为debug模式
     */
    public abstract boolean debugMode();

    /**
     * @return 是否加密日志内容
     */
    public abstract boolean encryptLog();

    /**
     * @return 判断是否显示页面信息View
     */
    @Nullable
    public abstract Boolean showPageInfoView();

    /**
     * @return host列表
     */
    public abstract List<String> hosts();

    /**
     * @return 应用的IUId
     */
    @Nullable
    public abstract String iuId();

    /**
     * @return 应用的CLIENTID
     */
    @Deprecated
    @Nullable
    public abstract String clientId();

    /**
     * @return umeng的appKey
     */
    @Deprecated
    @Nullable
    public abstract String umengAppKey();

    /**
     * 平台参数
     */
    public abstract int platform();

    /**
     * api成功的抽样率
     */
    public abstract float apiSuccessSampleRatio();

    /**
     * @return 额外统计的文件夹列表
     */
    public abstract List<File> appDiskUsageAdditionalDirs();

    /**
     * app2前后台自动打点
     */
    public abstract boolean autoLaunchEvent();

    /**
     * 是否自动添加app使用事件
     */
    public abstract boolean autoAddAppUsageEvent();

    /**
     * 程序使用信息存储间隔
     */
    public abstract long appUsageSaveInterval();

    /**
     * 获取生成新的sessionId的间隔
     */
    public abstract long newSessionBkgIntervalMs();

    /**
     * 热启动的后台间隔，单位：ms
     */
    public abstract long hotLaunchBkgIntervalMs();

    /**
     * 各请求超时时间，单位：ms
     */
    public abstract long apiConnectTimeout();

    /**
     * Read timeout in milliseconds; defaults to one minute (60000) and must be positive.
     */
    public abstract long apiReadTimeout();

    /**
     * Write timeout in milliseconds, with the same one-minute default and positive-value check as
     * the other timeouts.
     */
    public abstract long apiWriteTimeout();

    /**
     * 是否自动添加WIFISTAT事件
     */
    public abstract boolean autoWifiStatEvent();

    /**
     * 添加WIFISTAT事件间隔
     */
    public abstract long wifiStatIntervalMs();

    /**
     * 是否使用真实的屏幕宽度和高度设备类型
     */
    public abstract boolean useRealMetrics();


    /**
     * Returns a builder preset with defaults; the caller must still supply agent and channel,
     * which get no default here, and a non-empty productName, or build() fails.
     */
    public static Builder builder(Context context) {
        ApplicationInfo info;
        // The call is guarded so a failing context still yields a builder; info then stays null
        // and debugMode falls back to false.
        try {
            info = context.getApplicationInfo();
        } catch (Exception e) {
            Log.e("Kanas", "getApplicationInfo failed", e);
            info = null;
        }
        // Each TimeUnit conversion yields milliseconds: 30 seconds becomes 30000 for the report,
        // new-session and hot-launch intervals, 10 seconds becomes 10000 for the usage save
        // interval, one minute becomes 60000 for all three timeouts, and five minutes becomes
        // 300000 for the wifi interval. debugMode is true only when FLAG_DEBUGGABLE is set in
        // info.flags, and the empty productName forces the caller to set one before build().
        return new AutoValue_KanasConfig.Builder()
                .context(context)
                .productName("")
                .logger(new KanasLogger() {
                })
                .logReportIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .debugMode(info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .encryptLog(false)
                .hosts(Preconditions.asList("ulog-sdk.primary.example", "ulog-sdk.backup.example"))
                .iuId("")
                .deviceId(KanasEventHelper.getDeviceId(context))
                .apiSuccessSampleRatio(0.01f)
                .appDiskUsageAdditionalDirs(Preconditions.asList(new File[0]))
                .autoLaunchEvent(true)
                .autoAddAppUsageEvent(true)
                .appUsageSaveInterval(TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS))
                .newSessionBkgIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .hotLaunchBkgIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .apiConnectTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .apiReadTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .apiWriteTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .autoWifiStatEvent(false)
                .wifiStatIntervalMs(TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES))
                .safetyId(KanasConfig::emptySafetyId)
                .globalId(KanasConfig::noGlobalId)
                .useRealMetrics(false);
    }

    /**
     * @return 返回空串
     */
    private static String emptySafetyId() {
        // Default safety id supplier; its result is non-null, so build() accepts a builder that
        // never replaced it.
        return "";
    }

    /**
     * Default global id supplier; globalId().get() therefore returns null unless the caller
     * installs another supplier.
     */
    private static String noGlobalId() {
        return null;
    }

    /**
     * Maps a numeric product code to its product-name string; 0 and every code outside 1 to 17
     * return an empty string, so for example 18 or -1 both give the empty result.
     */
    public static String getProductNameCompatible(int product) {
        switch (product) {
            case 0:
                return "";
            case 1:
                return "KUAISHOU";
            case 2:
                return "KUAISHOU_GAME_EXTENSION";
            case 3:
                return "KUAISHOU_LIVE_MATE";
            case 4:
                return "KUAISHOU_VIDEO_EDITOR";
            case 5:
                return "COSMICVIDEO";
            case 6:
                return "GETKWAI";
            case 7:
                return "DOUTIAN";
            case 8:
                return "WEB_GAME";
            case 9:
                return "ACFUN_APP";
            case 10:
                return "ACFUN_WEB";
            case 11:
                return "GAME_DOUDIZHU";
            case 12:
                return "WECHAT_SMALL_APP";
            case 13:
                return "NEBULA";
            case 14:
                return "KWAI_GAME_LIVE_PLUGIN";
            case 15:
                return "ACFUN_GAME_CENTER";
            case 16:
                return "GAME_DIANDIANXIAO";
            case 17:
                return "THANOS";
            default:
                return "";
        }
    }

    /**
     * Generated builder whose build() wraps autoBuild() with defaults and validation; the
     * package-private getters let build() inspect values before the object is created.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * 设置安全ID
         */
        public abstract Builder safetyId(Supplier<String> safetyId);

        /**
         * 设置跟踪用的ID
         */
        public abstract Builder globalId(Supplier<String> globalId);


        /**
         * 设置上下文
         */
        public abstract Builder context(Context context);

        /**
         * 设置日志得产品名称
         */
        public abstract Builder productName(String productName);

        /**
         * 设置日志渠道名称
         */
        public abstract Builder channel(String channel);

        /**
         * 设置deviceId
         */
        public abstract Builder deviceId(@Nullable String deviceId);

        /**
         * 设置agent
         */
        public abstract Builder agent(KanasAgent agent);

        /**
         * 设置日志处理器
         */
        public abstract Builder logger(KanasLogger logger);

        /**
         * 设置日志上报时间间隔
         */
        public abstract Builder logReportIntervalMs(long logReportIntervalMs);

        /**
         * 设置是否加密日志
         */
        public abstract Builder encryptLog(boolean encryptLog);

        /**
         * 设置是否显示pageInfoView
         */
        public abstract Builder showPageInfoView(Boolean showPageInfoView);


        /**
         * 设置debug模式
         */
        public abstract Builder debugMode(boolean debugMode);


        /**
         * 设置host列表
         */
        public abstract Builder hosts(List<String> hosts);

        /**
         * 设置iuId
         */
        public abstract Builder iuId(@Nullable String clientId);


        /**
         * 设置clientId
         */
        @Deprecated
        public abstract Builder clientId(@Nullable String clientId);

        /**
         * @param umengAppKey 设置umeng的appKey
         */
        @Deprecated
        public abstract Builder umengAppKey(String umengAppKey);

        /**
         * 设置平台参数
         */
        public abstract Builder platform(int platform);

        /**
         * api成功的抽样率
         */
        public abstract Builder apiSuccessSampleRatio(float apiSuccessSampleRatio);

        /**
         * 额外的统计文件夹
         */
        public abstract Builder appDiskUsageAdditionalDirs(List<File> dirs);

        /**
         * app2前后台自动打点
         */
        public abstract Builder autoLaunchEvent(boolean autoLaunchEvent);

        /**
         * 是否自动添加app使用事件
         */
        public abstract Builder autoAddAppUsageEvent(boolean autoAddAppUsageEvent);

        /**
         * 程序使用信息存储间隔
         */
        public abstract Builder appUsageSaveInterval(long appUsageSaveInterval);

        /**
         * 获取的生成新的sessionId间隔
         */
        public abstract Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs);

        /**
         * 热启动的后台间隔，单位：ms
         */
        public abstract Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs);

        /**
         * api的连接超时，单位：ms
         */
        public abstract Builder apiConnectTimeout(long apiConnectTimeout);

        /**
         * 单位：ms
         */
        public abstract Builder apiReadTimeout(long apiReadTimeout);

        /**
         * Takes milliseconds; build() rejects zero or negative values.
         */
        public abstract Builder apiWriteTimeout(long apiWriteTimeout);

        /**
         * Switches the automatic wifi stat event; builder() leaves it off.
         */
        public abstract Builder autoWifiStatEvent(boolean autoWifiStatEvent);

        /**
         * Interval in milliseconds between wifi stat events; it must be positive even when
         * autoWifiStatEvent is false, because build() checks it unconditionally.
         */
        public abstract Builder wifiStatIntervalMs(long wifiStatIntervalMs);

        /**
         * 是否使用真实的屏幕宽度和高度设备类型
         */
        public abstract Builder useRealMetrics(boolean useRealMetrics);

        public KanasConfig build() {
            // The default has to be written before autoBuild() because the built object is
            // immutable; an unset page-info flag thus ends up false rather than null.
            if (getShowPageInfoView() == null) {
                showPageInfoView(defaultShowPageInfoView());
            }
            KanasConfig config = autoBuild();
            // The product name is checked first, so with the empty default from builder() this is
            // the error a caller sees before any other.
            if (TextUtils.isEmpty(config.productName())) {
                throw new IllegalArgumentException(
                        "You should at least set one of following fields:\n" +
                                "* product()\n" +
                                "* productName()\n");
            } else {
                // Required references go through Preconditions.checkNotNull; channel and agent
                // have no default in builder(), so autoBuild() already fails if they were never
                // set.
                Preconditions.checkNotNull(
                        config.context(),
                        config.channel(),
                        config.deviceId(),
                        config.agent(),
                        config.logger(),
                        config.hosts());
                //检查参数正确性
                Preconditions.checkArguments(
                        config.logReportIntervalMs() > 0,
                        config.apiSuccessSampleRatio() >= 0.0f && config.apiSuccessSampleRatio() <= 1.0f,
                        config.appUsageSaveInterval() > 0,
                        config.newSessionBkgIntervalMs() > 0,
                        config.hotLaunchBkgIntervalMs() > 0,
                        config.apiConnectTimeout() > 0,
                        config.apiWriteTimeout() > 0,
                        config.apiReadTimeout() > 0,
                        config.wifiStatIntervalMs() > 0);
            }
            // 必须提供安全ID
            if (Preconditions.firstNonNull(getSafetyId(), (Supplier<String>) Builder::nullSafetyId).get() == null) {
                // Reached when no safety id supplier is set, so the nullSafetyId fallback is used,
                // or when the supplier yields null; the supplier is invoked once here during
                // build, after all other checks.
                throw new IllegalArgumentException("麻烦联系安全组，接入设备指纹SDK，接入文档地址：\n" +
                        "https://docs.example/user/document/detail?service_id=44&doc_id=1047");
            }
            // The product name, references, ranges and safety id have all passed, and the instance
            // from autoBuild() is returned unchanged.
            return config;
        }

        /**
         * @return 返回空
         */
        private static String nullSafetyId() {
            // Fallback used when no safety id supplier is set, so a missing supplier fails the
            // same null test as a supplier that returns null.
            return null;
        }


        /**
         * Default for the page-info flag, applied in build() only when the caller left it unset.
         */
        boolean defaultShowPageInfoView() {
            return false;
        }

        /**
         * Returns null while showPageInfoView is unset, which is how build() detects that case.
         */
        abstract Boolean getShowPageInfoView();

        /**
         * Returns the supplier currently set, or null if it was set to null, so build() can test
         * it.
         */
        abstract Supplier<String> getSafetyId();

        /**
         * Creates the immutable value from the builder's fields; it is called only from build(),
         * which adds defaults and validation around it.
         */
        abstract KanasConfig autoBuild();
    }

}
