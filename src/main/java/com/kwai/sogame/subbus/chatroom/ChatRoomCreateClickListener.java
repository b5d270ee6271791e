/*
 * Routes clicks on the chat room creation screen to the activity. Each known view id maps to one
 * activity action: next cover, close, toggle room type, random topic, or submit. Clicks from any
 * other view fall through the switch and are ignored, because there is no default branch.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.View;

import com.kwai.sogame.R;

class ChatRoomCreateClickListener implements View.OnClickListener {
    final ChatRoomCreateActivity activity;

    ChatRoomCreateClickListener(ChatRoomCreateActivity createActivity) {
        activity = createActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_chatroomcreate_changebg_btn:
                activity.showNextCover();
                break;
            case R.id.img_chatroomcreate_close:
                // The close button calls finish directly and skips the submit step.
                activity.finish();
                break;
            case R.id.txt_chatroomcreate_roomtype_btn:
                activity.toggleRoomType();
                break;
            case R.id.txt_chatroomcreate_random_btn:
                activity.randomTopic();
                break;
            case R.id.txt_chatroomcreate_create_btn:
                activity.submitRoom();
                break;
        }
    }
}
