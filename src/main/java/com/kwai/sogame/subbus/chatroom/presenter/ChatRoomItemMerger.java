/*
 * Combines three uid-keyed lookups (profiles, online status and follow flags) into a sorted list
 * of member items. It works as an RxJava Function3, so it runs once per set of three inputs. It
 * walks the uids given at construction in order and builds an item only where both a profile and a
 * status exist.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;
import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function3;

class ChatRoomItemMerger implements Function3<LongSparseArray<UserProfile>, LongSparseArray<OnlineStatus>, LongSparseArray<Boolean>, List<ChatRoomMemberItem>> {
    ChatRoomDataLoader presenter;
    List uids;

    ChatRoomItemMerger(ChatRoomDataLoader presenter, List uids) {
        this.presenter = presenter;
        this.uids = uids;
    }

    @Override
    public List<ChatRoomMemberItem> apply(LongSparseArray<UserProfile> profiles, LongSparseArray<OnlineStatus> status,LongSparseArray<Boolean> follows) throws Exception {
        List items = new ArrayList<ChatRoomMemberItem>(uids.size());
        Iterator<Long> iterator = uids.iterator();
        while(iterator.hasNext()) {
            // uids is a raw List, so each element must be a Long for this unboxing to work.
            long uid = iterator.next();
            UserProfile profile = profiles.get(uid);
            OnlineStatus onlineStatus = status.get(uid);
            // follows needs an entry for every uid. LongSparseArray.get returns null for a missing
            // key, and unboxing that null into boolean throws.
            boolean isFollow = follows.get(uid);
            // Uids with no profile or no status are skipped, so the result can be shorter than
            // uids. For example, uids [1, 2, 3] with no status for 2 give two items.
            if(profile != null && onlineStatus != null) {
                ChatRoomMemberItem item = new ChatRoomMemberItem(profile, onlineStatus,isFollow);
                items.add(item);
            }
        }

        // The final order comes from ChatRoomMemberItem's natural ordering, not from the order of
        // uids.
        Collections.sort(items);
        return items;
    }
}
