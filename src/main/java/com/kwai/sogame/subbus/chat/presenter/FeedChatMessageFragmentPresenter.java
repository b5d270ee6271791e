/*
 * Sends chat messages that are prefixed by a shared feed item. Each overridden send method does
 * its work on the network scheduler. It first checks the presenter and session, then reads the
 * target id and target type from the fragment through the weak reference. It builds a feed message
 * from mFeedItem alongside the user's own message and sends the feed message first whenever one is
 * produced. setFeedItem and clearFeedItem change mFeedItem, and each send reads it only when its
 * background work runs.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.bridge.IComposeMessageFragmentBridge;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.mgr.ChatCloudStoreInternalMgr;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.List;

public class FeedChatMessageFragmentPresenter extends ChatMessageFragmentPresenter {

    public FeedChatMessageFragmentPresenter(IComposeMessageFragmentBridge messageFragment) {
        super(messageFragment);
    }

    /**
     * Read on the network thread at the moment a send runs, not when the send method is called, so
     * a clearFeedItem call in between changes what gets attached.
     */
    FeedItem mFeedItem;

    @Override
    public void sendTextMessageAsync(final String content) {
        // The stream emits no items and only signals completion after both sends succeed in order;
        // the work begins when subscribe is called below.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // Both checks gate every dereference of the weak reference below; when either
                // fails, nothing is sent and the emitter is never completed.
                if (isValid() && isValidByCheckSession()) {
                    ChatCloudStoreInternalMgr mgr = ChatCloudStoreInternalMgr.getInstance();
                    long target = mMessageFragmentWeakReference.get().getRealTarget();
                    int type = mMessageFragmentWeakReference.get().getTargetType();
                    ChatMessageDataObj message = mgr.generateFeedMessage(mFeedItem,target,type);
                    ChatMessageDataObj feedbackTextMessage = mgr.generateTextImMessage(content,target,type);
                    // The feed message goes out before the text so that it precedes the reply, and
                    // it is skipped when generateFeedMessage returns null.
                    if (null != message){
                        // These are synchronous sends running on the network thread, so the text
                        // send waits until this call returns.
                        mgr.sendImMessageSync(message,type, 10000,
                                false);
                    }
                    mgr.sendImMessageSync(feedbackTextMessage,type,10000,
                            false);
                    e.onComplete();
                }

            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }


    @Override
    public void sendPicMessage(final List<Attachment> attachments, final boolean isOriginalPic) {
        // Because just emits the list once on subscription, map runs exactly once on the network
        // scheduler; its Boolean result only reports whether the checks passed.
        Observable.just(attachments)
                .map(new Function<List<Attachment>, Boolean>() {
                    @Override
                    public Boolean apply(List<Attachment> list) throws Exception {
                        if (isValid() && isValidByCheckSession()) {
                            ChatCloudStoreInternalMgr mgr = ChatCloudStoreInternalMgr.getInstance();
                            long target = mMessageFragmentWeakReference.get().getRealTarget();
                            int type = mMessageFragmentWeakReference.get().getTargetType();
                            ChatMessageDataObj feedMessage = mgr.generateFeedMessage(mFeedItem,target,type);
                            // The image messages are built before anything is sent, so the feed
                            // message and the images share the same target and type values.
                            List<ChatMessageDataObj> messages = mgr.generateImageMessage(list, target, type);
                            if (null != feedMessage){
                                mgr.sendImMessageSync(feedMessage,type,10000,false);
                            }
                            // Images go through sendImageMessage rather than the single-message
                            // sync path, and they are sent only after the feed message call has
                            // returned.
                            mgr.sendImageMessage(messages, type, 10000);
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }



    @Override
    public void sendGifMessage(final Attachment attachment) {
        // Follows the same pattern as sendPicMessage, but with a single GIF message built from the
        // attachment that just emits.
        Observable.just(attachment)
                .map(new Function<Attachment, Boolean>() {
                    @Override
                    public Boolean apply(Attachment attachment) throws Exception {
                        if (isValid() && isValidByCheckSession()) {
                            ChatCloudStoreInternalMgr mgr = ChatCloudStoreInternalMgr.getInstance();
                            long target = mMessageFragmentWeakReference.get().getRealTarget();
                            int type = mMessageFragmentWeakReference.get().getTargetType();
                            ChatMessageDataObj feedMessage = mgr.generateFeedMessage(mFeedItem,target,type);
                            ChatMessageDataObj message = mgr.generateGifMessage(attachment, target, type);
                            if (null != feedMessage){
                                mgr.sendImMessageSync(feedMessage,type,10000,false);
                            }
                            // The GIF is sent with the same arguments as the feed message,
                            // directly after it.
                            mgr.sendImMessageSync(message, type, 10000, false);
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }


    @Override
    public void sendAudioImMessageAsync(final String path, final int audioTimeLen) {
        // The path is emitted through just so that message generation and sending both run off the
        // caller's thread.
        Observable.just(path)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String path) throws Exception {
                        if (isValid() && isValidByCheckSession()) {
                            ChatCloudStoreInternalMgr mgr = ChatCloudStoreInternalMgr.getInstance();
                            long target = mMessageFragmentWeakReference.get().getRealTarget();
                            int type = mMessageFragmentWeakReference.get().getTargetType();
                            ChatMessageDataObj feedMessage = mgr.generateFeedMessage(mFeedItem,target,type);
                            ChatMessageDataObj message = mgr.generateAudioImMessage(path, audioTimeLen, target, type);
                            if (null != feedMessage){
                                mgr.sendImMessageSync(feedMessage,type,10000,false);
                            }
                            // Audio uses its own send method, called after the feed message.
                            mgr.sendAudioImMessage(message, type);
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }


    /**
     * Must be called before a send for the feed message to be included, because each send reads
     * the field at run time.
     */
    public void setFeedItem(FeedItem feedItem){
        mFeedItem = feedItem;
    }

    /**
     * After this call, later sends pass null to generateFeedMessage.
     */
    public void clearFeedItem(){
        mFeedItem = null;
    }
}
