package com.kwai.chat.kwailink.client;


/**
 * Told when the link service process has died.
 */
public interface LinkServiceDeathListener {

    void onServiceDied();
}
