/*
 * Zip function that joins three id-keyed lookups, profiles, fight records and online statuses,
 * into one UserGameProfile per user, in the order of the id list given at construction. A user is
 * kept only when all three lookups have an entry; otherwise the first missing one is logged and
 * that user is skipped, so the output can be shorter than the input.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.FightRecord;
import com.kwai.sogame.subbus.game.data.UserGameProfile;

import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

class UserCombiner implements Function3<LongSparseArray<UserProfile>, LongSparseArray<FightRecord>, LongSparseArray<OnlineStatus>, List<UserGameProfile>> {
    UserCombiner(final GameUserPresenter owner, final List list) {
        this.owner = owner;
        this.userIds = list;
    }

    private final List userIds;
    private final GameUserPresenter owner;

    @Override
    public List<UserGameProfile> apply(final LongSparseArray<UserProfile> profiles, final LongSparseArray<FightRecord> fightRecords,
          final LongSparseArray<OnlineStatus> onlines) throws Exception {
        int size = userIds.size();
        List<UserGameProfile> combined = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The list is raw, so each element is cast to Long and unboxed; a non-Long element
            // would throw ClassCastException and fail the zip.
            long id = (Long) userIds.get(i);
            UserProfile profile = profiles.get(id);
            if (profile == null) {
                Logger.error("GameUserPresenter", "Can not find profile! id = " + id);
                continue;
            }

            FightRecord status = fightRecords.get(id);
            if (status == null) {
                Logger.error("GameUserPresenter", "Can not find userFightStatus! id = " + id);
                continue;
            }

            OnlineStatus online = onlines.get(id);
            if (online == null) {
                Logger.error("GameUserPresenter", "Can not find onlineStatus! id = " + id);
                continue;
            }

            // Example: ids [1, 2] with no fight record for 2 give a one-item list holding user 1.
            UserGameProfile result = new UserGameProfile();
            result.setProfileCore((ProfileCore) profile.getProfileCore().clone());
            result.setGameState(profile.getGender());
            result.setFightRecord(status);
            result.setOnlineStatus(online);
            combined.add(result);
        }
        return combined;
    }
}
