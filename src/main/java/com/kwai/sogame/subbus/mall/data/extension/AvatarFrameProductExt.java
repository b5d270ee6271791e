/*
 * Decodes the serialized protobuf extension of an avatar-frame mall product into a plain model
 * that keeps only the frame id. It reports a fixed product type code through IMallExt so callers
 * can tell it apart from the other extension models.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.mylogger.MyLog;

/**
 *
 * 系统大厅-商品扩展-头像框-数据模型
 *
 */
public class AvatarFrameProductExt implements IMallExt {

    public String avatarFrameId;

    /**
     * Returns null for null or zero-length input and also when parsing throws, so a null result
     * cannot tell missing data from corrupt data.
     */
    public static AvatarFrameProductExt parse(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        AvatarFrameProductExt ext = null;

        try {
            ImGameCoinMall.AvatarFrameProductExt pb = ImGameCoinMall.AvatarFrameProductExt.parseFrom(data);
            if (pb != null) {
                ext = new AvatarFrameProductExt();
                ext.avatarFrameId = pb.avatarFrameId;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // The exception is logged and swallowed, leaving ext null as the result.
            MyLog.e("AvatarFrameProductExt", "parse error!");
        }
        return ext;
    }

    @Override
    public int getProductType() {
        // Fixed code 4, distinct from the codes 3, 5 and 6 used by the sibling extension classes.
        return 4;
    }
}
