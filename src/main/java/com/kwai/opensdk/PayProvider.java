package com.kwai.opensdk;

/**
 * A payment channel offered on the pay screen: its id (2 WeChat, 3 Alipay), name and icon.
 */
final class PayProvider {
    final int providerId;
    final String name;
    final int iconRes;

    PayProvider(int providerId, String name, int iconRes) {
        this.providerId = providerId;
        this.name = name;
        this.iconRes = iconRes;
    }
}
