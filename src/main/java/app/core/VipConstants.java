/*
 * Holds the VIP log prefix, bundle keys and command names, and picks the URL of the VIP
 * description page.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.debug.ServerEnvironment;

public class VipConstants {
    public static final String LOG_PREFIX = "VipLog#";

    public static final String AVATAR_KEY = "avatar";
    public static final String NICKNAME_KEY = "nickname";
    public static final String IS_VIP_KEY = "isVip";
    public static final String VIP_DUE_TIME_KEY = "vipDueTime";
    public static final String ACCOUNT_TYPE_KEY = "accountType";

    /**
     * Chosen once when the class loads, so a later environment switch does not change it.
     */
    private static final String VIP_CENTER_URL = ServerEnvironment.isNonProductionEnvironment() ?
            "http://node-dev1.test.example/vip/center?hidebar=1&lightstatusbar=1" :
            "http://game.example/vip/center?showtype=1&hidebar=1&lightstatusbar=1";

    /**
     * Each call first records the entry and notifies the server. It then looks up the config using
     * the A/B value as a string key, so 2 becomes "2". An empty or missing entry falls back to
     * VIP_CENTER_URL.
     */
    public static String getVipDescUrl(int enter) {

        VipEntryWorker.handleEntry(enter);

        int ab = ABConfigManager.getInstance().getConfigValue("vipDescUrlAb");
        String url = VipConfigManager.getInstance().getDescUrl(String.valueOf(ab));
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else {
            return VIP_CENTER_URL;
        }
    }

    /**
     * Command names set on the packets that VipRemote sends.
     */
    public interface VipCommands {
        String TRADE_VIP_LIST = "Trade.VIP.List";
        String TRADE_VIP_PRE_ORDER = "Trade.VIP.PreOrder";
        String VIP_PAGE_VIEW_EVENT = "Vip.Page.View.Event";
        String TRADE_AUTO_RENEW_LIST = "Trade.Auto.Renew.List";
        String TRADE_AUTO_RENEW_CANCEL = "Trade.Auto.Renew.Cancel";
        String TRADE_AUTO_RENEW_STATUS = "Trade.Auto.Renew.Status";
        String FREE_VIP_CARD_LIST = "Free.Vip.Card.List";
        String FREE_VIP_CARD_DELETE  = "Free.Vip.Card.Delete";
        String FREE_VIP_CARD_USE = "Free.Vip.Card.Use";
    }


}
