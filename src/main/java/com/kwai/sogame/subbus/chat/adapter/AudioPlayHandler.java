/*
 * Receives audio playback status changes and refreshes the chat row that shows the message. The
 * status seq is mapped to an adapter position through positionBySeq. The view at that position is
 * looked up, and if it holds an audio message, its bubble is told the state changed.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.kwai.chat.components.audio.AudioPlayCallback;
import com.kwai.chat.components.audio.AudioPlayStatus;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

/**
 * 录音播放
 */
class AudioPlayHandler extends AudioPlayCallback {

    /**
     * The recycler view, message list and seq-to-position map are all read from this adapter on
     * every status change.
     */
    final ComposeMessageAdapter composeAdapter;

    AudioPlayHandler(ComposeMessageAdapter composeAdapter, Handler handler) {
        super(handler);
        this.composeAdapter = composeAdapter;
    }

    @Override
    public void onPlayStatusChanged(AudioPlayStatus status) {
        // There is nothing to refresh while the list is detached or empty.
        if (composeAdapter.recyclerView == null || composeAdapter.messages == null || composeAdapter.messages.size() == 0) {
            return;
        }
        LinearLayoutManager layoutManager = ((LinearLayoutManager) composeAdapter.recyclerView.getLayoutManager());
        if (layoutManager == null) {
            return;
        }
        if (status == null) {
            return;
        }

        // A result of zero shows an error toast, but the row is still refreshed below.
        if (status.result == 0) {
            SoGameUtils.showToast(R.string.audio_play_error);
        }
        // findViewByPosition returns null for rows that are off screen, so only visible rows get
        // updated.
        View child = layoutManager.findViewByPosition(composeAdapter.positionBySeq.get(status.seq));
        if (child != null && child instanceof MessageListItem) {
            MessageListItem item = ((MessageListItem) child);
            if (ChatMessageTypeEnum.isAudio(item.getMessage().getMsgType())) {
                if (item.bubbleChild != null) {
                    item.bubbleChild.onAudioStateChanged(item.getMessage(), item);
                }
            }
        }
    }
}
