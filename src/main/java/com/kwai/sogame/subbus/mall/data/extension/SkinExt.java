/*
 * Decodes a product's extension bytes as a SkinProductExt and keeps the game id and skin id.
 * ProductInfo uses it as the typed extension for product type 3.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.log.Logger;

/**
 * 皮肤扩展信息
 */
public class SkinExt implements ProductExt {

    // 游戏id
    public String gameId;

    // 皮肤id
    public int skinId;

    public static SkinExt fromBytes(byte[] bytes) {
        // Null or empty bytes return null without parsing. A protobuf parse error is logged and
        // also returns null, so the exception never reaches the caller.
        if (null != bytes && bytes.length > 0) {
            try {
                ImGameCoinMall.SkinProductExt pb = ImGameCoinMall.SkinProductExt.parseFrom(bytes);
                if (null != pb) {
                    SkinExt data = new SkinExt();
                    data.gameId = pb.gameId;
                    data.skinId = pb.skinId;
                    return data;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("SkinProductExt", "parse error!");
            }
        }

        return null;
    }

}
