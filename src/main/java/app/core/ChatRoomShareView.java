/*
 * Display contract for sharing a chat room: it lists member targets, hands off to a third-party
 * share with a target URL, toggles input and binds Rx lifecycle.
 */
package app.core;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberOrder;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatRoomShareView {

    void showShareTargets(List<ChatRoomMemberOrder> orderList);

    void shareToThirdParty(ThirdPartyShareInfo shareInfo, String targetUrl);

    LifecycleTransformer bindLifecycle();

    void setInputEnabled(boolean enabled);
}
