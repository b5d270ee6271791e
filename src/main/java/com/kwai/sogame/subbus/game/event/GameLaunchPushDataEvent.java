/*
 * Collects the data needed to start a matched game from either a match sync response or a launch
 * push. It flattens the protobuf messages into plain fields, GameTeam objects and a
 * uid-to-GameLevelInfo map. Three display flags are not in the message; they are looked up from
 * the GameListManager cache by game id at construction time. Accessors derive uid lists and the
 * opponent uid from the stored teams. For Parcelable, writeToParcel and readFromParcel must handle
 * the fields in the same order, and CREATOR delegates to GameLaunchPushDataEventCreator, which
 * calls the Parcel constructor.
 */
package com.kwai.sogame.subbus.game.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.data.HostPort;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLaunchPushDataEvent implements Parcelable {

    private String gameId;
    private String roomId;
    /**
     * Uid of the first user in the first enemy team; stays 0 when there is no enemy team or that
     * team has no users.
     */
    private long firstEnemyUid;
    private String linkMicId;
    private int engineType;
    private long chatRoomId;
    /**
     * These three flags come from the cached GameInfo, not from the message, and are false when
     * the game is not cached.
     */
    private boolean autoLinkMicDisable;
    private boolean autoEnableSpeaker;
    private boolean horizontalScreen;
    private String clientSeq;
    private GameTeam myTeam;
    private GameTeam[] enemyTeams;
    /**
     * Keyed by user id; null when the message carried no userId2Level map.
     */
    private HashMap<Long, GameLevelInfo> levelMap;
    /**
     * gameInfo and engineInfo are kept as the raw protobuf objects and are not written to the
     * parcel, so both are null after unparceling.
     */
    private ImGameHall.GameInfo gameInfo;
    private ImGameHall.GameEngineInfo engineInfo;
    private HostPort hostPort;

    /**
     * Copies a match sync response. With a null response every field keeps its default: null, 0 or
     * false.
     */
    public GameLaunchPushDataEvent(ImGameMatch.GameMatchSyncResponse response) {
        if (response != null) {
            this.gameId = response.gameId;
            this.roomId = response.roomId;
            // Checks each level of the nested arrays, so a missing or empty enemy list or user
            // list leaves firstEnemyUid at 0 instead of throwing.
            if (response.enemy != null && response.enemy.length > 0
                    && response.enemy[0].user != null && response.enemy[0].user.length > 0) {
                this.firstEnemyUid = response.enemy[0].user[0].uid;
            }
            this.linkMicId = response.linkMicId;
            this.engineType = response.engineType;
            this.chatRoomId = response.chatRoomId;
            this.clientSeq = response.clientSeq;
            this.gameInfo = response.gameInfo;
            this.engineInfo = response.engineInfo;
            // Relies on the game list cache already holding this game id. A miss yields null, and
            // all three flags fall back to false.
            GameInfo info = GameListManager.getInstance().getCachedGameInfo(gameId);
            autoLinkMicDisable = info != null ? info.getAutoLinkMicDisable() : false;
            autoEnableSpeaker = info != null ? info.getAutoEnableSpeaker() : false;
            horizontalScreen = info != null ? info.getHorizontalScreen() : false;
            hostPort = HostPort.fromPb(response.hostPort);
            this.myTeam = new GameTeam(response.myTeam);
            // enemyTeams stays null for a missing or empty enemy array. Otherwise it holds one
            // GameTeam per enemy entry, in message order.
            if (response.enemy != null && response.enemy.length > 0) {
                enemyTeams = new GameTeam[response.enemy.length];
                int index = 0;
                for (ImGameBasic.Team team : response.enemy) {
                    enemyTeams[index] = new GameTeam(team);
                    index++;
                }
            }
            // Each protobuf level entry is converted to a GameLevelInfo under the same user id
            // key.
            if (response.userId2Level != null) {
                Logger.log("GameLaunchPush sync level not null");
                levelMap = new HashMap<>();
                for (Map.Entry<Long, ImGameLevel.UserGameLevel> entry : response.userId2Level.entrySet()) {
                    GameLevelInfo levelInfo = new GameLevelInfo(entry.getValue());
                    levelMap.put(entry.getKey(), levelInfo);
                }
            }
        }
    }

    /**
     * Applies the same field mapping as the sync-response constructor to a launch push, and only
     * the log text differs. The two must be kept in step for both sources to yield the same event.
     */
    public GameLaunchPushDataEvent(ImGameFlow.GameLaunchPush push) {
        if (push != null) {
            this.gameId = push.gameId;
            this.roomId = push.roomId;
            if (push.enemy != null && push.enemy.length > 0
                    && push.enemy[0].user != null && push.enemy[0].user.length > 0) {
                this.firstEnemyUid = push.enemy[0].user[0].uid;
            }
            this.linkMicId = push.linkMicId;
            this.engineType = push.engineType;
            this.chatRoomId = push.chatRoomId;
            this.clientSeq = push.clientSeq;
            this.gameInfo = push.gameInfo;
            this.engineInfo = push.engineInfo;
            GameInfo info = GameListManager.getInstance().getCachedGameInfo(gameId);
            autoLinkMicDisable = info != null ? info.getAutoLinkMicDisable() : false;
            autoEnableSpeaker = info != null ? info.getAutoEnableSpeaker() : false;
            horizontalScreen = info != null ? info.getHorizontalScreen() : false;
            hostPort = HostPort.fromPb(push.hostPort);
            this.myTeam = new GameTeam(push.myTeam);
            if (push.enemy != null && push.enemy.length > 0) {
                enemyTeams = new GameTeam[push.enemy.length];
                int index = 0;
                for (ImGameBasic.Team team : push.enemy) {
                    enemyTeams[index] = new GameTeam(team);
                    index++;
                }
            }
            if (push.userId2Level != null) {
                Logger.log("GameLaunchPush push level not null");
                levelMap = new HashMap<>();
                for (Map.Entry<Long, ImGameLevel.UserGameLevel> entry : push.userId2Level.entrySet()) {
                    GameLevelInfo levelInfo = new GameLevelInfo(entry.getValue());
                    levelMap.put(entry.getKey(), levelInfo);
                }
            }
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLinkMicId() {
        return linkMicId;
    }

    public int getEngineType() {
        return engineType;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    /**
     * TextUtils.isEmpty treats both a null and an empty id as empty, so either gives false.
     */
    public boolean hasGameId() {
        return !TextUtils.isEmpty(gameId);
    }

    public boolean isAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }

    public boolean isAutoEnableSpeaker() {
        return autoEnableSpeaker;
    }

    public boolean isHorizontalScreen() {
        return horizontalScreen;
    }

    public String getClientSeq() {
        return clientSeq;
    }

    public ImGameHall.GameInfo getGameInfo() {
        return gameInfo;
    }

    public ImGameHall.GameEngineInfo getEngineInfo() {
        return engineInfo;
    }

    public GameTeam getMyTeam() {
        return myTeam;
    }

    /**
     * Lists my team's uids first, then each enemy team's uids in array order, as decimal strings.
     * For example, myTeam [1, 2] and one enemy team [3] give ["1", "2", "3"]. Null teams or null
     * uid arrays contribute nothing.
     */
    public String[] getAllUids() {
        // The first pass sizes the result array with the same null checks the fill pass uses, so
        // every slot gets filled and index never runs past the end.
        int totalLength = 0;
        if (myTeam != null && myTeam.uids != null) {
            totalLength += myTeam.uids.length;
        }
        if (enemyTeams != null && enemyTeams.length > 0) {
            for (GameTeam team : enemyTeams) {
                if (team != null && team.uids != null) {
                    totalLength += team.uids.length;
                }
            }
        }
        String[] uidList = new String[totalLength];
        int index = 0;
        if (myTeam != null && myTeam.uids != null && myTeam.uids.length > 0) {
            for (long uid : myTeam.uids) {
                uidList[index] = String.valueOf(uid);
                index++;
            }
        }
        if (enemyTeams != null && enemyTeams.length > 0) {
            for (GameTeam team : enemyTeams) {
                if (team != null && team.uids != null && team.uids.length > 0) {
                    for (long uid : team.uids) {
                        uidList[index] = String.valueOf(uid);
                        index++;
                    }
                }
            }
        }
        Logger.log("launch push all uids=" + Arrays.toString(uidList));
        return uidList;
    }

    /**
     * Flattens the uids of all enemy teams into one list, skipping null teams. Returns an empty
     * list, not null, when there are none.
     */
    public List<Long> getEnemyUids() {
        List<Long> list = new ArrayList<>();
        if (enemyTeams != null && enemyTeams.length > 0) {
            for (GameTeam team : enemyTeams) {
                if (team != null && team.uids != null && team.uids.length > 0) {
                    for (long uid : team.uids) {
                        list.add(uid);
                    }
                }
            }
        }
        Logger.log("launch push enemy uids=" + list);
        return list;
    }

    /**
     * 获取对方的userId
     */
    public long getOpponentUid() {
        // The partner is taken from my own team only when gameInfo is present and its matchType
        // passes GameMatchTypeEnum.isMatchTypeTwo. After unparceling gameInfo is null, so this
        // branch is skipped.
        if (gameInfo != null && GameMatchTypeEnum.isMatchTypeTwo(gameInfo.matchType)) {
            if (myTeam != null && myTeam.uids != null && myTeam.uids.length > 0) {
                for (long uid : myTeam.uids) {
                    // Picks the first uid in my team that differs from the logged-in user: team
                    // [100, 200] with current user 100 returns 200.
                    if (uid != AccountManager.getInstance().getUserId()) {
                        return uid;
                    }
                }
            }
        }
        // Fallback for other match types, for a null gameInfo, or when no other teammate is found.
        // It is 0 if there was no enemy user.
        return firstEnemyUid;
    }

    public HashMap<Long, GameLevelInfo> getLevelMap() {
        return levelMap;
    }

    // The match and chat presenters read the same data under these names.
    public boolean isValid() {
        return hasGameId();
    }

    /** The teammate in a team match, else the opponent (see getOpponentUid). */
    public long getMyPartner() {
        return getOpponentUid();
    }

    public HashMap<Long, GameLevelInfo> getLevelInfoMap() {
        return getLevelMap();
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<GameLaunchPushDataEvent> CREATOR = new GameLaunchPushDataEventCreator();

    public GameLaunchPushDataEvent(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(gameId);
        parcel.writeString(roomId);
        parcel.writeLong(firstEnemyUid);
        parcel.writeString(linkMicId);
        parcel.writeInt(engineType);
        parcel.writeLong(chatRoomId);
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(autoLinkMicDisable ? 1 : 0);
        parcel.writeInt(autoEnableSpeaker ? 1 : 0);
        parcel.writeInt(horizontalScreen ? 1 : 0);
        parcel.writeString(clientSeq);
        parcel.writeParcelable(myTeam, flags);
        parcel.writeParcelableArray(enemyTeams, flags);
        parcel.writeMap(levelMap);
        parcel.writeParcelable(hostPort, flags);
    }

    private void readFromParcel(Parcel parcel) {
        gameId = parcel.readString();
        roomId = parcel.readString();
        firstEnemyUid = parcel.readLong();
        linkMicId = parcel.readString();
        engineType = parcel.readInt();
        chatRoomId = parcel.readLong();
        // Any non-zero int decodes as true, which matches the 1 or 0 written in writeToParcel.
        autoLinkMicDisable = parcel.readInt() != 0 ? true : false;
        autoEnableSpeaker = parcel.readInt() != 0 ? true : false;
        horizontalScreen = parcel.readInt() != 0 ? true : false;
        clientSeq = parcel.readString();
        myTeam = parcel.readParcelable(GameTeam.class.getClassLoader());
        // readParcelableArray returns a Parcelable[], and Arrays.copyOf with GameTeam[].class
        // builds a real GameTeam[] because a direct cast would throw ClassCastException. A null
        // array leaves enemyTeams null.
        Parcelable[] arrays = parcel.readParcelableArray(GameTeam.class.getClassLoader());
        if (arrays != null) {
            enemyTeams = Arrays.copyOf(arrays, arrays.length, GameTeam[].class);
        }
        levelMap = parcel.readHashMap(GameTeam.class.getClassLoader());
        hostPort = parcel.readParcelable(HostPort.class.getClassLoader());
    }

    public HostPort getHostPort() {
        return hostPort;
    }
}
