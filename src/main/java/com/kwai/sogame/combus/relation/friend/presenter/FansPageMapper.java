/*
 * Turns a Kuaishou fans response into a FansPage on loadFans's background thread. Registered users
 * get their checked flag from cached profiles, and unregistered users are copied as they are. On
 * the first page, where the offset is 0, each non-empty group starts with a label entry. The page
 * carries the response offset, not the request offset.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import android.util.LongSparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class FansPageMapper implements Function {
    final FansListPresenter parent;
    final long offset;

    FansPageMapper(FansListPresenter parent, long offset) {
        this.parent = parent;
        this.offset = offset;
    }

    @Override
    public Object apply(Object device) throws Exception {
        return toPage((ImGameFriend.KuaishouFansListResponse) device);
    }

    public FansListPresenter.FansPage toPage(ImGameFriend.KuaishouFansListResponse res) throws Exception {
        List<KwaiUserInfo> data = new ArrayList<>();
        List<KwaiUserInfo> register = KwaiUserInfo.fromPbArray(res.registerList, true);
        if (register != null && register.size() > 0) {
            List<Long> idList = new ArrayList<>();
            for (KwaiUserInfo info : register) {
                // Only uids above 0 are queried, and entries with no profile in the result keep
                // their existing checked value.
                if (info != null && info.getUid() > 0) {
                    idList.add(info.getUid());
                }
            }
            LongSparseArray<ProfileCore> profiles = ProfileManager.getInstance().getProfilesSync(idList);
            for (KwaiUserInfo info : register) {
                ProfileCore profile = profiles.get(info.getUid());
                if (profile != null) {
                    info.setChecked(profile.isValidAccountType());
                }
            }
            // Example: at offset 0, with two registered users and one unregistered user, data is
            // [label 2, reg1, reg2, label 3, unreg1]. At any other offset, no labels are added.
            if (offset == 0) {
                register.add(0, KwaiUserInfo.createLabel(2));
            }
            data.addAll(register);
        }

        List<KwaiUserInfo> unregister = KwaiUserInfo.fromPbArray(res.unregisterList, false);
        if (unregister != null && unregister.size() > 0) {

            if (offset == 0) {
                unregister.add(0, KwaiUserInfo.createLabel(3));
            }
            data.addAll(unregister);
        }

        return parent.new FansPage(data, res.offset);
    }
}
