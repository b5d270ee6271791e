package com.inmobi.sdk;

import android.content.Context;

/**
 * Stand-in for the InMobi ad SDK (ad services are not rebuilt): start-up with the account id.
 */
public final class InMobiSdk {
    private static volatile String sAccountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        sAccountId = accountId;
    }

    public static boolean isInitialized() {
        return sAccountId != null;
    }
}
