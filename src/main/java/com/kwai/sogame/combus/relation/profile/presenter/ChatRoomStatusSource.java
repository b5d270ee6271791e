/*
 * Queries the online game status for the given friend id list and, when that status carries chat
 * room data, emits the room id as a String. The status list must hold exactly one entry. Any other
 * size, a failed result or a null extension gives no emission and no terminal event.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.friend.api.OnlineStatusApi;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatusExtension;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ChatRoomStatusSource implements ObservableOnSubscribe<String>{

    final ProfilePresenter2 presenter;

    final List friendIds;

    ChatRoomStatusSource(ProfilePresenter2 presenter, List friendIds) {
        this.presenter = presenter;
        this.friendIds = friendIds;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        PbResult<OnlineStatus> result = OnlineStatusApi.getUserGameStatus(friendIds);
        if (result != null && result.isSuccess() && result.getDataList() != null && result.getDataList().size() == 1) {
            OnlineStatus onlineStatus = result.getDataList().get(0);
            OnlineStatusExtension extension = onlineStatus.getExtension();
            if(! e.isDisposed() && extension != null){
                OnlineStatusExtension.ExtensionData data = extension.data;
                // An extension that is not chat room data still completes the stream, only without
                // a value, so subscribers see an empty completion rather than an open stream.
                if (data instanceof ChatRoomOnlineStatusExtensionData) {
                    e.onNext(((ChatRoomOnlineStatusExtensionData) data).roomId);
                }
                e.onComplete();
            }
        }
    }
}
