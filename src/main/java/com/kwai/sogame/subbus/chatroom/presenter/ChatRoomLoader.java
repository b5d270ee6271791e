/*
 * Loads chat room profiles for a list of ids off the main thread and hands them to a weakly held
 * view. ProfileListSource produces the data on the computation scheduler. ProfileListConsumer
 * receives it on the main thread. The view's bindUntilEvent transformer ties the stream's lifetime
 * to the view.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.view.ChatRoomProfileView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

public class ChatRoomLoader {
    /**
     * Holding the view weakly means a pending load does not keep it alive, so every use first
     * checks for null.
     */
    WeakReference<ChatRoomProfileView> viewRef;

    public ChatRoomLoader(ChatRoomProfileView view) {
        viewRef = new WeakReference<ChatRoomProfileView>(view);
    }

    @SuppressLint("CheckResult")
    public void loadRoomsByIds(List<Long> ids) {

        if(viewRef == null || viewRef.get() == null) {
            return;
        }

        // A null or empty id list starts no request and gives no callback at all.
        if(ids == null || ids.size() == 0) {
            return;
        }

        Observable.create(new ProfileListSource(this, ids))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent())
                .subscribe(new ProfileListConsumer(this));
    }
}
