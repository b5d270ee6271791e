/*
 * Builds nano protobuf requests for game-skin operations, sends each one over the KwaiLink client
 * with sendPacketSync and a 10000 timeout argument, and parses the reply packet through
 * GlobalPBParseResponse.processPacket. Every method follows the same steps: fill the request, set
 * a command name, serialise the request into a PacketData, send it, then parse the reply with a
 * data class (or null) and the matching response proto class. The caller's mode is passed to the
 * parser unchanged, and all methods pass 1 as the parser's first argument.
 */
package com.kwai.sogame.subbus.game.skin.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.skin.data.GameSkinData;
import com.kwai.sogame.subbus.game.skin.data.GameSkinUnlockResult;

/**
 * @des 游戏皮肤相关
 */

public class GameSkinBiz {

    /**
     * The list request has no mode argument, so it uses the shorter processPacket overload and
     * parses into GameSkinData.
     */
    public static GlobalPBParseResponse<GameSkinData> getSkinList(boolean hasNewSkin) {
        ImGameSkin.GameSkinListRequest request = new ImGameSkin.GameSkinListRequest();
        request.hasNewSkin = hasNewSkin;
        PacketData packetData = new PacketData();
        // A literal command string, unlike buy, share, show and unlock, so changes to
        // GameSkinConst.Cmd do not affect this call.
        packetData.setCommand("GameSkin.List");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
        return GlobalPBParseResponse.processPacket(1, responseData, GameSkinData.class, ImGameSkin.GameSkinListResponse.class);
    }

    /**
     * restartGame is not written into the request; it only goes to the parser, whereas buy, share,
     * show and unlock always pass true there.
     */
    public static GlobalPBParseResponse useSkin(int mode, String gameId, int skinId, boolean restartGame) {
        ImGameSkin.GameSkinUseRequest request = new ImGameSkin.GameSkinUseRequest();
        request.gameId = safeString(gameId);
        request.skinId = skinId;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameSkin.Use");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
        // The null data class means the caller gets only the response status, with no typed
        // payload.
        return GlobalPBParseResponse.processPacket(1, responseData, (Class) null, ImGameSkin.GameSkinUseResponse.class, mode, restartGame);
    }

    public static GlobalPBParseResponse buySkin(int mode, String gameId, int skinId, String clientSeqId) {
        ImGameSkin.GameSkinBuyRequest request = new ImGameSkin.GameSkinBuyRequest();
        request.gameId = safeString(gameId);
        request.skinId = skinId;
        // clientSeqId is set exactly as given, without the null-to-empty mapping applied to
        // gameId.
        request.clientSeqId = clientSeqId;
        PacketData packetData = new PacketData();
        packetData.setCommand(GameSkinConst.Cmd.GAME_SKIN_BUY);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
        return GlobalPBParseResponse.processPacket(1, responseData, (Class) null, ImGameSkin.GameSkinBuyResponse.class, mode, true);
    }

    public static GlobalPBParseResponse shareSkin(int mode, String gameId, int skinId) {
        ImGameSkin.GameSkinShareRequest request = new ImGameSkin.GameSkinShareRequest();
        request.gameId = safeString(gameId);
        request.skinId = skinId;
        PacketData packetData = new PacketData();
        packetData.setCommand(GameSkinConst.Cmd.GAME_SKIN_SHARE);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
        return GlobalPBParseResponse.processPacket(1, responseData, (Class) null, ImGameSkin.GameSkinShareResponse.class, mode, true);
    }

    public static GlobalPBParseResponse showSkin(int mode, String gameId, int skinId) {
        ImGameSkin.GameSkinShowRequest request = new ImGameSkin.GameSkinShowRequest();
        request.gameId = safeString(gameId);
        request.skinId = skinId;
        PacketData packetData = new PacketData();
        packetData.setCommand(GameSkinConst.Cmd.GAME_SKIN_SHOW);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
        return GlobalPBParseResponse.processPacket(1, responseData, (Class) null, ImGameSkin.GameSkinShowResponse.class, mode, true);
    }

    public static GlobalPBParseResponse unlockSkin(int mode, String gameId, int skinId) {
        ImGameSkin.UnlockNewSkinRequest request = new ImGameSkin.UnlockNewSkinRequest();
        request.gameId = safeString(gameId);
        request.skinId = skinId;
        PacketData packetData = new PacketData();
        packetData.setCommand(GameSkinConst.Cmd.GAME_SKIN_UNLOCK);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);
        // Unlock is the only mode-taking call that parses its payload, which goes into
        // GameSkinUnlockResult.
        return GlobalPBParseResponse.processPacket(1, responseData, GameSkinUnlockResult.class, ImGameSkin.UnlockNewSkinResponse.class, mode, true);
    }

    /**
     * Maps null to an empty string and otherwise returns the same reference, so request string
     * fields are not null.
     */
    private static String safeString(String string) {
        if (string == null) {
            return "";
        } else {
            return string;
        }
    }

}
