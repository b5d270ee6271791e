/*
 * Dialog listener for the proxy's confirmation dialog. Cancel only closes the dialog.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogBuilder;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogListener2;

class ProxyDialogListener implements ChatRoomDialogListener2 {

    final BaseChatMultiGameProxy proxy;

    ProxyDialogListener(BaseChatMultiGameProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onNegativeClick(ChatRoomDialogBuilder builder) {
        builder.dismiss();
    }

    @Override
    public void onPositiveClick(ChatRoomDialogBuilder builder) {
        // Sends the request for the proxy room's current game id and room id before closing the
        // dialog.
        proxy.getPresenter().fetchChatRoomMessage(proxy.roomInfo.gameInfo.gameId, proxy.roomInfo.roomId);
        builder.dismiss();
    }
}
