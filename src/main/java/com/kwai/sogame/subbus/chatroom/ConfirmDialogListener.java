/*
 * Handles the confirm dialog for switching rooms. Cancel only dismisses the dialog. Confirm leaves
 * the current room, closes the floating window, enters the chosen room by id, reports the entry
 * with its title, then dismisses the dialog.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class ConfirmDialogListener implements SimpleDialog.SimpleDialogListener {

  final ChatRoomManager manager;

  final String roomId;

  final String roomTitle;

  ConfirmDialogListener(ChatRoomManager manager, String roomId, String roomTitle) {
    this.manager = manager;
    this.roomId = roomId;
    this.roomTitle = roomTitle;
  }

  @Override
  public void onNegativeClick(SimpleDialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onPositiveClick(SimpleDialog dialog) {
    manager.leaveRoom();
    ChatRoomFloatWindowView.dismiss();
    manager.enterRoomById(roomId);
    manager.reportRoomEntry(roomId, roomTitle);
    dialog.dismiss();
  }
}
