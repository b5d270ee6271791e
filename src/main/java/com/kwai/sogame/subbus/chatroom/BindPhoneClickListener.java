/*
 * Click handler for the chat room permission screen that opens the phone number binding screen,
 * with that activity as launching context.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;

class BindPhoneClickListener implements View.OnClickListener {

  private final ChatRoomPermissionActivity activity;

  BindPhoneClickListener(ChatRoomPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PhoneNumBindActivity.start(activity);
  }
}
