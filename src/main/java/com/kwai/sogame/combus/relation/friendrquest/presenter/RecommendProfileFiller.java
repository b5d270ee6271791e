/*
 * Map step that enriches recommendations on the worker thread before they reach zip or
 * RecommendConsumer. It numbers each entry, collects the uids, fetches all profiles in one batched
 * call and copies each matching profile core into its entry.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class RecommendProfileFiller implements Function<List<FriendRecoData>, List<FriendRecoData>> {
    final FriendRequestPresenter presenter;

    RecommendProfileFiller(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<FriendRecoData> apply(@NonNull List<FriendRecoData> recos) throws Exception {
        return attachProfiles(recos);
    }

    /**
     * 推荐用户Profile附加
     */
    public List<FriendRecoData> attachProfiles(@NonNull List<FriendRecoData> list) throws Exception {
        // Entries are changed in place and the same list is returned; null or empty input is
        // returned unchanged.
        if (list != null && list.size() > 0) {
            List<Long> uidList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each entry's recommendation type is set to its position, so the first gets 0,
                // the second 1, and so on.
                list.get(i).setRecoType(i);
                uidList.add(list.get(i).getUid());
            }
            // One batched lookup covers every uid; if it returns null or empty, the entries are
            // still returned, just without profiles.
            List<UserProfile> pfList = ProfileManager.getInstance().fetchProfilesBatched(uidList);
            if (pfList != null && !pfList.isEmpty()) {
                for (FriendRecoData info : list) {
                    for (UserProfile pf : pfList) {
                        // Each entry takes the first profile with a matching uid and stops
                        // scanning; an entry with no match keeps no profile. The nested scan costs
                        // up to n×m comparisons.
                        if (info.getUid() == pf.getUid()) {
                            info.setProfile(pf.getProfileCore());
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

}
