/*
 * Callback interface that receives an AdErrorInfo status through onReceive.
 */
package com.valretix.core.strategy;

public interface PlatformStatusReceiver {
    void onReceive(AdErrorInfo status);
}
