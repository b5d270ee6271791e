/*
 * Loads third-party friends and follows users for a WechatQQFansView. Each action builds an Rx
 * stream from a source class, runs it on the io scheduler, binds it to the view's lifecycle, and
 * delivers to consumer classes on the main thread. Those classes read the view through the shared
 * viewRef and isViewAttached(), and log with the per-instance tag.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.lifecycle.BaseView;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestList;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class WechatQQFansPresenter {

    /**
     * Besides the BaseView lifecycle binding, the view supplies the relation type used when
     * following.
     */
    public interface WechatQQFansView extends BaseView {
        void onFriendsLoaded(FriendRequestList data);

        int getRelationType();

        void onFollowed(long userId);
    }

    /**
     * Includes the identity hash, so log lines from different presenter instances can be told
     * apart.
     */
    String tag = "WechatQQFansPresenter@" + hashCode();

    WeakReference<WechatQQFansView> viewRef;

    public WechatQQFansPresenter(WechatQQFansView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The argument goes to WechatQQFriendsSource, which uses it as the user id for the third-party
     * friend request.
     */
    public void loadFriends(long type) {
        Observable.create(new WechatQQFriendsSource(this, type))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().<Object>bindToLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new WechatQQFriendsConsumer(this), new WechatQQFriendsErrorConsumer(this));
    }

    public void followUser(long userId, int type) {
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new WechatQQFollowSubscriber(this, userId, type))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FollowSuccessConsumer(this, userId), new FollowErrorConsumer(this));
    }

    /**
     * Maps a friend-request type to a follow source type: 33 or 34 when FriendRequestEnum reports
     * that status, otherwise 0. isStatus33 is tested first, so a type that matches both returns
     * 33.
     */
    public int toSourceType(int type) {
        if (FriendRequestEnum.isStatus33(type)) {
            return 33;
        } else if (FriendRequestEnum.isStatus34(type)) {
            return 34;
        } else {
            return 0;
        }
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
