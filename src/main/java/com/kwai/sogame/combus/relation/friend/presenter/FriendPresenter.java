/*
 * Loads and shows the friend list screen's data through FriendListView. refresh() first fills the
 * list synchronously from FriendManager's profiles, then starts three separate Rx loads: cached
 * friends, per-friend creation info, and medal data. Each load is built from a source class,
 * subscribed off the main thread, bound to the view lifecycle, and delivered to a consumer that
 * builds a map keyed by user id. Those source and consumer classes reach back through the shared
 * viewRef and isViewAttached(). A FriendChangeEvent on the event bus triggers a full refresh.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.friend.view.FriendListView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendPresenter {

    /**
     * Package-visible so the consumers can reach the view. The weak reference lets the view be
     * collected while loads are in flight.
     */
    WeakReference<FriendListView> viewRef;

    public FriendPresenter(FriendListView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The list is shown first. The three maps then arrive asynchronously in no fixed order.
     */
    public void refresh() {
        loadFriendList();
        loadFriendMap();
        loadProfileMap();
        loadOnlineStatusMap();
    }

    /**
     * Builds one FriendExtraInfo per profile with only the profile and uid set. Creation info
     * reaches the view separately through the profile map.
     */
    private void loadFriendList() {
        List<UserProfile> userList = FriendManager.getInstance().getFriendProfiles();
        if (userList != null) {
            List<FriendExtraInfo> friendDisplayInfos = new ArrayList<>(userList.size());
            for (UserProfile friend : userList) {
                FriendExtraInfo friendDisplayInfo = new FriendExtraInfo();
                friendDisplayInfo.setProfile(friend);
                friendDisplayInfo.setUid(friend.getUid());
                friendDisplayInfos.add(friendDisplayInfo);
            }

            if (isViewAttached()) {
                viewRef.get().showUserList(friendDisplayInfos);
            }
        } else {
            // A null profile list still reaches the view as null, so the view is updated either
            // way.
            Logger.d("FriendListPresenter", "getFriendProfiles null");
            if (isViewAttached()) {
                viewRef.get().showUserList(null);
            }
        }
    }

    public void loadFriendMap() {
        if (!isViewAttached()) {
            return;
        }

        // Cached friends are read on the computation scheduler, while the other two loads use io.
        Observable.create(new FriendsLoadSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new FriendMapConsumer(this));
    }

    private void loadProfileMap() {
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new ProfileListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<Object>getLifecycleProvider())
                .subscribe(new ProfileMapConsumer(this));
    }

    private void loadOnlineStatusMap() {
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new OnlineStatusSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<Object>getLifecycleProvider())
                .subscribe(new OnlineStatusMapConsumer(this));
    }

    /**
     * Sorts the list in place with FriendSortComparator. A null list is ignored.
     */
    public void sortFriends(List<FriendExtraInfo> dataList) {
        if (dataList != null) {
            Collections.sort(dataList, new FriendSortComparator(this));
        }
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Runs on the main thread, so refresh() and its synchronous list load happen there. It
     * receives events only while this object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FriendChangeEvent event) {
        if (isViewAttached() && event != null) {
            refresh();
        }
    }

}
