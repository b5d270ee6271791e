/*
 * Decodes the serialized protobuf extension of a lucky-box mall product into a model holding the
 * box-opening animation URL. It reports product type code 6 through IMallExt.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.mylogger.MyLog;

/**
 *
 * 系统大厅-商品扩展-幸运宝箱-数据模型
 *
 */
public class LuckyBoxProductExt implements IMallExt {

    public String animUrl;

    /**
     * Null is returned for null or empty bytes and, after logging, for bytes that fail protobuf
     * parsing.
     */
    public static LuckyBoxProductExt parse(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        LuckyBoxProductExt ext = null;

        try {
            ImGameCoinMall.LuckyBoxProductExt pb = ImGameCoinMall.LuckyBoxProductExt.parseFrom(data);
            if (pb != null) {
                ext = new LuckyBoxProductExt();
                // The protobuf field openBoxAnimation is renamed animUrl in this model.
                ext.animUrl = pb.openBoxAnimation;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e("LuckyBoxProductExt", "parse error");
        }
        return ext;
    }

    @Override
    public int getProductType() {
        return 6;
    }
}
