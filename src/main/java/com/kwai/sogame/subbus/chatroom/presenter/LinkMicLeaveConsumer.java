package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;

/**
 * Takes the link-mic leave result on the main thread and, only if it succeeded and the view is
 * alive, shows a success string through showMuteTip.
 */
class LinkMicLeaveConsumer implements io.reactivex.functions.Consumer<PbResult> {
    final ChatRoomPresenter2 presenter;

    LinkMicLeaveConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult pbResult) throws Exception {
        onLeaveResult(pbResult);
    }

    public void onLeaveResult(PbResult result) throws Exception {
        // Null and failed results produce no message.
        if (result != null && result.isSuccess() && presenter.isViewAlive()) {
            presenter.viewRef.get().showMuteTip(AppContext.getContext().getString(R.string.chatroom_link_mic_leave_suc));
        }


    }
}
