/*
 * Handles three actions on the fans list. A row click opens the user's profile. A follow click
 * sends the user id to the presenter and logs the follow. An avatar click reads a stored
 * preference off the main thread before the invite search runs.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.subbus.relation.friend.presenter.UserActionListener;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;

import io.reactivex.Observable;

class FansItemListener implements UserActionListener {
    final KwaiFansActivity activity;

    FansItemListener(KwaiFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(KwaiUserInfo user) {
        UserProfileActivity.start(activity, activity.buildProfileParam(user.getUserId()));
    }

    @Override
    public void onFollowClick(KwaiUserInfo user) {
        // The follow request goes through loadMoreFriends with the user id. It is then logged with
        // fixed arguments and the same id.
        activity.presenter.loadMoreFriends(user.getUserId());
        RelationUtils.logFollowUser("7", null,
                null, null, user.getUserId(), null);
    }

    @Override
    public void onAvatarClick(KwaiUserInfo user) {
        // The stored flag is read on the io scheduler and, if it was unset, marked as shown there.
        // The decision whether to show a dialog then runs on the main thread, because it may show
        // one.
        Observable.create(new InvitePrefSource(this))
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new InviteShownConsumer(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new InviteResultConsumer(this, user));
    }
}
