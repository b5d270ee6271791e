package com.kwai.sogame.subbus.game.skin.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

/**
 * Blocking skin requests that answer with a PbResult (GameSkinBiz has the same commands with
 * GlobalPBParseResponse). Callers must stay off the main thread.
 */
public class GameSkinFetcher {

    private static final int TIMEOUT = 10000;

    private GameSkinFetcher() {
    }

    /** GameSkin.List; hasNewSkin asks the server for the newest skin too. */
    public static PbResult<GameSkinListData> fetchSkins(boolean hasNewSkin) {
        ImGameSkin.GameSkinListRequest request = new ImGameSkin.GameSkinListRequest();
        request.hasNewSkin = hasNewSkin;
        PacketData responseData = send("GameSkin.List", request);
        return PbResult.parsePacket(1, responseData, GameSkinListData.class, ImGameSkin.GameSkinListResponse.class);
    }

    /**
     * GameSkin.Use, as GameSkinBiz.useSkin (mode is the error toast type, the last flag is passed
     * as GameSkinBiz passes it); the result carries no data.
     */
    public static PbResult fetchSkinInfo(int mode, String gameId, int skinId, boolean restartGame) {
        ImGameSkin.GameSkinUseRequest request = new ImGameSkin.GameSkinUseRequest();
        request.gameId = gameId == null ? "" : gameId;
        request.skinId = skinId;
        PacketData responseData = send("GameSkin.Use", request);
        return PbResult.parsePacket(1, responseData, (Class) null, ImGameSkin.GameSkinUseResponse.class, mode, restartGame);
    }

    /** GameSkin.Unlock, parsed into UnlockNewSkinData. */
    public static PbResult<UnlockNewSkinData> unlockSkin(int mode, String gameId, int skinId) {
        ImGameSkin.UnlockNewSkinRequest request = new ImGameSkin.UnlockNewSkinRequest();
        request.gameId = gameId == null ? "" : gameId;
        request.skinId = skinId;
        PacketData responseData = send(GameSkinConst.Cmd.GAME_SKIN_UNLOCK, request);
        return PbResult.parsePacket(1, responseData, UnlockNewSkinData.class, ImGameSkin.UnlockNewSkinResponse.class, mode, true);
    }

    private static PacketData send(String command, MessageNano request) {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(MessageNano.toByteArray(request));
        return KwaiLinkClientManager.getInstance().sendPacketSync(packetData, TIMEOUT);
    }
}
