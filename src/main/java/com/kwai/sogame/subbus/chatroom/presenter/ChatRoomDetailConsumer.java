/*
 * Takes a room-detail PbResult on the main thread and, if it succeeded and the view is still
 * reachable, passes its data to the view's showRoomDetail.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;

class ChatRoomDetailConsumer implements io.reactivex.functions.Consumer<PbResult> {
    final ChatRoomPresenter2 presenter;

    ChatRoomDetailConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult pbResult) throws Exception {
        // The raw PbResult goes into the typed method through an unchecked conversion, so the
        // payload is assumed to be ChatRoomDetailInfo.
        onDetailResult(pbResult);
    }

    public void onDetailResult(PbResult<ChatRoomDetailInfo> result) throws Exception {

        // Null and failed results are dropped without any feedback.
        if (result != null && result.isSuccess() && presenter.isViewAlive()) {
            presenter.viewRef.get().showRoomDetail(result.getData());
        }
    }
}
