/*
 * Wires the payment module into app start-up. onAppInit configures the pay SDK with a network
 * config and the common parameters defined below, and sets SDK debug mode from the build. It then
 * loads the balance, the trade config and the VIP config. The account values in PayCommonParams
 * are read from AccountManager on each call, so a later login or token change is visible without
 * rebuilding the config.
 */
package com.kwai.sogame.subbus.payment;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationBizModulePlugin;
import com.kwai.sogame.annotation.ModulePluginWhenToInit;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.BaseBizModulePlugin;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.subbus.payment.vip.config.VipConfigManager;
import com.velbeno.gateway.pay.api.PayInitConfig;
import com.velbeno.gateway.pay.api.PayManager;

/**
 * onInit only registers PaymentManager with the packet dispatcher. onAppInit sets up the pay SDK.
 */
@AnnotationBizModulePlugin(whenToInit = ModulePluginWhenToInit.WHEN_MAIN_RPOCESS_HAS_ACCOUNT_INIT_ASYNC)
public class PaymentBizModulePlugin extends BaseBizModulePlugin {

    @Override
    public void onInit() {
        PacketDataDispatcher.getInstance().addHandler(PaymentManager.getInstance());
    }

    @Override
    public void onAppInit(Application application) {
        // The SDK receives a debug host, a PayRetrofitConfig built around this plugin, and a fresh
        // PayCommonParams.
        PayInitConfig config = PayInitConfig.newBuilder().setDebugHostUrl("gw-test.payment.example")
                .setRetrofitConfig(new PayRetrofitConfig(this))
                .setCommonParams(new PayCommonParams()).build();
        PayManager.getInstance().initPay(config);
        // Debug mode follows the build's debug flag and is set after initPay.
        PayManager.getInstance().setDebug(AppBizInfo.isDebug());
        // Balance, trade config and VIP config loading start only after the SDK is set up, in that
        // order.
        PaymentManager.getInstance().initBalance();
        PayConfigManager.getInstance().init();
        VipConfigManager.getInstance().init();
    }

    /**
     * A non-static inner class, so each instance is tied to this plugin. Its getters read live
     * state on every call.
     */
    public class PayCommonParams {
        public Application getApplication() {
            return AppContext.getApplication();
        }

        public String getChannel() {
            return AppBizInfo.getChannel();
        }

        public String getDeviceId() {
            return DeviceIdManager.getSoftDeviceId();
        }

        public String getUserId() {
            // The numeric user id is passed as a decimal string, for example 12345 becomes
            // "12345".
            return String.valueOf(AccountManager.getInstance().getUserId());
        }

        public String getServiceToken() {
            return AccountManager.getInstance().getServiceToken();
        }

        public String getSecurity() {
            return AccountManager.getInstance().getSecurity();
        }

        public boolean isLogin() {
            return AccountManager.getInstance().isLoggedIn();
        }

        /**
         * Product name, service id and API service id are fixed strings, unlike the account values
         * above.
         */
        public String getProductName() {
            return "SOGAME";
        }

        public String getServiceId() {
            return "sogame.pay";
        }

        public String getApiServiceId() {
            return "game.api";
        }
    }
}
