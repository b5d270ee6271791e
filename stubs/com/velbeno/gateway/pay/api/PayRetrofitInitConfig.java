// Stand-in for the payment gateway SDK (not served by any registry): the network settings the app
// gives the SDK.
package com.velbeno.gateway.pay.api;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public interface PayRetrofitInitConfig {
    String getUserAgent();

    List<String> getExtraCookieList();

    boolean isKwaiUrl(String url);

    void processGatewayPayUri(Context context, Uri uri);
}
