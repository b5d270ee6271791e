package com.valretix.platform.inmobi;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/**
 * Starts the InMobi SDK once per process with the first account id given.
 */
public final class InMobiWrapper {
    private static final InMobiWrapper INSTANCE = new InMobiWrapper();
    private boolean initialized;

    private InMobiWrapper() {
    }

    public static InMobiWrapper get() {
        return INSTANCE;
    }

    public synchronized void initInMobiSDK(Context context, String accountId) {
        if (initialized) {
            return;
        }
        InMobiSdk.init(context.getApplicationContext(), accountId);
        initialized = true;
    }
}
