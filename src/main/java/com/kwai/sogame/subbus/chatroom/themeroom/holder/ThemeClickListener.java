/*
 * Forwards a tap on a theme holder's icon to that holder's selection listener, passing the item
 * the holder shows when the tap happens.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.holder;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ThemeClickListener extends SafeClickListener{

    final ChatRoomThemeHolder holder;

    ThemeClickListener(ChatRoomThemeHolder holder){
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View v) {
        if(holder.listener != null){
            holder.listener.onItemSelected(holder.getItem());
        }
    }
}
