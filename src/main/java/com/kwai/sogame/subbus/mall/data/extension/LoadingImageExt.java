/*
 * Decodes a product's extension bytes as a LoadingImageProductExt and keeps its loading image id.
 * ProductInfo uses it as the typed extension for product type 5.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.log.Logger;

/**
 * 加载图扩展信息
 */
public class LoadingImageExt implements ProductExt {

    // 加载图Id
    public String loadingImageId;

    public static LoadingImageExt fromBytes(byte[] bytes) {
        // Null or empty bytes return null without parsing. A protobuf parse error is logged and
        // also returns null, so the exception never reaches the caller.
        if (null != bytes && bytes.length > 0) {
            try {
                ImGameCoinMall.LoadingImageProductExt pb = ImGameCoinMall.LoadingImageProductExt.parseFrom(bytes);
                if (null != pb) {
                    LoadingImageExt data = new LoadingImageExt();
                    data.loadingImageId = pb.loadingImageId;
                    return data;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("LoadingImageProductExt", "parse error");
            }
        }

        return null;
    }
}
