/*
 * Decodes the serialized protobuf extension of a skin mall product into a model pairing a game id
 * with a skin id. It reports product type code 3 through IMallExt.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.mylogger.MyLog;

/**
 *
 * 系统大厅-商品扩展-皮肤-数据模型
 *
 */
public class SkinProductExt implements IMallExt {

    public String gameId;
    public int skinId;

    /**
     * Null is returned for null or zero-length input and, after logging, when parsing fails.
     */
    public static SkinProductExt parse(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        SkinProductExt ext = null;

        try {
            ImGameCoinMall.SkinProductExt pb = ImGameCoinMall.SkinProductExt.parseFrom(data);
            if (pb != null) {
                ext = new SkinProductExt();
                ext.gameId = pb.gameId;
                // Both values come from the same message, so a result never holds one id without
                // the other being set from that message.
                ext.skinId = pb.skinId;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e("SkinProductExt", "parse error!");
        }
        return ext;
    }

    @Override
    public int getProductType() {
        return 3;
    }
}
