/*
 * Follow-button click handler that sends the row's uid to the holder's listener through
 * onAvatarLongClick. The holder attaches it only when that listener is non-null.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.recyclerview.holder;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class FollowClickListener extends SafeClickListener {

    final DrawGameScoreRecordHolder holder;

    FollowClickListener(DrawGameScoreRecordHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View v) {
        holder.listener.onAvatarLongClick(holder.getUid());
    }
}
