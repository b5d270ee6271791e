/*
 * Buttons of the close-game dialog: cancel only dismisses, while confirm asks the game controller
 * to cancel the game in the current room and then dismisses.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class CloseGameDialogListener implements SimpleDialog.SimpleDialogListener {

    final BaseChatMultiGameProxy proxy;

    CloseGameDialogListener(BaseChatMultiGameProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        // Reads roomDetail and its gameInfo, so a room update must have set both before the user
        // confirms.
        proxy.getGameController().cancelCreateGame(proxy.roomDetail.gameInfo.gameId, proxy.roomDetail.roomId);
        dialog.dismiss();
    }
}
