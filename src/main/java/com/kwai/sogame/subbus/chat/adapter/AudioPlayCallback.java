package com.kwai.sogame.subbus.chat.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.kwai.chat.components.audio.EventHandler;
import com.kwai.chat.components.audio.PlayEvent;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

 /**
  * Plays audio for the message row a PlayEvent points to, but only if that row is currently laid
  * out.
  */
 class AudioPlayCallback extends EventHandler {

    final ComposeMessageAdapter adapter;
    AudioPlayCallback(ComposeMessageAdapter adapter, Handler handler) {
        super(handler);
        this.adapter = adapter;
    }

    @Override
    public void onEvent(PlayEvent e) {

        // Returns before touching the layout manager when there is no list or there are no
        // messages.
        if (adapter.recyclerView == null
                || adapter.messages == null
                || adapter.messages.size() == 0) return;

        LinearLayoutManager lm = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
        if (lm == null) return;

        if (e == null) return;

        if (e.errorCode == 0) {
            ToastUtils.showToast(R.string.audio_play_error);
        }

        // The event index is mapped to an adapter position through seqToPosition. Rows that are
        // off screen have no view, so nothing plays for them.
        View child = lm.findViewByPosition(adapter.seqToPosition.get(e.index));
        if (child != null && child instanceof MessageListItem) {
            MessageListItem item = (MessageListItem) child;

            // Only audio messages with a bubble child are played.
            if (ChatMessageTypeEnum.isAudio(item.getMessage().getType()) && item.bubbleChild != null) {
                item.bubbleChild.playAudio(item.getMessage(), item);
            }
        }
    }
}
