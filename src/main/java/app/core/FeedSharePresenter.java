/*
 * Prefixes every outgoing message with a feed-share message built from the item set through
 * setFeedItem. Each send override checks the view and session on a computation thread and builds
 * the feed message and the user's message for the view's uid and gender. It sends the feed message
 * first when one was built, then sends or uploads the user's content. startTimer clears the item.
 */
package app.core;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.List;

public class FeedSharePresenter extends ComposeMessagePresenter {

    /**
     * Shared by all send methods and read when each task runs. It becomes null after startTimer.
     */
    private FeedItem feedItem;

    public FeedSharePresenter(ChatPageView view) {
        super(view);
    }

    /**
     * The feed message's send call runs before the text's on the same thread, so it is issued
     * first. Both calls pass 10 * 1000 and false. Without a view or a valid session, the task
     * returns without completing the stream.
     */
    @Override
    public void sendText(String text) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
                if (!isViewAttached() || !isSessionValid()) {
                    return;
                }
                ChatCloudSyncManager manager = ChatCloudSyncManager.getInstance();
                long uid = viewRef.get().getUid();
                int chatType = viewRef.get().getGender();
                ChatMessageData feedData = manager.createFeedShareMessage(feedItem, uid, chatType);
                ChatMessageData textData = manager.createTextMessage(text, uid, chatType);
                if (feedData != null) {
                    manager.sendImMessageSync(feedData, chatType, 10 * 1000, false);
                }
                manager.sendImMessageSync(textData, chatType, 10 * 1000, false);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Converts the whole list with createAttachmentMessages and passes it to uploadAndSendMessages
     * after the feed message is sent. It returns false, with nothing sent, when the view or
     * session is not valid.
     */
    @Override
    public void sendAttachments(List<Attachment> attachments, boolean fromCamera) {
        io.reactivex.Observable.just(attachments)
                .map(new Function<List<Attachment>, Boolean>() {
                    @Override
                    public Boolean apply(List<Attachment> attachments)
                            throws Exception {
                        if (!isViewAttached() || !isSessionValid()) {
                            return false;
                        }
                        ChatCloudSyncManager manager = ChatCloudSyncManager.getInstance();
                        long uid = viewRef.get().getUid();
                        int chatType = viewRef.get().getGender();
                        ChatMessageData feedData = manager
                                .createFeedShareMessage(feedItem, uid, chatType);
                        List<ChatMessageData> list = manager
                                .createAttachmentMessages(attachments, uid, chatType);
                        if (feedData != null) {
                            manager.sendImMessageSync(feedData, chatType, 10 * 1000, false);
                        }
                        manager.uploadAndSendMessages(list, chatType, 10 * 1000);
                        return true;
                    }
                }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Single-attachment variant: the attachment message goes straight to sendImMessageSync instead
     * of an upload call.
     */
    @Override
    public void sendAttachment(Attachment attachment) {
        io.reactivex.Observable.just(attachment)
                .map(new Function<Attachment, Boolean>() {
                    @Override
                    public Boolean apply(Attachment attachment)
                            throws Exception {
                        if (!isViewAttached() || !isSessionValid()) {
                            return false;
                        }
                        ChatCloudSyncManager manager = ChatCloudSyncManager.getInstance();
                        long uid = viewRef.get().getUid();
                        int chatType = viewRef.get().getGender();
                        ChatMessageData feedData = manager
                                .createFeedShareMessage(feedItem, uid, chatType);
                        ChatMessageData msg = manager
                                .createAttachmentMessage(attachment, uid, chatType);
                        if (feedData != null) {
                            manager.sendImMessageSync(feedData, chatType, 10 * 1000, false);
                        }
                        manager.sendImMessageSync(msg, chatType, 10 * 1000, false);
                        return true;
                    }
                }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Builds an audio message from filePath and type, and hands it to uploadAndSendAudio after the
     * feed message.
     */
    @Override
    public void sendMessageWithType(String filePath, int type) {
        io.reactivex.Observable.just(filePath)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String path) throws Exception {
                        if (!isViewAttached() || !isSessionValid()) {
                            return false;
                        }
                        ChatCloudSyncManager manager = ChatCloudSyncManager.getInstance();
                        long uid = viewRef.get().getUid();
                        int chatType = viewRef.get().getGender();
                        ChatMessageData feedData = manager
                                .createFeedShareMessage(feedItem, uid, chatType);
                        ChatMessageData msg = manager
                                .createAudioMessage(filePath, type, uid, chatType);
                        if (feedData != null) {
                            manager.sendImMessageSync(feedData, chatType, 10 * 1000, false);
                        }
                        manager.uploadAndSendAudio(msg, chatType);
                        return true;
                    }
                }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Must be called before a send for the feed message to carry this item. The send tasks read
     * the field when they run, not when they are called.
     */
    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    /**
     * Clears the feed item, so later sends pass null to createFeedShareMessage.
     */
    public void startTimer() {
        feedItem = null;
    }
}
