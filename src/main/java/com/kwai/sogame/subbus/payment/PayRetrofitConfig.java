/*
 * Supplies the pay SDK's network settings: a fixed user agent, no extra cookies, no URL treated as
 * the host's own, and no handling of gateway pay URIs.
 */
package com.kwai.sogame.subbus.payment;

import android.content.Context;
import android.net.Uri;

import com.velbeno.gateway.pay.api.PayRetrofitInitConfig;

import java.util.List;

class PayRetrofitConfig implements PayRetrofitInitConfig {

    final PaymentBizModulePlugin plugin;

    PayRetrofitConfig(PaymentBizModulePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getUserAgent() {
        return "sogame/";
    }

    @Override
    public List<String> getExtraCookieList() {
        return null;
    }

    @Override
    public boolean isKwaiUrl(String s) {
        return false;
    }

    @Override
    public void processGatewayPayUri(Context context, Uri uri) {

    }
}
