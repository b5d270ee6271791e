/*
 * Rx mapping step like the plain text sender, but it also passes an integer type to the store. It
 * returns true after sending and false when the view is no longer attached.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;

class SendTypedTextFunction implements io.reactivex.functions.Function {
    final TempChatRoomMessagePresenter presenter;
    final int type;
    final String text;

    SendTypedTextFunction(TempChatRoomMessagePresenter presenter, String input, int type) {
        this.presenter = presenter;
        this.text = input;
        this.type = type;
    }

    @Override
    public Object apply(Object key) throws Exception {
        return this.sendTypedText((String) key);
    }

    public Boolean sendTypedText(String input) throws Exception {
        if (!presenter.isPresenterValid()) {
            return false;
        }

        // Type and text both come from construction; the mapped string is only cast.
        TempChatRoomStore.getInstance().sendTextWithType(this.text,
                this.type,
                presenter.viewRef.get().getSessionId(),
                presenter.viewRef.get().getUid());
        return true;
    }
}
