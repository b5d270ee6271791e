/*
 * Chooses the URL for the VIP center page: each request logs an entry through VipEnterWorker, then
 * prefers a description URL from VipConfigManager keyed by an A/B value, falling back to a fixed
 * URL.
 */
package com.kwai.sogame.subbus.payment.vip.biz;

import android.text.TextUtils;

import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.subbus.payment.vip.config.VipConfigManager;

/**
 * 会员中心页面 url
 */

public class VipCenterUrls {

    /**
     * Picked once when the class loads, so a later environment switch does not change it.
     */
    private static final String vipCenterUrl = DebugServerEnvironment.isInternalEnvironment() ?
            "http://dev.test.example/vip/center?hidebar=1&lightstatusbar=1" : "http://app.example/vip/center?showtype=1&hidebar=1&lightstatusbar=1";

    public static String getVipCenterUrl(int entryFrom) {
        //记录进入统计和上报服务端
        VipEnterWorker.onEnter(entryFrom);

        int abValue = ABConfigManager.getInstance().getConfigValue("vipDescUrlAb");
        // The A/B value becomes the lookup key, e.g. 3 looks up "3"; getDescUrl may start a
        // background fetch and return empty until it completes.
        String descUrl = VipConfigManager.getInstance().getDescUrl(String.valueOf(abValue));
        if (!TextUtils.isEmpty(descUrl)) {
            return descUrl;
        }

        return vipCenterUrl;
    }
}
