/*
 * Holds shared constants for the VIP feature: a log tag, server command names, account field key
 * names and the VIP center page address. getVipUrl first records the entry type. It then prefers a
 * description URL looked up through an A/B config value. If that lookup gives nothing, it falls
 * back to a fixed page chosen by server environment.
 */
package com.kwai.sogame.subbus.payment.vip.biz;

import android.text.TextUtils;

import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.debug.ServerEnvironmentManager;
import com.kwai.sogame.subbus.payment.vip.config.VipConfigManager;

public class VipConst {

    public static final String VIP_LOG = "VipLog#";

    public interface Cmd {

        String TRADE_VIP_PREORDER = "Trade.VIP.PreOrder";
        String TRADE_VIP_LIST = "Trade.VIP.List";
        String FREE_VIP_CARD_LIST = "Free.Vip.Card.List";
        String FREE_VIP_CARD_USE = "Free.Vip.Card.Use";
        String FREE_VIP_CARD_DELETE = "Free.Vip.Card.Delete";
        String VIP_PAGE_VIEW = "Vip.Page.View.Event";
        String TRADE_VIP_AUTO_RENEW_PREAGREE = "Trade.Auto.Renew.PreAgree";
        String TRADE_VIP_AUTO_RENEW_CANCEL = "Trade.Auto.Renew.Cancel";
        String TRADE_VIP_AUTO_RENEW_LIST = "Trade.Auto.Renew.List";
        String TRADE_VIP_AUTO_RENEW_STATUS = "Trade.Auto.Renew.Status";

    }

    public static final String KEY_ACCOUNT_TYPE = "accountType";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_IS_VIP = "isVip";
    public static final String KEY_VIP_DUE_TIME = "vipDueTime";


    /**
     * Set once when the class is initialised, so a later change of server environment does not
     * change this value.
     */
    private static final String VIP_URL = ServerEnvironmentManager.isGeneralizedStaging() ?
            "http://staging.game-app.example/vip/center?hidebar=1&lightstatusbar=1" :
            "http://www.game-app.example/vip/center?showtype=1&hidebar=1&lightstatusbar=1";

    public static String getVipUrl(int entryType) {
        // Runs on every call before the lookup, including calls where a configured URL is then
        // returned.
        VipEnterWorker.onEnter(entryType);
        int vipDescUrlAb = ABConfigManager.getInstance().getConfigValue("vipDescUrlAb");
        // The integer A/B value becomes a string key, so for example 2 looks up "2". A null or
        // empty result falls through to the fixed URL.
        String vipUrl = VipConfigManager.getInstance().getDescUrl(String.valueOf(vipDescUrlAb));
        if (!TextUtils.isEmpty(vipUrl)) {
            return vipUrl;
        }
        return VIP_URL;
    }

}
