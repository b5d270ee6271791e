/*
 * Builds third-party share info for a feed on the io thread. It finds the publisher's profile,
 * from cache first and then with a blocking fetch, and passes the feed id and the publisher's
 * avatar to PushDispatcher. It emits the result or a RuntimeException describing which step
 * failed.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoSource implements ObservableOnSubscribe<ThirdPartyShareInfo> {
    final FeedOperatePresenter presenter;
    final FeedItem feedItem;

    ShareInfoSource(FeedOperatePresenter presenter, FeedItem feedItem) {
        this.presenter = presenter;
        this.feedItem = feedItem;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        // Tries the profile already held by ProfileManager first, so the network is used only when
        // it is missing.
        ProfileCore core = ProfileManager.getInstance().getProfile(feedItem.publishUser);
        if (core == null) {
            List<Long> uids = new ArrayList<>(1);
            uids.add(feedItem.publishUser);
            // Blocking fetch for the single publisher id. A null map leaves core null, and the
            // check below handles that.
            LongSparseArray<ProfileCore> cores = ProfileManager.getInstance().getProfilesSync(uids);
            if (cores != null) {
                core = cores.get(feedItem.publishUser);
            }
        }
        // Without a profile the stream fails with a message naming the profile step and returns
        // before asking for share info.
        if (core == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("share Feed -- req profile core error"));
                return;
            }
        }
        // The publisher's avatar is part of the share request, which is why the profile must be
        // found first.
        ThirdPartyShareInfo thirdPartyShareInfo = PushDispatcher.getInstance().fetchFeedShareInfo(feedItem.feedId, core.getAvatar());
        if (!emitter.isDisposed()) {
            // A null share info fails with a message naming the share info step, which keeps it
            // separate from the profile failure above.
            if (thirdPartyShareInfo != null) {
                emitter.onNext(thirdPartyShareInfo);
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("share Feed -- req thirdPartyShareInfo error"));
            }
        }
    }
}
