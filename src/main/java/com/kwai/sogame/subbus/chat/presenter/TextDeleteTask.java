/*
 * Sends a text message to the open chat session, after a feed message built from the sender's
 * feedItem when one can be built. ChatMessageSender runs it on the io scheduler when a message is
 * deleted. Both sends are synchronous, and the emitter completes only after both finish.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TextDeleteTask implements ObservableOnSubscribe<Void> {

    final ChatMessageSender sender;
    final String text;

    TextDeleteTask(ChatMessageSender sender, String text) {
        this.sender = sender;
        this.text = text;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {

        // With an invalid sender or session, nothing is sent and no terminal event is emitted.
        if (this.sender.isValid() && this.sender.isSessionValid()) {
            ChatCloudStoreMgr store = ChatCloudStoreMgr.getInstance();
            long sessionId = this.sender.viewRef.get().getSessionId();
            int maxCount = this.sender.viewRef.get().getTargetType();
            ChatMessage feedMessage = store.createFeedMessage(this.sender.feedItem, sessionId, maxCount);
            ChatMessage textMessage = store.createTextMessage(this.text, sessionId, maxCount);
            if (feedMessage != null) {
                store.sendImMessageSync(feedMessage, maxCount, 10000, false);
            }

            store.sendImMessageSync(textMessage, maxCount, 10000, false);
            emitter.onComplete();
        }

    }
}
