/*
 * Decodes a product's extension bytes as an AvatarFrameProductExt and keeps its avatar frame id.
 * ProductInfo uses it as the typed extension for product type 4.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.log.Logger;

/**
 * 头像框扩展信息
 */
public class AvatarFrameExt implements ProductExt {

    // 头像框Id
    public String avatarFrameId;

    public static AvatarFrameExt fromBytes(byte[] bytes) {
        // Null or empty bytes return null without parsing. A protobuf parse error is logged and
        // also returns null, so the exception never reaches the caller.
        if (null != bytes && bytes.length > 0) {
            try {
                ImGameCoinMall.AvatarFrameProductExt pb = ImGameCoinMall.AvatarFrameProductExt.parseFrom(bytes);
                if (null != pb) {
                    AvatarFrameExt data = new AvatarFrameExt();
                    data.avatarFrameId = pb.avatarFrameId;
                    return data;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("AvatarFrameProductExt", "parse error!");
            }
        }

        return null;
    }
}
