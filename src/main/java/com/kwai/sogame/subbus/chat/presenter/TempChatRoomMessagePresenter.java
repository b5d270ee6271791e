/*
 * Presenter for a temporary chat room that moves each view action onto the io scheduler through
 * small Rx sources and mapping functions. Text, typed text and attachments are sent through
 * Function classes that check isPresenterValid before reaching the store. onStop reloads the room
 * header via RoomInfoLoader, and onRefresh leaves the room via ClearRoomSource. Every chain calls
 * subscribe() without handlers, so its result is discarded.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;

import java.util.ArrayList;
import java.util.List;

public class TempChatRoomMessagePresenter extends BaseChatPresenter {

    public TempChatRoomMessagePresenter(ChatPageView view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

        if (!isPresenterValid()) {
            return;
        }

        // View values are read here, on the caller's thread, before the work moves to io.
        final ArrayList<String> userList = viewRef.get().getSelectedIds();
        final long roomId = viewRef.get().getSessionId();
        final int mode = viewRef.get().getRole();
        io.reactivex.Observable.create(new RoomInfoLoader(this, roomId, userList, mode))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onMessageDeleted(String key) {
        // Sends the given key as chat text through SendTextFunction.
        io.reactivex.Observable.just(key)
                .map(new SendTextFunction(this, key))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    @Override
    public void onAttachmentsLoaded(List<Attachment> list, boolean isOriginal) {
        io.reactivex.Observable.just((Object) list)
                .map(new SendAttachmentsFunction(this, list, isOriginal))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    @Override
    public void onAttachmentAdded(Attachment attachment) {
        io.reactivex.Observable.just(attachment)
                .map(new SendAttachmentFunction(this, attachment))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    /**
     * Sends the input as text carrying the given type.
     */
    @Override
    public void onProgressUpdate(String input, int type) {
        io.reactivex.Observable.just(input)
                .map(new SendTypedTextFunction(this, input, type))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    @Override
    public void onRefresh() {
        if (!isPresenterValid()) {
            return;
        }

        final long roomId = viewRef.get().getSessionId();
        // Leaving the room and clearing the muted flag both happen on the io scheduler.
        io.reactivex.Observable.create(new ClearRoomSource(this, roomId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    // Returns the first user id that is not the current account, or 0.
    long findPeerUid(List<Long> userIds) {
        if (userIds == null || userIds.size() < 0) {
            return 0;
        }

        // Example: with the current account 5, [5, 42, 7] yields 42, while [5] or an empty list
        // yields 0.
        for (Long u : userIds) {
            if (u == AccountManager.getInstance().getUserId()) {
                continue;
            }
            return u;
        }

        return 0;
    }

    protected boolean isPresenterValid() {

        // The send functions and RoomInfoLoader call this before touching the view; a null
        // reference or referent logs an error and gives false.
        if (this.viewRef == null || this.viewRef.get() == null) {
            Logger.e("TempChatRoomMessageFragmentPresenterisValid is false");
            return false;
        }
        return true;
    }
}
