/*
 * Success handler for FansListPresenter.loadPacket, which PacketErrorConsumer also reuses with a
 * null response. It reads the view straight from the presenter's viewRef and reports
 * onSearchResult with the invitation id, a success flag and the error code.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.kwailink.data.PacketData;

import io.reactivex.functions.Consumer;

class PacketConsumer implements Consumer {
    final FansListPresenter parent;
    final String openId;

    PacketConsumer(FansListPresenter parent, String openId) {
        this.parent = parent;
        this.openId = openId;
    }

    @Override
    public void accept(Object device) throws Exception {
        handlePacket((PacketData) device);
    }

    public void handlePacket(PacketData response) throws Exception {
        if (parent.viewRef == null || parent.viewRef.get() == null) {
            return;
        }
        // A null response leaves the value at -1, so it reports failure with code -1.
        int errorCode = -1;
        if (response != null) {
            errorCode = response.getErrorCode();
        }
        // Success only when the response error code is 0; the code is passed on as the error
        // code.
        boolean success = (errorCode == 0);
        parent.viewRef.get().onSearchResult(openId, success, errorCode);
    }
}
