/*
 * Turns a list of user medal data into a LongSparseArray keyed by uid, for lookup by user.
 * Duplicate uids keep the last entry, since put replaces an existing key.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

class FriendArrayMapper implements h {

    final ConversationPresenter repository;

    FriendArrayMapper(ConversationPresenter presenter) {
        this.repository = presenter;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return this.toSparseArray((List) value);
    }

    /**
     * Walks the list in order; an empty list yields an empty array.
     */
    public LongSparseArray<UserMedalData> toSparseArray(List<? extends UserMedalData> medals) throws Exception {
        LongSparseArray array = new LongSparseArray();
        Iterator iterator = medals.iterator();

        while (iterator.hasNext()) {
            UserMedalData medal = (UserMedalData) iterator.next();
            array.put(medal.uid, medal);
        }

        return array;
    }
}
