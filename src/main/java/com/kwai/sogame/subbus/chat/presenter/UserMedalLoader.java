/*
 * Loads medal data for the users of a conversation and emits it as one list. For a single user it
 * compares that user's medal with the friend data in their conversation and emits nothing when
 * they are equal. For any other count it takes the full medal list from RelationManager, and a
 * missing result ends in an error.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.subbus.chat.cloud.ChatSessionManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class UserMedalLoader implements ObservableOnSubscribe<List<? extends UserMedalData>> {

    final ConversationPresenter repository;
    final List userIds;

    UserMedalLoader(ConversationPresenter presenter, List ids) {
        this.repository = presenter;
        this.userIds = ids;
    }

    @Override
    public void subscribe(ObservableEmitter<List<? extends UserMedalData>> emitter) throws Exception {

        List medalList = null;
        boolean needRefresh = true;
        // Example: one id whose medal equals conversation.getFriend() only completes, and a
        // different medal is emitted as a one-item list. A missing medal or conversation leaves
        // medalList null and leads to the error.
        if (this.userIds.size() == 1) {
            ShownMedalData medal = RelationManager.getInstance().getMedal((Long) this.userIds.get(0));
            ChatConversation conversation = ChatSessionManager.getInstance().getConversation((Long) this.userIds.get(0), 0);
            if(medal != null && conversation != null){
                if(conversation.getFriend() != null && conversation.getFriend().equals(medal)){
                    needRefresh = false;
                } else {
                    medalList = new ArrayList();
                    ((List) medalList).add(medal);
                }
            }
        } else {
            // Zero ids also take this branch.
            medalList = RelationManager.getInstance().getMedalList();
        }

        if (!needRefresh && !emitter.isDisposed()) {
            emitter.onComplete();
        } else if (null != medalList) {
            if (!emitter.isDisposed()) {
                emitter.onNext(medalList);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new RuntimeException("Empty UserMedalData List"));
        }

    }

}
