/*
 * Turns compose events from the chat page into outgoing messages. Each callback wraps its payload
 * in a task and runs it on the io scheduler. The feedItem set here is shared with every task, and
 * each one turns it into a message sent ahead of its own whenever one can be built.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.Observable;

import java.util.List;

public class ChatMessageSender extends ComposeMessagePresenter {

    /**
     * Read by every send task; only setFeedItem and clearFeedItem change it, and the tasks never
     * clear it.
     */
    FeedItem feedItem;

    public ChatMessageSender(ChatPageView chatPageView) {
        super(chatPageView);
    }

    @Override
    public void onMessageDeleted(String text) {
        // A deletion callback sends the given text as a text message through TextDeleteTask.
        Observable.create(new TextDeleteTask(this, text)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    @Override
    public void onAttachmentsLoaded(List<Attachment> attachmentList, boolean forceQuality) {
        Observable.just((Object) attachmentList).map(new AttachmentListSendTask(this, attachmentList)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    @Override
    public void onAttachmentAdded(Attachment attachment) {
        Observable.just((Object) attachment).map(new AttachmentSendTask(this, attachment)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    @Override
    public void onProgressUpdate(String emojiText, int audioLength) {
        // emojiText and audioLength become an audio message in EmojiSendTask.
        Observable.just((Object) emojiText).map(new EmojiSendTask(this, emojiText, audioLength)).subscribeOn(RxSchedulers.io()).subscribe();
    }


    public void setFeedItem(FeedItem item){
        this.feedItem = item;
    }

    public void clearFeedItem(){
        this.feedItem = null;
    }
}
