/*
 * Pages through the fan list for a weakly held FansView. fetchFollows runs FollowFetchSource on
 * the io scheduler. An empty page ends in FollowLoadConsumer; a non-empty page goes through
 * showFollows to FollowProfileSource, which loads profiles and calls buildFollowItems, and
 * FollowSuccessConsumer then stores the cursor. Both paths end in onFollowsLoaded or
 * onFollowsFailed, which clear the loading flag. EventBus handlers on the main thread remove fans
 * from the view when ids arrive in FollowIdHolder, BlacklistChangeEvent, FriendChangeEvent or
 * FollowMapHolder.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.follow.data.FanEntry;
import com.kwai.sogame.combus.relation.follow.data.FanPage;
import com.kwai.sogame.combus.relation.follow.data.FollowItem;
import com.kwai.sogame.combus.relation.follow.holder.FollowIdHolder;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.view.FansView;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowPresenter {
    /**
     * Next page offset, written by FollowLoadConsumer and FollowSuccessConsumer. An empty string
     * requests the first page, and "-1" marks the end for hasMore.
     */
    String cursor = "";
    /**
     * Guards loadMore only; refresh ignores it. It is cleared in onFollowsLoaded and
     * onFollowsFailed.
     */
    private boolean loading = false;
    private WeakReference<FansView> viewRef;

    public FollowPresenter(FansView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void refresh() {
        // Passes false as the flag and an empty cursor. The stored cursor is only replaced once
        // the result arrives.
        fetchFollows(false, "");
    }

    public void loadMore() {
        // Skips the request when the last page reported "-1" or a request is already in flight.
        // This path passes true as the flag.
        if (hasMore() && !loading) {
            loading = true;
            fetchFollows(true, cursor);
        }
    }

    private void fetchFollows(final boolean refresh, final String cursor) {
        if (!isViewAttached()) {
            return;
        }
        // Success goes to FollowLoadConsumer and errors to FollowErrorConsumer; both receive the
        // same flag as the source.
        io.reactivex.Observable.create(new FollowFetchSource(this, refresh, cursor))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<PbResult<FanPage>>bindLifecycle())
                .subscribe(new FollowLoadConsumer(this, refresh), new FollowErrorConsumer(this, refresh));
    }

    /**
     * Called from FollowFetchSource on its subscribe thread; it starts a second stream rather than
     * blocking the first.
     */
    void showFollows(boolean refresh, FanPage follows) {
        if (!isViewAttached() || follows == null) {
            return;
        }
        io.reactivex.Observable.create(new FollowProfileSource(this, follows))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new FollowSuccessConsumer(this, refresh), new FollowToastErrorConsumer(this, refresh));
    }

    /**
     * Builds the display rows: type 1 is a header and type 2 a fan row. When there are new fans,
     * the list opens with a selected header showing the latest count, followed by each new fan as
     * a selected row. Example: a total of 10 and a latest count of 3 then adds an unselected
     * header showing 7. Regular fans follow as unselected rows. Without new fans there are no
     * headers. Each fan's profile is looked up by uid and is null when absent from profileArr.
     * Runs on the io thread inside FollowProfileSource.
     */
    List<FollowItem> buildFollowItems(LongSparseArray<ProfileCore> profileArr, FanPage follows) {
        List<FollowItem> itemList = new ArrayList<>();

        if (follows.getNewFans() != null && !follows.getNewFans().isEmpty()) {
            FollowItem item = new FollowItem();
            item.type = 1;
            item.title = viewRef.get().getContext().getString(
                    R.string.new_follow, follows.getLatestCount());
            item.iconRes = R.drawable.solid_circle_ff55a9;
            item.selected = true;
            itemList.add(item);
            for (FanEntry follow : follows.getNewFans()) {
                follow.setProfile(profileArr.get(follow.getUid()));
                item = new FollowItem();
                item.type = 2;
                item.target = follow;
                item.selected = true;
                itemList.add(item);
            }
            // When the latest count is at least the total, the result is zero or negative and the
            // second header is omitted.
            int followCount = follows.getTotalCount() - follows.getLatestCount();
            if (followCount > 0) {
                item = new FollowItem();
                item.type = 1;
                item.title = viewRef.get().getContext().getString(
                        R.string.all_follow, followCount);
                item.iconRes = R.drawable.solid_circle_9882ff;
                item.selected = false;
                itemList.add(item);
            }
        }
        if (follows.getFans() != null && !follows.getFans().isEmpty()) {
            for (FanEntry follow : follows.getFans()) {
                follow.setProfile(profileArr.get(follow.getUid()));
                FollowItem item = new FollowItem();
                item.type = 2;
                item.target = follow;
                item.selected = false;
                itemList.add(item);
            }
        }

        return itemList;
    }

    public boolean hasMore() {
        // Only the exact "-1" cursor stops paging; the initial "" and a null cursor both count as
        // having more.
        return !"-1".equals(cursor);
    }

    /**
     * The flag is false for the first-page path started by refresh, so only that path syncs the
     * total count to RelationManager. follows may be null when FollowLoadConsumer received a
     * success without data.
     */
    final void onFollowsLoaded(boolean refresh, FanPage follows) {
        if (isViewAttached()) {
            viewRef.get().onFollowResult(refresh, follows);
            loading = false;

            if (!refresh && follows != null) {
                RelationManager.getInstance().syncFollow(follows.getTotalCount());
            }
        }
    }

    /**
     * The flag is passed through unchanged to setRefreshing.
     */
    final void onFollowsFailed(boolean refreshing) {
        if (isViewAttached()) {
            viewRef.get().setRefreshing(refreshing);
            loading = false;
        }
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowIdHolder holder) {
        if (holder != null && isViewAttached()) {
            // Removes the single fan whose id the event carries.
            viewRef.get().removeFan(holder.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent blacklistChangeEvent) {
        if (blacklistChangeEvent != null && isViewAttached()
                && blacklistChangeEvent.getType() == 1) {
            if (blacklistChangeEvent.getChangedIdList() == null) {
                return;
            }
            for (long uid : blacklistChangeEvent.getChangedIdList()) {
                viewRef.get().removeFan(uid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent friendChangeEvent) {
        if (!isViewAttached() || friendChangeEvent == null
                || friendChangeEvent.getChangedIdMap() == null) {
            return;
        }
        // Only the id list stored under key 1 of the change map is applied.
        List<Long> deleteFriendList = friendChangeEvent.getChangedIdMap().get(1);
        if (deleteFriendList == null || deleteFriendList.isEmpty()) {
            return;
        }
        for (long uid : deleteFriendList) {
            viewRef.get().removeFan(uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder holder) {

        if (!isViewAttached() || holder == null || holder.getMap() == null) {
            return;
        }
        // Only the ids under key 1 are removed; other keys are ignored here.
        List<Long> unfollowList = holder.getMap().get(1);
        if (unfollowList == null || unfollowList.isEmpty()) {
            return;
        }
        for (long uid : unfollowList) {
            viewRef.get().removeFan(uid);
        }
    }
}
