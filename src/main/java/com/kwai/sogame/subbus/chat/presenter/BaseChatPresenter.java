/*
 * Base for chat page presenters: it keeps the page view weakly and starts background game and
 * profile loads, while subclasses implement the lifecycle and message hooks. loadGameList and
 * loadProfile do their work on the io scheduler, deliver on the main thread and are bound to the
 * view's destruction. Both do nothing once the view has been collected. resetGames runs its task
 * on io with no result or error handling.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseChatPresenter {
    /**
     * Weak so the presenter does not keep the page alive; every use must check get() for null
     * first.
     */
    protected WeakReference<ChatPageView> viewRef;

    public BaseChatPresenter(ChatPageView view) {
        viewRef = new WeakReference<>(view);
    }

    public abstract void onStart();

    public void resetGames() {
        io.reactivex.Observable.create(new GameResetSubscriber(this))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void loadGameList() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Items from GameListSource are flattened by GameListMapper, filtered by
        // GameFilterPredicate and gathered into one list for GameListConsumer.
        io.reactivex.Observable.create(new GameListSource(this))
                .flatMapIterable(new GameListMapper(this))
                .filter(new GameFilterPredicate(this))
                .toList()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilViewDestroyed())
                .subscribe(new GameListConsumer(this), new GameListErrorConsumer(this));
    }

    public abstract void onAttachmentsLoaded(List<Attachment> attachmentList, boolean isInit);

    public void loadProfile(long lastSeq, String msgId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // lastSeq goes to both the source and the consumer, msgId only to the consumer.
        io.reactivex.Observable.create(new ProfileSource(this, lastSeq))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilViewDestroyed())
                .subscribe(new ProfileLoadedConsumer(this, lastSeq, msgId), new ErrorLogConsumer2(this));
    }

    public abstract void onProgressUpdate(String msgId, int uploadProgress);
    public abstract void onMessageReceived(String msgId);
    public abstract void onAttachmentAdded(Attachment attachment);
    public abstract void onStop();
    public abstract void onMessageDeleted(String msgId);
    public abstract void onRefresh();
}
