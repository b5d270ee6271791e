package com.kwai.sogame.subbus.chat.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.player.PlayState;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.ChatAudioBubbleChildView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

 /**
  * Follows the voice player: each state change redraws, on the handler's thread, the audio bubble
  * of the message it plays (the state's position is the message id), when that row is laid out.
  */
 class AudioPlayCallback extends PlayObserver {

    final ComposeMessageAdapter adapter;
    final Handler handler;
    AudioPlayCallback(ComposeMessageAdapter adapter, Handler handler) {
        super();
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(final PlayState e) {
        if (e == null) return;
        handler.post(() -> redraw(e.position));
    }

    private void redraw(long msgId) {
        // Returns before touching the layout manager when there is no list or there are no
        // messages.
        if (adapter.recyclerView == null
                || adapter.messages == null
                || adapter.messages.size() == 0) return;

        LinearLayoutManager lm = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
        if (lm == null) return;

        // Rows that are off screen have no view; they draw the state when they are bound.
        for (int position = lm.findFirstVisibleItemPosition(); position >= 0
                && position <= lm.findLastVisibleItemPosition(); position++) {
            View child = lm.findViewByPosition(position);
            if (child != null && child instanceof MessageListItem) {
                MessageListItem item = (MessageListItem) child;

                // Only the audio message being played is redrawn.
                if (item.getMessage() != null && item.getMessage().getId() == msgId
                        && ChatMessageTypeEnum.isAudio(item.getMessage().getMsgType())
                        && item.bubbleChild instanceof ChatAudioBubbleChildView) {
                    ((ChatAudioBubbleChildView) item.bubbleChild).updateBackground();
                }
            }
        }
    }
}
