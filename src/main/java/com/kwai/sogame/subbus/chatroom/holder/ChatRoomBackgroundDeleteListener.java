/*
 * Click listener for a background cell's delete icon. It passes the holder's current item to the
 * holder's listener through onBackgroundCleared, and does nothing when no listener is set.
 */
package com.kwai.sogame.subbus.chatroom.holder;

import android.view.View;

class ChatRoomBackgroundDeleteListener implements View.OnClickListener {

    final ChatRoomBackgroundHolder holder ;

    ChatRoomBackgroundDeleteListener(ChatRoomBackgroundHolder holder){
        this.holder = holder ;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onBackgroundCleared(holder.getItem());
        }
    }
}
