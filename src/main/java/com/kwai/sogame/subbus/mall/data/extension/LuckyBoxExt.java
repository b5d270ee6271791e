/*
 * Decodes a product's extension bytes as a LuckyBoxProductExt and keeps its box opening animation.
 * ProductInfo uses it as the typed extension for product type 6.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.log.Logger;

/**
 * 幸运盲盒扩展信息
 */
public class LuckyBoxExt implements ProductExt {

    // 幸运盲盒打开动画
    public String openBoxAnimation;

    public static LuckyBoxExt fromBytes(byte[] bytes) {
        // Null or empty bytes return null without parsing. A protobuf parse error is logged and
        // also returns null, so the caller sees no exception.
        if (null != bytes && bytes.length > 0) {
            try {
                ImGameCoinMall.LuckyBoxProductExt pb = ImGameCoinMall.LuckyBoxProductExt.parseFrom(bytes);
                if (null != pb) {
                    LuckyBoxExt data = new LuckyBoxExt();
                    data.openBoxAnimation = pb.openBoxAnimation;
                    return data;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("LuckyBoxProductExt", "parse error");
            }
        }

        return null;
    }

}
