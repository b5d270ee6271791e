/*
 * Game launch request holding launch parameters, screen and audio options and room data, passed
 * between Android components as a Parcel. Callers build it directly or through createFromGameInfo,
 * which fills defaults from the app's managers. writeToParcel and readFromParcel must stay in step
 * field by field. context is never parceled, so an instance rebuilt from a Parcel has a null
 * context. Link mic is taken in as a disabled flag, stored as enableLinkMic, and inverted again in
 * the parcel.
 */
package com.kwai.sogame.subbus.playstation.event;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.upgrade.AppVersionManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;

import java.util.HashMap;

public class PSGameStartEvent implements Parcelable {

    public Context context;
    public StartGameParams startParams;
    public String extraTag;
    public int mode = 1;
    public boolean enableVoice;
    /**
     * Inverse of the linkMicDisabled constructor argument.
     */
    public boolean enableLinkMic;
    public boolean enableSpectator;
    public boolean horizontalScreen;
    public String roomId;
    public String sessionId;
    public int gameMatchType;
    public HashMap<Long, GameLevelInfo> gameLevelInfoMap;
    /**
     * False unless the thirteen-argument constructor is given true, or a Parcel carries a nonzero
     * value in its next-to-last int.
     */
    public boolean playAgain = false;

    public PSGameStartEvent(Context context, StartGameParams startParams, String extraTag, int mode,
                            boolean enableVoice, boolean linkMicDisabled, boolean enableSpectator,
                            boolean horizontalScreen, String roomId, String sessionId, int gameMatchType,
                            HashMap<Long, GameLevelInfo> gameLevelInfoMap) {

        // Delegates with playAgain set to false.
        this(context, startParams, extraTag, mode, enableVoice, linkMicDisabled, enableSpectator,
                horizontalScreen, roomId, sessionId, gameMatchType, gameLevelInfoMap, false);
    }

    public PSGameStartEvent(Context context, StartGameParams startParams, String extraTag, int mode,
                            boolean enableVoice, boolean linkMicDisabled, boolean enableSpectator,
                            boolean horizontalScreen, String roomId, String sessionId, int gameMatchType,
                            HashMap<Long, GameLevelInfo> gameLevelInfoMap, boolean playAgain) {
        this.context = context;
        this.startParams = startParams;
        this.extraTag = extraTag;
        this.mode = mode;
        this.enableVoice = enableVoice;
        // Stored positively: linkMicDisabled true gives enableLinkMic false.
        this.enableLinkMic = !linkMicDisabled;
        this.enableSpectator = enableSpectator;
        this.horizontalScreen = horizontalScreen;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.gameMatchType = gameMatchType;
        this.gameLevelInfoMap = gameLevelInfoMap;
        this.playAgain = playAgain;
    }

    /**
     * Package-private. Fields are set only by readFromParcel, so context stays null.
     */
    PSGameStartEvent(Parcel parcel) {
        readFromParcel(parcel);    // 构造函数
    }

    /**
     * 构造游戏启动事件
     *
     * @param gameInfo 游戏信息
     */
    public static PSGameStartEvent createFromGameInfo(GameInfo gameInfo) {
        // The second StartGameParams value is the current time in milliseconds followed by the
        // user id as text, e.g. 1000 and user 42 give "100042". Link mic is disabled when the
        // speaker is not open or the game disables auto link mic. Voice is on, spectators are off,
        // room and session ids are empty, the level map is null and playAgain is false.
        return new PSGameStartEvent(AppContext.getContext(),
                new StartGameParams(
                        gameInfo.getId(),
                        String.valueOf(System.currentTimeMillis()) + String.valueOf(AccountManager.getInstance().getUserId()),
                        gameInfo.getGameVersion(),
                        GameBiz.getGameInstallPath(gameInfo),
                        null,
                        0L,
                        GameManager.getInstance().isAdPending(),
                        AppVersionManager.getInstance().getVersionCode(),
                        1,
                        null),
                "", 1,
                true, !LinkMicManager.getInstance().isSpeakerOpen() || gameInfo.getAutoLinkMicDisable(), false,
                gameInfo.getHorizontalScreen(),
                "", "", gameInfo.getGameMatchType(),
                null);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This field order is the parcel format. readFromParcel must read in the same order, with
        // playAgain and enableSpectator last.
        parcel.writeParcelable(startParams, flags);
        parcel.writeString(extraTag);
        parcel.writeInt(mode);
        parcel.writeInt(enableVoice ? 1 : 0);
        // Writes the disabled form: 1 when link mic is off, 0 when it is on.
        parcel.writeInt(enableLinkMic ? 0 : 1);
        parcel.writeInt(horizontalScreen ? 1 : 0);
        parcel.writeString(roomId);
        parcel.writeString(sessionId);
        parcel.writeInt(gameMatchType);
        // Keys are Long and values GameLevelInfo, so every value must be a type Parcel can write.
        parcel.writeMap(gameLevelInfoMap);
        parcel.writeInt(playAgain ? 1 : 0);
        parcel.writeInt(enableSpectator ? 1 : 0);
    }

    private void readFromParcel(Parcel parcel) { //  参照writeToParcel() 注意排序顺序
        // Each read must match the write at the same position; one mismatch shifts every later
        // value.
        this.startParams = (StartGameParams) parcel.readParcelable(StartGameParams.class.getClassLoader());
        this.extraTag = parcel.readString();
        this.mode = parcel.readInt();
        this.enableVoice = parcel.readInt() != 0;
        // 0 means link mic was enabled when the event was written.
        this.enableLinkMic = parcel.readInt() == 0;
        this.horizontalScreen = parcel.readInt() != 0;
        this.roomId = parcel.readString();
        this.sessionId = parcel.readString();
        this.gameMatchType = parcel.readInt();
        this.gameLevelInfoMap = parcel.readHashMap(StartGameParams.class.getClassLoader());
        this.playAgain = parcel.readInt() != 0;
        this.enableSpectator = parcel.readInt() != 0;
    }

    public static final Parcelable.Creator<PSGameStartEvent> CREATOR = new PSGameStartEventCreator();

}
