/*
 * Chat-room content presenter: each method wraps a source object built with this presenter in an
 * Observable, runs it on the io scheduler, delivers on the main thread, and binds it to the view's
 * lifecycle. Success and failure go to a matching consumer pair that also receives this presenter.
 * A precondition is that the view is still referenced when a method is called, because
 * bindLifecycle is invoked on viewRef.get() directly.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomContentView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class ChatRoomPresenter {
    /**
     * The view is held weakly, so this presenter does not keep it reachable.
     */
    WeakReference<ChatRoomContentView> viewRef;

    public ChatRoomPresenter(ChatRoomContentView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    @SuppressLint("CheckResult")
    public void loadRoomList() {
        Observable.create(new BackgroundListSubscriber(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new BackgroundListConsumer(this),
                        new BackgroundListErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void sendAttachment(Attachment attachment) {
        // The attachment is handed to the upload source, and results go to the attachment and
        // upload-error consumers.
        Observable.create(new ImageUploadSubscriber(this, attachment))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new BackgroundAttachmentConsumer(this),
                        new BackgroundUploadErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadMembers(final String[] members) {
        // The member id array is passed to the batch source, and its outcome goes to the update
        // result and update error consumers.
        Observable.create(new ChatRoomBatchSubscriber(this, members))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new BackgroundUpdateResultConsumer(this),
                        new BackgroundUpdateErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadMemberStatus(final String[] members) {
        // Uses the same array shape as loadMembers, but goes through the strings source and the
        // deleted and delete-error consumers.
        Observable.create(new ChatRoomStringsSubscriber(this, members))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new BackgroundDeletedConsumer(this),
                        new BackgroundDeleteErrorConsumer(this));
    }
}
