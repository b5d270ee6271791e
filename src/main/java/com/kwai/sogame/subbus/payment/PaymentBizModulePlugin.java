package com.kwai.sogame.subbus.payment;

import android.app.Application;

import com.kwai.middleware.azeroth.configs.b;
import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.sogame.combus.base.ChannelHelper;
import com.kwai.sogame.combus.debug.DebugConfig;
import com.kwai.sogame.combus.kwailink.LinkManager;
import com.kwai.sogame.combus.statistics.StatisticsManager;
import com.kwai.sogame.subbus.payment.vip.manager.VipManager;
import com.velbeno.gateway.pay.api.PayInitConfig;
import com.velbeno.gateway.pay.api.PayManager;

/**
 * onInit only registers PaymentManager with LinkManager. onAppInit sets up the pay SDK.
 */
@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class PaymentBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        LinkManager.getInstance().register(PaymentManager.getInstance());
    }

    /**
     * PayManager receives its config and debug flag before the payment, config and VIP managers
     * run init.
     */
    @Override
    public void onAppInit(Application application) {
        PayInitConfig config = PayInitConfig.newBuilder().setDebugHostUrl("gw-test.payment.example")
                .setRetrofitConfig(new PayRetrofitConfig(this))
                .setCommonParams(new PayCommonParams()).build();
        PayManager.getInstance().initPay(config);
        PayManager.getInstance().setDebug(DebugConfig.isDebug());
        PaymentManager.getInstance().init();
        PayConfigManager.getInstance().init();
        VipManager.getInstance().init();
    }

    /**
     * Common parameters for the pay SDK. Channel, device id, user id, token, token secret and
     * login state are read from their managers on every call, so they follow account changes
     * without re-init.
     */
    public class PayCommonParams extends b {
        @Override
        public Application q() {
            return com.kwai.chat.components.clogic.b.a_2.d();
        }

        @Override
        public String s() {
            return ChannelHelper.getChannel();
        }

        @Override
        public String t() {
            return StatisticsManager.getInstance().getDeviceId();
        }

        /**
         * A numeric id becomes a decimal string.
         */
        @Override
        public String v() {
            return String.valueOf(AccountManager.getInstance().getUserId());
        }

        @Override
        public String x() {
            return AccountManager.getInstance().getToken();
        }

        @Override
        public String y() {
            return AccountManager.getInstance().getTokenSecret();
        }

        @Override
        public boolean z() {
            return AccountManager.getInstance().isLogin();
        }

        @Override
        public String r() {
            return "SOGAME";
        }

        @Override
        public String u() {
            return "sogame.pay";
        }

        @Override
        public String w() {
            return "game.api";
        }
    }
}
