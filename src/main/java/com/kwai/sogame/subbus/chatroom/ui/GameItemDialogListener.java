/*
 * Handles confirmation when choosing a game: confirm tells the chat room view to select the game
 * captured at construction, and cancel only closes the dialog.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;

class GameItemDialogListener implements SimpleDialog.SimpleDialogListener {

    final ChatRoomView chatRoomView;
    final ChatRoomSupportedGameItem gameItem;

    GameItemDialogListener(ChatRoomView chatRoomView, ChatRoomSupportedGameItem gameItem) {
        this.chatRoomView = chatRoomView;
        this.gameItem = gameItem;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        chatRoomView.selectGame(gameItem.gameId);
        // The game is selected before the dialog is dismissed.
        dialog.dismiss();
    }

}
