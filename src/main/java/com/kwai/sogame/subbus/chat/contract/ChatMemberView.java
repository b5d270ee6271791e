/*
 * View contract that receives member user ids and medal data keyed by long user id, and supplies
 * an RxLifecycle transformer for binding async results.
 */
package com.kwai.sogame.subbus.chat.contract;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatMemberView {
    LifecycleTransformer getLifecycle();

    void showMembers(List<Long> memberList);

    void showMedals(LongSparseArray<? extends UserMedalData> friendMedalDataMap, boolean isFriendUpdated);

}
