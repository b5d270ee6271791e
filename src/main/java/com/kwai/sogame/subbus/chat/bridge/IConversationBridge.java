/*
 * Callbacks for the conversation list: medal data synced in a batch and keyed by long ids (from
 * cache or not), ids whose database load failed, and a lifecycle binder.
 */
package com.kwai.sogame.subbus.chat.bridge;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IConversationBridge {

    void onBatchSyncMedalData(LongSparseArray<? extends UserMedalData> result, boolean fromCache);

    void onLoadMedalDataFromDBErrorList(List<Long> userIdList);

    LifecycleTransformer bindUntilEvent();
}
