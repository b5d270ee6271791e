/*
 * Sends an audio message, built from emoji text and an audio length, to the open chat session as
 * an RxJava map step. Returns false when the sender or session is not valid. A feed message from
 * the sender's feedItem is sent first when one can be built.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

import io.reactivex.functions.Function;

class EmojiSendTask implements Function {

    final ChatMessageSender sender;
    final String emojiText;
    final int audioLength;

    EmojiSendTask(ChatMessageSender sender, String emojiText, int audioLength) {
        this.sender = sender;
        this.emojiText = emojiText;
        this.audioLength = audioLength;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return this.sendEmojiText((String) o);
    }

    /**
     * ChatMessageSender passes the same text as the value argument and to the constructor; the
     * message is built from the fields.
     */
    public Boolean sendEmojiText(String value) throws Exception {
        if (this.sender.isValid() && this.sender.isSessionValid()) {
            ChatCloudStoreMgr store = ChatCloudStoreMgr.getInstance();
            long sessionId = this.sender.viewRef.get().getSessionId();
            int maxCount = this.sender.viewRef.get().getTargetType();
            ChatMessage feedMessage = store.createFeedMessage(this.sender.feedItem, sessionId, maxCount);
            ChatMessage audioMessage = store.createAudioMessage(emojiText, audioLength, sessionId, maxCount);
            if (feedMessage != null) {
                store.sendImMessageSync(feedMessage, maxCount, 10000, false);
            }
            // The audio message is uploaded first (uploadAudioMessage); the upload callback sends it.
            store.uploadAudioMessage(audioMessage, maxCount);
            return true;
        }

        return false;
    }
}
