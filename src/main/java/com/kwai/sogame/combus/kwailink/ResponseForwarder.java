/*
 * Wraps a caller's SendPacketListener for sendPacketWithCallback. Responses pass through
 * unchanged, and failures pass through with the notice replaced by a localized network error text
 * when the sequence id is negative. A null callback makes both methods do nothing.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;

class ResponseForwarder implements SendPacketListener {
    final KwaiLinkClientManager manager;
    final SendPacketListener callback;

    ResponseForwarder(KwaiLinkClientManager manager, SendPacketListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(PacketData pd) {
        if (callback != null) {
            callback.onResponse(pd);
        }
    }

    @Override
    public void onFailed(int SeqId, String notice) {
        if (callback != null) {
            // For example, SeqId -1 sends the network_error string, while SeqId 5 keeps the given
            // notice.
            callback.onFailed(SeqId, SeqId < 0 ? AppContext.getContext().getString(R.string.network_error) : notice);
        }
    }
}
