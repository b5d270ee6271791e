package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomContentView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

/**
 * Holds the view weakly, so pending requests do not keep it in memory.
 */
public class ChatRoomPresenter {
    WeakReference<ChatRoomContentView> viewRef;

    public ChatRoomPresenter(ChatRoomContentView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    @SuppressLint("CheckResult")
    public void loadRoomList() {
        // Call this only while the view is still referenced, because bindLifecycle is read from
        // viewRef.get() directly. The same rule holds for the three methods below.
        Observable.create(new BackgroundListSubscriber(this))
                .b(RxSchedulers.io())
                .a(RxSchedulers.mainThread())
                .a(viewRef.get().bindLifecycle())
                .a(new BackgroundListConsumer(this),
                        new BackgroundListErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void sendAttachment(Attachment attachment) {
        Observable.create(new ImageUploadSubscriber(this, attachment))
                .b(RxSchedulers.io())
                .a(RxSchedulers.mainThread())
                .a(viewRef.get().bindLifecycle())
                .a(new BackgroundAttachmentConsumer(this),
                        new BackgroundUploadErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadMembers(final String[] members) {
        Observable.create(new ChatRoomBatchSubscriber(this, members))
                .b(RxSchedulers.io())
                .a(RxSchedulers.mainThread())
                .a(viewRef.get().bindLifecycle())
                .a(new BackgroundUpdateResultConsumer(this),
                        new BackgroundUpdateErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadMemberStatus(final String[] members) {
        Observable.create(new ChatRoomStringsSubscriber(this, members))
                .b(RxSchedulers.io())
                .a(RxSchedulers.mainThread())
                .a(viewRef.get().bindLifecycle())
                .a(new BackgroundDeletedConsumer(this),
                        new BackgroundDeleteErrorConsumer(this));
    }
}
