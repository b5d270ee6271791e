/*
 * Decodes the serialized protobuf extension of a loading-background mall product into a model
 * holding just the image id. It reports product type code 5 through IMallExt.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.mylogger.MyLog;

/**
 *
 * 系统大厅-商品扩展-加载页背景-数据模型
 *
 */
public class LoadingImageProductExt implements IMallExt {

    public String id;

    /**
     * Null or empty input returns null at once; a parse exception is logged and also ends with
     * null.
     */
    public static LoadingImageProductExt parse(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        LoadingImageProductExt ext = null;

        try {
            ImGameCoinMall.LoadingImageProductExt pb = ImGameCoinMall.LoadingImageProductExt.parseFrom(data);
            if (pb != null) {
                ext = new LoadingImageProductExt();
                // The protobuf field loadingImageId is stored under the shorter name id.
                ext.id = pb.loadingImageId;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e("LoadingImageProductExt", "parse error");
        }
        return ext;
    }

    @Override
    public int getProductType() {
        return 5;
    }
}
