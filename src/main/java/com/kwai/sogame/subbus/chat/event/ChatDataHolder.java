/*
 * Wraps a PeerInputStatus in a holder whose field is public and mutable.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.PeerInputStatus;

public class ChatDataHolder {
    public PeerInputStatus data;

    public ChatDataHolder(PeerInputStatus data) {
        this.data = data;
    }
}
