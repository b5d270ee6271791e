package com.kwai.sogame.subbus.chat.contract;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chat.data.FriendItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatMessageView {

    /**
     * The recent-match screen's callbacks: a user removed from the list, a follow answered, the
     * list loaded.
     */
    void onDeleteResult(long uid, boolean isSuccess);

    void onFollowResult(PacketResult<Integer> result, long uid);

    void onRecentMatchesLoaded(List<FriendItem> friendItems);

    LifecycleTransformer provideLifecycle();
}
