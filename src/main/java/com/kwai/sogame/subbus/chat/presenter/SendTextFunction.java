/*
 * Rx mapping step that sends its captured text to the temp chat room store for the view's session
 * and uid. It yields true after sending, or false without sending when the view is gone.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;

class SendTextFunction implements io.reactivex.functions.Function {
    final TempChatRoomMessagePresenter presenter;
    final String text;

    SendTextFunction(TempChatRoomMessagePresenter presenter, String input) {
        this.presenter = presenter;
        this.text = input;
    }

    @Override
    public Object apply(Object key) throws Exception {
        return this.sendText((String) key);
    }

    public Boolean sendText(String input) throws Exception {

        if (!presenter.isPresenterValid()) {
            return false;
        }

        // The captured text is sent, not the mapped item.
        TempChatRoomStore.getInstance().sendText(this.text,
                presenter.viewRef.get().getSessionId(),
                presenter.viewRef.get().getUid());
        return true;
    }
}
