/*
 * Builds the flat list of rows for the game-result screen from a play-result snapshot and a map
 * from uid to profile. WhoSpyRecordLoader runs it off the main thread. Rows are typed by an int:
 * first a type 2 header with the self-side title, then one type 3 row per self-side player. Next
 * comes a type 1 header with the other-side title, then one type 3 row per other-side player. Each
 * player row carries a profile, the record and the follow state, and the whole list is emitted
 * once before completing.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGamePlayResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyResultRecord;
import com.kwai.sogame.subbus.multigame.whospy.data.RecordItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RecordListBuilder implements ObservableOnSubscribe<List<RecordItem>> {
    final WhoSpyRecordLoader loader;
    final WhoSpyGamePlayResult snapshot;
    final Map<Long, UserProfile> profiles;

    RecordListBuilder(WhoSpyRecordLoader loader, WhoSpyGamePlayResult snapshot, Map<Long, UserProfile>
            profiles) {
        this.loader = loader;
        this.snapshot = snapshot;
        this.profiles = profiles;
    }

    @Override
    public void subscribe(ObservableEmitter<List<RecordItem>> e) throws Exception {
        // With 2 self-side and 3 other-side players, the list holds 2 headers plus 5 player rows,
        // 7 in all, in that order.
        List<RecordItem> items = new ArrayList<>();

        RecordItem item = new RecordItem();
        item.setType(2);
        item.setTitle(snapshot.getSelfTitle());
        items.add(item);

        for (WhoSpyResultRecord player : snapshot.getSelfPlayers()) {
            item = new RecordItem();
            item.setType(3);
            if (profiles.get(player.getUid()) != null) {
                item.setProfile(profiles.get(player.getUid()));
            } else {
                // not in the given map: look the profile up through the relation module
                item.setProfile(RelationUtils.getProfileData(player.getUid(), true));
            }
            item.setPlayer(player);
            // The follow state is read per player at build time, on the io thread.
            item.setFollowing(RelationUtils.isFollowing(player.getUid()));
            items.add(item);
        }

        item = new RecordItem();
        item.setType(1);
        item.setTitle(snapshot.getOtherTitle());
        items.add(item);

        for (WhoSpyResultRecord player : snapshot.getOtherPlayers()) {
            item = new RecordItem();
            item.setType(3);
            // Other-side players use only the map, so a uid missing from it leaves that row's
            // profile null.
            item.setProfile(profiles.get(player.getUid()));
            item.setPlayer(player);
            item.setFollowing(RelationUtils.isFollowing(player.getUid()));
            items.add(item);
        }

        // Disposal is checked only after the whole list is built, so a disposed subscriber gets
        // nothing even though the work is already done.
        if (e.isDisposed()) {
            return;
        }
        e.onNext(items);
        e.onComplete();
    }
}
