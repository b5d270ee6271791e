/*
 * Opens the view's share dialog with the received third-party share info. The tag fixed at
 * construction is passed along unchanged with every share info.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer<ThirdPartyShareInfo> {
    ChatRoomDataLoader presenter;
    String tag;

    ShareInfoConsumer(ChatRoomDataLoader presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    @Override
    public void accept(ThirdPartyShareInfo boolean1) throws Exception {
        onShareInfo(boolean1);
    }

    public void onShareInfo(ThirdPartyShareInfo info) {
        // A missing or collected view means the share info is dropped and no dialog appears.
        if(presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().showShareDialog(info, tag);
    }
}
