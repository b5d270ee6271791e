/*
 * Loads the followed users for a weakly held RelationDataView in two steps. It first shows the
 * profiles cached in FollowManager, sorted by FollowComparator, synchronously on the calling
 * thread. It then fetches FriendCreateInfo records on the io scheduler and hands them to the view
 * as a map by user id. A FollowMapHolder event on the main thread repeats both steps.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.view.RelationDataView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowListPresenter {

    WeakReference<RelationDataView> viewRef;

    public FollowListPresenter(RelationDataView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void load() {
        // The local list is shown first so the view has content at once; the remote relation map
        // arrives later on the main thread.
        loadLocal();
        loadRemote();
    }

    private void loadLocal() {
        List<UserProfile> list = FollowManager.getInstance().getFollowProfiles();
        // A null cached list still calls the view, passing null, so the view always gets an
        // onListLoaded call when it is attached.
        if (list != null && isViewAttached()) {
            // Sorts the returned list in place before the view receives it.
            sortFollows(list);
            if (isViewAttached()) {
                viewRef.get().onListLoaded(list);
            }
        } else if (isViewAttached()) {
            viewRef.get().onListLoaded((List<UserProfile>) null);
        }
    }

    private void loadRemote() {
        if (!isViewAttached()) {
            return;
        }
        io.reactivex.Observable.create(new FollowListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<List<FriendCreateInfo>>bindLifecycle())
                .subscribe(new FollowListConsumer(this));
    }

    public void sortFollows(List<UserProfile> followProfiles) {
        if (followProfiles != null) {
            // Collections.sort is stable, so profiles the comparator ranks equal keep their cached
            // order.
            Collections.sort(followProfiles, new FollowComparator(this));
        }
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Any non-null holder triggers a full reload; the holder's map contents are not inspected
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder holder) {
        if (!isViewAttached() || holder == null) {
            return;
        }
        load();
    }
}
