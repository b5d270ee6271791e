/*
 * Owns the game shown inside a chat room and keeps it in step with room updates. onRoomUpdated
 * drops stale updates by sequence id, tracks the room status, creates a CommonGameProxy from the
 * update's game info when the status is 1 and destroys the game on any other status, then forwards
 * the update to the live game. Profiles, achievements, the current user and the chat room view are
 * cached here so that syncGameState can push them into a freshly started game. setChatRoomView
 * hands the view a ChatRoomGameCallback that writes back into this manager, and destroy
 * unregisters and drops the game.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.multigame.common.CommonGameProxy;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomGameManager {
    /**
     * Passed to every CommonGameProxy that startGame creates.
     */
    private MultiMatchingCloseListener listener;

    private int from;

    private BaseFragmentActivity activity;

    private String gameId;

    /**
     * Current game or null; package-private so ChatRoomGameCallback can reach it.
     */
    BaseChatMultiGameProxy game;

    /**
     * Highest detailInfo.seqId accepted so far; it starts at 0, so updates with a seqId of 0 or
     * below are always ignored.
     */
    private long seq;

    /**
     * Written through ChatRoomGameCallback and kept while no game exists, so a later game receives
     * it in syncGameState.
     */
    long currentUserId;

    /**
     * Profiles by uid, merged by onProfilesLoaded and trimmed to the users of the last accepted
     * update.
     */
    private Map<Long, UserProfile> profiles = new HashMap<>();

    private GameCallback gameCallback = new ChatRoomGameCallback(this);

    /**
     * Last applied room status; 1 is the only status under which a game is started.
     */
    private int roomStatus;

    private ChatRoomView chatRoomView;

    private List<ChatRoomUserStatus> userStatuses;

    private List<UserAchievementInfo> achievements;

    public ChatRoomGameManager(BaseFragmentActivity activity, int from, MultiMatchingCloseListener listener) {
        if (game != null) {
            game.unregisterEventBus();
        }
        this.activity = activity;
        this.from = from;
        this.listener=listener;
    }

    public String getGameId() {
        return gameId;
    }

    public void setChatRoomView(ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
        // A null view is stored but receives no callback.
        if (this.chatRoomView != null) {
            this.chatRoomView.setGameCallback(this.gameCallback);
        }
    }

    /**
     * Applies one room update. Data without detailInfo is dropped before seq is touched.
     */
    public void onRoomUpdated(ChatRoomMessageData2 data) {
        if (data == null || data.detailInfo == null) {
            return;
        }
        // ignore updates that are not newer than the last one handled
        if (seq >= data.detailInfo.seqId) {
            return;
        }
        // seq and the user list are taken before the status is handled, so an accepted update
        // always advances seq; e.g. after seqId 7 is accepted, a late seqId 6 is dropped.
        seq = data.detailInfo.seqId;
        userStatuses = data.detailInfo.users;
        // Only a status change starts or tears down a game here; updates with the same status fall
        // through to the checks below.
        if (roomStatus != data.detailInfo.chatRoomStatus) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("ChatRoomGameManager", "room status switch from " + roomStatus + " to " + data.detailInfo.chatRoomStatus);
            }
            roomStatus = data.detailInfo.chatRoomStatus;
            if (roomStatus == 1) {
                if (data.detailInfo.gameInfo != null) {
                    // The previous game is unregistered from the event bus, not destroyed, before
                    // it is replaced.
                    if (game != null) {
                        game.unregisterEventBus();
                    }
                    startGame(data.detailInfo.gameInfo);
                    if(game instanceof CommonGameProxy){
                        syncGameState((CommonGameProxy) game);
                    }
                } else {
                    // Status 1 without game info is not recorded, so a later status-1 update that
                    // carries game info counts as a change and starts the game.
                    roomStatus = 0;
                }
            } else {
                if (game != null) {
                    // Any status other than 1 destroys the game; gameId keeps its old value.
                    game.onDestroy();
                    game = null;
                }
            }
        }
        // Catches status 1 with no game, e.g. after destroy() cleared the game while roomStatus
        // stayed 1, the next status-1 update with gameInfo starts a new one without a status
        // change.
        if (roomStatus == 1 && game == null && data.detailInfo.gameInfo != null) {
            startGame(data.detailInfo.gameInfo);
            if(game instanceof CommonGameProxy){
                syncGameState((CommonGameProxy) game);
            }
        } else if (data.detailInfo.gameInfo == null && game == null) {
            // An update without gameInfo resets the status to 0 while no game exists.
            roomStatus = 0;
        }
        // The live game gets every accepted update, including the one that just started it.
        if (game != null) {
            game.onRoomUpdate(data);
        }
    }

    private void syncGameState(CommonGameProxy commonGameProxy) {
        // Pushes the cached view, current user, profiles and achievements into a newly started
        // game; empty profile maps and empty or null achievement lists are not sent.
        commonGameProxy.bindChatRoomView(chatRoomView);
        commonGameProxy.setCurrentUserId(currentUserId);
        if (!profiles.isEmpty()) {
            commonGameProxy.updateProfiles(profiles);
        }
        if (achievements != null && !achievements.isEmpty()) {
            commonGameProxy.updateAchievements(achievements);
        }
    }

    public void onProfilesLoaded(List<UserProfile> profileList) {
        if (profileList != null && !profileList.isEmpty()) {
            // A later load overwrites an earlier profile with the same uid.
            for (UserProfile item : profileList) {
                profiles.put(item.getUid(), item);
            }
            // Trimmed against the user list of the last accepted update; if no update has arrived
            // yet, every profile is kept.
            retainProfiles(userStatuses);
            if (Logger.isDebugEnabled()) {
                Logger.debug("ChatRoomGameManager", "map size=" + profiles.size());
            }
            // The whole merged map is sent, not just the profiles that just arrived.
            if (game instanceof CommonGameProxy) {
                ((CommonGameProxy) game).updateProfiles(profiles);
            }
        }
    }

    // keeps only the profiles of users that are currently in the room
    private void retainProfiles(List<ChatRoomUserStatus> userStatuses) {
        if (userStatuses == null || userStatuses.isEmpty()) {
            return;
        }
        Map<Long, UserProfile> tmp = new HashMap<>();
        // Users in the room without a cached profile are only logged, so the map can end smaller
        // than the user list; e.g. profiles for uids 1, 2 and 3 with users 2 and 4 leave only uid
        // 2.
        for (ChatRoomUserStatus item : userStatuses) {
            if (profiles.containsKey(item.uid)) {
                tmp.put(item.uid, profiles.get(item.uid));
            } else {
                Logger.warn("ChatRoomGameManager", "profile is not in map, userId=" + item.uid);
            }
        }
        // The same map instance is refilled rather than the field being replaced.
        profiles.clear();
        profiles.putAll(tmp);
    }

    public void setAchievements(List<UserAchievementInfo> achievementDatas) {
        // Stored even when null or empty; this forwards whatever is given to a running
        // CommonGameProxy, while syncGameState skips empty lists.
        this.achievements = achievementDatas;
        if (game instanceof CommonGameProxy) {
            ((CommonGameProxy) game).updateAchievements(achievements);
        }
    }

    public void dismissPrepareFragment(){
        if(game instanceof CommonGameProxy){
            ((CommonGameProxy) game).dismissPrepareFragment();
        }
    }

    private void startGame(ChatRoomGameInfo gameInfo) {

        // Only assigns; both callers unregister any previous game first and call syncGameState
        // afterwards.
        gameId = gameInfo.gameId;
        game = new CommonGameProxy(activity, from, gameInfo,listener);
    }

    public void destroy() {
        // gameId is cleared only when a game existed; roomStatus and seq are kept, so stale
        // updates are still ignored after this.
        if (game != null) {
            game.unregisterEventBus();
            game = null;
            gameId = null;
        }
    }
}
