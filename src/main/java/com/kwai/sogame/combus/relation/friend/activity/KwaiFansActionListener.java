/*
 * Handles taps from the Kwai fans list for KwaiFansActivity: a row tap opens that user's profile,
 * a follow tap passes the uid to presenter.loadMore and reports follow event "7", and an auth tap
 * runs the invite flow.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.combus.relation.friend.presenter.FansActionListener;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;

import io.reactivex.Observable;

class KwaiFansActionListener implements FansActionListener {
    final KwaiFansActivity activity;

    KwaiFansActionListener(KwaiFansActivity _this) {
        activity = _this;
    }

    @Override
    public void onItemClick(KwaiUserInfo kwaiUserInfo) {
        UserProfileActivity.launch(activity, activity.buildProfileParam(kwaiUserInfo.getUid()));
    }

    @Override
    public void onFollowClick(KwaiUserInfo user) {
        activity.presenter.loadMore(user.getUid());
        RelationUtils.reportFollowEvent("7", null, null, null, user.getUid(), null);
    }

    @Override
    public void onAuthClick(final KwaiUserInfo user) {
        // Reads the shown flag on the io scheduler and records it there through
        // InviteShownConsumer, then switches to the main thread so InviteResultConsumer can show
        // the dialog or load directly.
        Observable.create(new InviteShownSubscriber(this))
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new InviteShownConsumer(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new InviteResultConsumer(this, user));
    }

}
