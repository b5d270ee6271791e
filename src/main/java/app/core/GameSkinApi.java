/*
 * Sends the game-skin requests. Each static method fills one nano protobuf request and serializes
 * it with MessageNano.toByteArray into a PacketData under a topic. It then sends the packet with
 * KwaiLinkManager.sendSyncRaw and hands the raw reply to PbResult.parse along with the expected
 * response class. The methods share no state and return whatever parse builds. Only
 * requestSkinList calls parse without a requestCode and the trailing true, and every per-skin call
 * passes gameId through emptyIfNull.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

/**
 * 游戏皮肤相关api
 */
public class GameSkinApi {

    /**
     * 请求皮肤列表
     */
    public static PbResult<GameSkinListData> requestSkinList(boolean hasNewSkin) {
        // The list request carries only the caller's hasNewSkin flag. toByteArray below captures
        // the request as it is at that moment.
        ImGameSkin.GameSkinListRequest request = new ImGameSkin.GameSkinListRequest();
        request.hasNewSkin = hasNewSkin;

        PacketData reqPacket = new PacketData();
        reqPacket.setTopic("GameSkin.List");
        reqPacket.setPayload(MessageNano.toByteArray(request));
        // The reply is decoded as GameSkinListResponse with GameSkinListData as the data class,
        // and no requestCode or trailing flag is passed.
        return PbResult.parse(1, KwaiLinkManager.getInstance().
                sendSyncRaw(reqPacket, 10000), GameSkinListData.class, ImGameSkin.GameSkinListResponse.class);
    }

    /**
     * 使用皮肤
     */
    public static PbResult useSkin(int requestCode, String gameId, int skinId){
        ImGameSkin.GameSkinUseRequest request = new ImGameSkin.GameSkinUseRequest();
        // A null gameId is sent as "" so the request field never holds null. skinId is copied as
        // given.
        request.gameId = emptyIfNull(gameId);
        request.skinId = skinId;

        PacketData reqPacket = new PacketData();
        reqPacket.setTopic("GameSkin.Use");
        reqPacket.setPayload(MessageNano.toByteArray(request));
        // Passes null where requestSkinList and unlockSkin pass a data class. requestCode and true
        // are forwarded to PbResult.parse unchanged.
        return PbResult.parse(1, KwaiLinkManager.getInstance().
                sendSyncRaw(reqPacket, 10000), null, ImGameSkin.GameSkinUseResponse.class, requestCode, true);
    }

    /**
     * 购买皮肤
     * @param clientSeqId 客户端序列id
     */
    public static PbResult buySkin(int requestCode, String gameId, int skinId, String clientSeqId){
        ImGameSkin.GameSkinBuyRequest request = new ImGameSkin.GameSkinBuyRequest();
        request.gameId = emptyIfNull(gameId);
        request.skinId = skinId;
        request.clientSeqId = clientSeqId;

        PacketData reqPacket = new PacketData();
        // Topics for buy, share, show and unlock come from GameSkinCommands.Command, while the
        // list and use calls set literal strings.
        reqPacket.setTopic(GameSkinCommands.Command.buyCommand);
        reqPacket.setPayload(MessageNano.toByteArray(request));
        return PbResult.parse(1, KwaiLinkManager.getInstance().
                sendSyncRaw(reqPacket, 10000), null, ImGameSkin.GameSkinBuyResponse.class, requestCode, true);
    }

    /**
     * 分享皮肤
     */
    public static PbResult shareSkin(int requestCode, String gameId, int skinId){
        ImGameSkin.GameSkinShareRequest request = new ImGameSkin.GameSkinShareRequest();
        request.gameId = emptyIfNull(gameId);
        request.skinId = skinId;

        PacketData reqPacket = new PacketData();
        reqPacket.setTopic(GameSkinCommands.Command.shareCommand);
        reqPacket.setPayload(MessageNano.toByteArray(request));
        return PbResult.parse(1, KwaiLinkManager.getInstance().
                sendSyncRaw(reqPacket, 10000), null, ImGameSkin.GameSkinShareResponse.class, requestCode, true);
    }

    /**
     * 展示皮肤
     */
    public static PbResult showSkin(int requestCode, String gameId, int skinId){
        ImGameSkin.GameSkinShowRequest request = new ImGameSkin.GameSkinShowRequest();
        request.gameId = emptyIfNull(gameId);
        request.skinId = skinId;

        PacketData reqPacket = new PacketData();
        reqPacket.setTopic(GameSkinCommands.Command.showCommand);
        reqPacket.setPayload(MessageNano.toByteArray(request));
        return PbResult.parse(1, KwaiLinkManager.getInstance().
                sendSyncRaw(reqPacket, 10000), null, ImGameSkin.GameSkinShowResponse.class, requestCode, true);
    }

    /**
     * 解锁皮肤
     */
    public static PbResult unlockSkin(int requestCode, String gameId, int skinId) {
        ImGameSkin.UnlockNewSkinRequest request = new ImGameSkin.UnlockNewSkinRequest();
        request.gameId = emptyIfNull(gameId);
        request.skinId = skinId;

        PacketData reqPacket = new PacketData();
        reqPacket.setTopic(GameSkinCommands.Command.unlockCommand);
        reqPacket.setPayload(MessageNano.toByteArray(request));
        // This is the only per-skin call that names a data class, UnlockNewSkinData, which
        // GameSkinDetailPresenter reads through getData() on success.
        return PbResult.parse(1, KwaiLinkManager.getInstance().
                sendSyncRaw(reqPacket, 10000), UnlockNewSkinData.class,
                ImGameSkin.UnlockNewSkinResponse.class, requestCode, true);
    }

    /**
     * Maps null to "" and returns any other string unchanged, e.g. null gives "" and "g1" gives
     * "g1".
     */
    private static String emptyIfNull(String source){
        return source == null? "": source;
    }
}
