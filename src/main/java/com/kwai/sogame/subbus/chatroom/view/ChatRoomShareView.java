/*
 * Screen callbacks for sharing a chat room: showing speaker seats, opening a share dialog with tip
 * text, toggling a loading state, and supplying a lifecycle transformer.
 */
package com.kwai.sogame.subbus.chatroom.view;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatRoomShareView {

    void showSeats(List<ChatRoomMemberItem> speakerSeats);

    void showShareDialog(ThirdPartyShareInfo shareInfo, String dialogTips);

    void setLoading(boolean isLoading);

    LifecycleTransformer bindUntilEvent();
}
