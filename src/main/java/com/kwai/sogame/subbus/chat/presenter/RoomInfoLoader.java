/*
 * Builds the header for a temporary chat room from stored room info. It collects the members other
 * than the current account, then picks the peer whose profile supplies nickname, remark and
 * gender. The results go to the view only if it is still attached. When the stored member list
 * looks incomplete, the given member ids replace it for picking the peer. The given mode serves as
 * gender when no profile is found.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.data.ChatRoomInfo2;
import com.kwai.sogame.subbus.chat.service.ChatRoomBiz;

import java.util.ArrayList;
import java.util.List;

class RoomInfoLoader implements io.reactivex.ObservableOnSubscribe<Void> {
    final TempChatRoomMessagePresenter presenter;
    final ArrayList memberIds;
    final int mode;
    final long roomId;

    RoomInfoLoader(final TempChatRoomMessagePresenter presenter, final long roomId, final ArrayList memberIds, final int mode) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.memberIds = memberIds;
        this.mode = mode;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
        final ChatRoomInfo2 chatRoomInfo2 = ChatRoomBiz.getChatRoomInfo(this.roomId);

        List<Long> userIds = null;
        // Starts as the room name when one is stored; a found profile's nickname overrides it.
        String displayName = "";
        String remark = "";

        final ArrayList<String> userList = new ArrayList<>();
        // Becomes true only when the stored room has a member other than the current account.
        boolean isAddUserList = false;
        if (chatRoomInfo2 != null) {
            userIds = chatRoomInfo2.getUsers();
            if (!TextUtils.isEmpty(chatRoomInfo2.getName())) {
                displayName = chatRoomInfo2.getName();
            }

            if (userIds != null) {
                for (long uid : userIds) {
                    if (uid == AccountManager.getInstance().getUserId()) {
                        continue;
                    }
                    isAddUserList = true;
                    userList.add(String.valueOf(uid));
                }
            }
        }

        // Fall back to the given member ids when the stored room lists no other member or fewer members.
        if (this.memberIds != null &&
                (!isAddUserList || userIds == null ||
                        userIds.size() == 0 || userIds.size() < this.memberIds.size())) {

            // Example: stored users [self, 42] give size 2 against member ids ["42", "7", "9"], so
            // 2 < 3 and the peer is picked from 42, 7, 9, while userList still holds only "42". A
            // non-numeric id makes parseLong throw, ending the subscription with an error.
            userIds = new ArrayList<>(this.memberIds.size());
            for (String s : (ArrayList<String>) this.memberIds) {
                userIds.add(Long.parseLong(s));
            }
        }

        // 0 when no member other than the current account is found.
        final long peerId = this.presenter.findPeerUid(userIds);

        int gender = this.mode;

        ProfileCore profileCore = RelationUtils.findProfileCore(peerId, true, true);
        if (null != profileCore) {
            displayName = RelationUtils.getDisplayNickname(profileCore);

            remark = RelationUtils.getDisplayName(profileCore);
            gender = profileCore.getGender();
        }

        if (this.presenter.isPresenterValid()) {
            if (TextUtils.isEmpty(displayName)) {
                // Falls back to the view's target uid as text when neither the room name nor a
                // profile gave a name.
                displayName = String.valueOf(this.presenter.viewRef.get().getTargetUid());
            }

            this.presenter.viewRef.get().updateHeader(displayName, remark, null, userList, gender);
        }

        emitter.onComplete();
    }

}
