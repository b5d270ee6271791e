/*
 * Error side of a profile request in the share flow. It receives the failure as a raw Object,
 * casts it to Throwable and writes a debug log.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ProfileErrorConsumer implements Consumer {

    final DrawResultDialog.ShareInfoLoader dialogHolder;

    ProfileErrorConsumer(DrawResultDialog.ShareInfoLoader dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void accept(Object value) throws Exception {onProfileError((Throwable) value);}

    public void onProfileError(Throwable error) throws Exception {
        Logger.d("GetUserDisplayObject fail.");
    }
}
