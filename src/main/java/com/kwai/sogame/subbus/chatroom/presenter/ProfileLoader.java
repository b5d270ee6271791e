/*
 * Fetches user profiles for a list of ids on the io scheduler and shows them in a member view on
 * the main thread. The view is held through a weak reference that ProfilesConsumer reads again
 * before display, and the pipeline is tied to the view's lifecycle through bindLifecycle.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomMemberView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

public class ProfileLoader {
    WeakReference<ChatRoomMemberView> view = null;

    public ProfileLoader(ChatRoomMemberView view) {
        this.view = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadProfiles(final List<Long> ids) {
        // The view is checked first because bindLifecycle is called on it below. A null or empty
        // id list sends no request at all.
        if (view == null || view.get() == null) {
            return;
        }
        if (ids == null || ids.size() == 0) {
            return;
        }
        // ProfilesSource does the lookup on io, and observeOn moves the emitted list to the main
        // thread before ProfilesConsumer receives it.
        Observable.create(new ProfilesSource(this, ids))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new ProfilesConsumer(this));
    }
}
