/*
 * Second stage of a non-empty fan page: it collects the uids of new fans and then regular fans,
 * and loads their profiles synchronously from ProfileManager on the io scheduler. It then builds
 * the row list through FollowPresenter.buildFollowItems, stores the rows on the same FanPage and
 * emits that page to FollowSuccessConsumer.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.follow.data.FanEntry;
import com.kwai.sogame.combus.relation.follow.data.FanPage;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

class FollowProfileSource implements io.reactivex.ObservableOnSubscribe<FanPage> {
    final FollowPresenter presenter;
    final FanPage follows;

    FollowProfileSource(FollowPresenter presenter, FanPage follows) {
        this.presenter = presenter;
        this.follows = follows;
    }

    @Override
    public void subscribe(ObservableEmitter<FanPage> e) throws Exception {
        // Duplicate uids are kept as they appear; buildFollowItems looks profiles up by uid, so
        // list order does not affect the lookup.
        List<Long> ids = new ArrayList<>();
        if (follows.getNewFans() != null && !follows.getNewFans().isEmpty()) {
            for (FanEntry follow : follows.getNewFans()) {
                ids.add(follow.getUid());
            }
        }
        if (follows.getFans() != null && !follows.getFans().isEmpty()) {
            for (FanEntry follow : follows.getFans()) {
                ids.add(follow.getUid());
            }
        }
        LongSparseArray<ProfileCore> profileArr = ProfileManager.getInstance().getProfilesSync(ids);
        // If the stream was disposed during the profile load, nothing is built or emitted.
        if (e.isDisposed()) {
            return;
        }
        // A null profile array fails the stream with a message, which FollowToastErrorConsumer
        // handles.
        if (profileArr == null) {
            e.onError(new Throwable("getProfile Error"));
        } else {
            // Building happens on this subscribe thread and mutates the shared FanPage and its
            // entries' profiles before the page is emitted.
            follows.setItems(presenter.buildFollowItems(profileArr, follows));
            e.onNext(follows);
            e.onComplete();
        }
    }
}
