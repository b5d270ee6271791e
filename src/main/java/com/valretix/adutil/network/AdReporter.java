/*
 * Builds ad event reports from an ad's info and hands them to AdStatReporter. reportAdWithType
 * copies the ad's identifiers, price and charge fields into a new ReportEvent. It adds extra
 * values for event types "16" and "05". It then passes the event through fillRequestParams, which
 * looks up the config for the ad type and copies its user type and config id before the event is
 * sent. Ad types 1, 2 and 5 are resolved through AdConfigManager2 processors and type 4 through
 * AggregationConfigManager. Events for any other ad type are sent without those two fields.
 */
package com.valretix.adutil.network;

import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.core.bean.AggregationConfigBean;

import app.core.VideoConfigManager;
import app.core.InterstitialConfigManager;
import app.core.NativeConfigManager;
import app.core.AdConfigManager2;
import app.core.AggregationConfigManager;

public class AdReporter {

    /**
     * 填充上报参数
     *
     * @param configType 上报的广告类型
     * @param event      需要上报的事件实体类
     * @return 返回填充好的实体类
     */
    public static synchronized AdStatReporter.ReportEvent fillRequestParams(int configType, AdStatReporter.ReportEvent event) {
        // Each case casts the processor to the manager class expected for that type. A null
        // manager or null server info leaves user type and config id unset without failing.
        switch (configType) {
            case 1:
                VideoConfigManager adConfig1 = (VideoConfigManager) AdConfigManager2.getInstance().getProcessor(1, null);
                if (adConfig1 != null) {
                    ServerInfo serverInfo = adConfig1.getServerInfo();
                    if (serverInfo != null) {
                        event.setUserType(serverInfo.getUserType());
                        event.setConfigId(serverInfo.getConfigId());
                    }
                }
                break;
            case 2:
                InterstitialConfigManager adConfig2 = (InterstitialConfigManager) AdConfigManager2.getInstance().getProcessor(2, null);
                if (adConfig2 != null) {
                    ServerInfo serverInfo = adConfig2.getServerInfo();
                    if (serverInfo != null) {
                        event.setUserType(serverInfo.getUserType());
                        event.setConfigId(serverInfo.getConfigId());
                    }
                }
                break;
            case 5:
                // The native processor is looked up by the event's block id, so it must be set on
                // the event before this call. reportAd leaves it null.
                NativeConfigManager adConfig5 = (NativeConfigManager) AdConfigManager2.getInstance().getProcessor(5, event.getBlockId());
                if (adConfig5 != null) {
                    ServerInfo serverInfo = adConfig5.getServerInfo();
                    if (serverInfo != null) {
                        event.setUserType(serverInfo.getUserType());
                        event.setConfigId(serverInfo.getConfigId());
                    }
                }
                break;
            case 4:
                // The aggregation config exposes its server info as fields, read directly rather
                // than through getters.
                AggregationConfigBean.RealConfig realConfig = AggregationConfigManager.getInstance().getConfig(4);
                if (realConfig != null && realConfig.serverInfo != null) {
                    event.setUserType(realConfig.serverInfo.userType);
                    event.setConfigId(realConfig.serverInfo.configId);
                }
                break;
        }
        // Returns the same event object it changed, not a copy.
        return event;
    }

    /**
     * 游戏内广告事件上报
     *
     * @param adInfo    当前正在显示的广告
     * @param eventType 事件名称
     */
    public static void reportAd(AdData.AdInfo adInfo, String eventType) {
        // Passes a null block id, so block-specific lookups in reportAdWithType get null.
        reportAdWithType(adInfo, null, eventType);
    }

    /**
     * 游戏内广告事件上报
     * 
     * @param adInfo
     *            当前正在显示的广告
     * @param blockId
     *            广告位
     * @param eventType
     *            事件名称
     */
    public static void reportAdWithType(AdData.AdInfo adInfo, String blockId, String eventType) {
        // A new event is built for each call with the SSP type fixed at 1. adInfo and its basic
        // info must be non-null or the chained setters throw.
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent();
        event.setSspType(1)
                .setAdType(adInfo.getAdType())
                .setBidId(adInfo.getBidId()).setDspId(adInfo.getDspId())
                .setOutBidId(adInfo.getOutBidId()).setAdId(adInfo.getBasicInfo().getAdId())
                .setEventType(eventType).setBlockId(blockId)

                .setPrice(adInfo.getBasicInfo().getPrice()).setSspId(adInfo.getBasicInfo().getAdUnitId())
                .setOriginalityId(adInfo.getBasicInfo().getOriginalityId()).setChargeType(adInfo.getBasicInfo().getChargeType());
        // Event type "16" also carries the ad's session flag as the used time.
        if ("16".equals(eventType)) {
            event.setUsedTime(adInfo.getSessionFlag());
        }
        // Event type "05" attaches the config state for ad types 1, 2 and 5. The interstitial and
        // native lookups use the block id already set on the event. Type 4 and other types get no
        // event value here.
        if ("05".equals(eventType)) {
            int internalAdType = adInfo.getAdType();
            switch (internalAdType) {
                case 1:
                    VideoConfigManager adConfig1 = (VideoConfigManager) AdConfigManager2.getInstance().getProcessor(1, null);
                    if (adConfig1 != null) {
                        event.setEventValue(adConfig1.getPlatformStatusJson());
                    }
                    break;
                case 2:
                    InterstitialConfigManager adConfig2 = (InterstitialConfigManager) AdConfigManager2.getInstance().getProcessor(2, null);
                    if (adConfig2 != null) {
                        event.setEventValue(adConfig2.getConfigJson(event.getBlockId()));
                    }
                    break;
                case 5:
                    NativeConfigManager adConfig5 = (NativeConfigManager) AdConfigManager2.getInstance().getProcessor(5, event.getBlockId());
                    if (adConfig5 != null) {
                        event.setEventValue(adConfig5.getExtraInfo());
                    }
                    break;
            }
        }
        // fillRequestParams is static synchronized, so concurrent reports take turns on the class
        // lock while filling config data, but not while sending.
        event = fillRequestParams(adInfo.getAdType(), event);
        AdStatReporter.getInstance().sendReport(event);
    }
}
