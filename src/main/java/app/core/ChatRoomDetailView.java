/*
 * Display contract for a chat room detail screen, which a presenter drives to render room detail,
 * members, profiles, game status, seats, readiness, players, supported games and several kinds of
 * tip. It also covers loading and empty states. bindUntilEvent hands back an RxLifecycle
 * transformer that ends a stream when the given activity event fires, so background requests stop
 * delivering results to a screen that has gone.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBasicInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGiftPush;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeartbeat;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface ChatRoomDetailView {

    void showDetail(ChatRoomDetailInfo detail);

    /**
     * Members arrive as the whole heartbeat object rather than as a ready-made list.
     */
    void showMembers(ChatRoomHeartbeat heartbeat);

    void showProfiles(List<UserProfile> profiles);

    void updateGameStatus(int status, String gameId);

    void showGameItem(int gameStatus, ChatRoomGiftPush giftPush);

    void showGameState(ChatRoomBasicInfo basicInfo);

    void showSeats(int[] seats);

    void setGameReady(String gameId, boolean ready);

    void showPlayers(String gameId, List<UserAchievementInfo> userAchievementInfoList);

    void showGameStatus(int gameStatus, String gameId);

    /**
     * The loading and empty toggles come as separate show and hide calls, so the implementer keeps
     * whatever state they need.
     */
    void hideLoading();

    void showEmpty();

    void hideEmpty();

    void showLoading();

    void showSupportedGames(List<ChatRoomSupportedGameItem> itemList);

    void showToast(String msg);

    void showInviteTip(String tip);

    void showJoinTip(String tip);

    void showNotice(String msg);

    void showKickTip(String msg);

    void showGameMessage(ChatRoomMemberItem item);

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);
}
