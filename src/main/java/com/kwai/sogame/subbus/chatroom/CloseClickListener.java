/*
 * Click handler, dispatched through SafeClickListener's onSafeClick, that finishes the chat room
 * permission activity it was built with.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class CloseClickListener extends SafeClickListener {

  private final ChatRoomPermissionActivity activity;

  CloseClickListener(ChatRoomPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSafeClick(View v) {
    activity.finish();
  }
}
