package com.valretix.core.strategy;

/**
 * Interface of receiving results.
 */
public interface ResultReceiver {
    /**
     * @param result The struct instance of result.
     */
    void onReceive(AdErrorInfo result);

}
