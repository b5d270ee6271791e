package com.kwai.chat.kwailink.client;


/**
 * Told when the link service has died.
 */
public interface KwaiLinkServiceDiedListener {

    void onKwaiLinkServiceDied();
}
