/*
 * Click listener for game views in a notice bubble. It reads the GameInfo stored in the clicked
 * view's tag and passes its game id to the adapter's bubble click listener.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.game.data.GameInfo;

class NoticeGameClickListener extends TitleClickListener {
    final NoticeBubbleGameAdapter adapter;

    NoticeGameClickListener(NoticeBubbleGameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View view) {
        // Views without a tag are ignored.
        if (adapter.bubbleClickListener != null && view.getTag() != null) {
            GameInfo info = (GameInfo) view.getTag();
            adapter.bubbleClickListener.onGameClick(info.getGameId());
        }
    }
}
