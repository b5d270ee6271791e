/*
 * Builds one ChatRoomProfileBundle per room when subscribed and emits the whole list once. Each
 * bundle pairs a room with its owner's profile and, when the room has link-mic players, their
 * cached profiles. All lookups run synchronously on the subscribing thread.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomProfileBundle;
import com.kwai.sogame.combus.relation.RelationUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RoomListSource implements ObservableOnSubscribe<List<ChatRoomProfileBundle>> {
    ChatRoomListPresenter presenter;
    List rooms;

    RoomListSource(ChatRoomListPresenter presenter, List rooms) {
        this.presenter = presenter;
        this.rooms = rooms;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ChatRoomProfileBundle>> e) throws Exception {
        List<ChatRoomProfileBundle> bundles = new ArrayList<>(rooms.size());
        for(int i = 0; i < rooms.size(); i++) {
            // rooms is a raw List, so each element must be a ChatRoomInfo or null; anything else
            // makes this cast throw.
            ChatRoomInfo info = (ChatRoomInfo) rooms.get(i);
            ChatRoomProfileBundle bundle = new ChatRoomProfileBundle();
            bundle.room = info;
            // A null room still adds a bundle with no room, profile or members, so the output size
            // always equals rooms.size(). For example, three rooms with one null give three
            // bundles.
            if (info != null) {
                bundle.profile = RelationUtils.findProfile(info.ownerUid, true, true);
                // members stays unset when the room has no link-mic players.
                if(info.linkmicPlayerUids != null && !info.linkmicPlayerUids.isEmpty()) {
                    bundle.members = RelationUtils.getCachedProfileList(info.linkmicPlayerUids);
                }
            }
            bundles.add(bundle);
        }

        if(!e.isDisposed()) {
            e.onNext(bundles);
            e.onComplete();
        }
    }
}
