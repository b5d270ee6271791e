/*
 * Routes clicks on the room-creation screen to the create activity by view id. Close finishes the
 * activity, and the other buttons randomize the topic, toggle public, switch the cover or submit
 * the topic.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class CreateRoomClickListener extends SafeClickListener {

    final ChatRoomCreateActivity activity;

    CreateRoomClickListener(ChatRoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // A view whose id is not one of the five listed falls to the default branch and does
        // nothing.
        switch (v.getId()) {
            case R.id.img_chatroomcreate_close:
                activity.finish();
                break;
            case R.id.txt_chatroomcreate_random_btn:
                activity.randomizeTopic();
                break;
            case R.id.txt_chatroomcreate_roomtype_btn:
                activity.togglePublic();
                break;
            case R.id.txt_chatroomcreate_changebg_btn:
                activity.switchCover();
                break;
            case R.id.txt_chatroomcreate_create_btn:
                activity.submitTopic();
                break;
            default:
                break;
        }
    }
}
