/*
 * A one-shot layout listener: on the first global layout it reads the list view's height and
 * passes it to the activity to update the item decoration. It then unregisters itself so that
 * later layouts do not repeat this.
 */
package com.kwai.sogame.subbus.chatroom;

import android.view.ViewTreeObserver;

class ChatRoomListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatRoomListActivity activity;

    ChatRoomListLayoutListener(ChatRoomListActivity roomListActivity) {
        this.activity = roomListActivity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.listView.getHeight();
        ChatRoomListActivity.callUpdateItemDecoration(activity, height);
        activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
