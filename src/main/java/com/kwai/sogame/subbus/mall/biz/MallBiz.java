/*
 * Builds and sends the mall's requests for the coin balance, a product list page, a product's
 * details, a purchase and the opening of a lucky box. Each method fills an ImGameCoinMall nano
 * request and serializes it with MessageNano.toByteArray into a PacketData tagged with a command
 * string. It passes the packet, with 10000, to KwaiLinkClientManager's sendPacketSync, and lets
 * GlobalPBParseResponse.processPacket turn the reply into the matching IPBParse data class through
 * the given response class. The methods share no state. Those that check their input return null
 * when a check fails, so callers must test for null as well as for the response's own result.
 */
package com.kwai.sogame.subbus.mall.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.mall.data.MallCoinGetResponseData;
import com.kwai.sogame.subbus.mall.data.MallLuckyBoxOpenData;
import com.kwai.sogame.subbus.mall.data.MallProductBuyResponseData;
import com.kwai.sogame.subbus.mall.data.MallProductInfo;
import com.kwai.sogame.subbus.mall.data.MallProductListResponseData;

import javax.annotation.Nullable;

public class MallBiz {
    private static final String TAG = "MallBiz";

    /**
     * Sends an empty GameMallCoinGetRequest, and the parsed MallCoinGetResponseData carries the
     * coin count and the account version. Unlike the other methods, it calls the processPacket
     * overload without the trailing true argument.
     */
    public static GlobalPBParseResponse<MallCoinGetResponseData> getMallCoin() {
        ImGameCoinMall.GameMallCoinGetRequest request = new ImGameCoinMall.GameMallCoinGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Coin.Get");
        packetData.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                MallCoinGetResponseData.class, ImGameCoinMall.GameMallCoinGetResponse.class);
    }

    /**
     * A type of 0 and a null or empty offset are both treated as absent, so getProductList(0,
     * null) leaves both request fields at their defaults. getProductList(4, "a") sets productType
     * to 4 and offset to "a". The reply's MallTabInfo carries a nextOffset string.
     */
    public static GlobalPBParseResponse<MallProductListResponseData> getProductList(int type, @Nullable String offset){
        ImGameCoinMall.GameMallProductListRequest request = new ImGameCoinMall.GameMallProductListRequest();
        if (type != 0) {
            request.productType = type;
        }
        if (!TextUtils.isEmpty(offset)) {
            request.offset = offset;
        }

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Product.List");
        packetData.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                MallProductListResponseData.class, ImGameCoinMall.GameMallProductListResponse.class, true);
    }

    /**
     * Needs a non-zero type and a non-empty productId. If either check fails, it logs and returns
     * null before any packet is built. The reply's productInfo becomes a MallProductInfo through
     * its parsePb.
     */
    public static GlobalPBParseResponse<MallProductInfo> getProductDetail(int type, String productId){
        if (type == 0) {
            MyLog.e(TAG, "getProductDetail Error -- invalid type");
            return null;
        }
        if (TextUtils.isEmpty(productId)) {
            MyLog.e(TAG, "getProductDetail Error -- invalid productId");
            return null;
        }
        ImGameCoinMall.GameMallProductGetRequest request = new ImGameCoinMall.GameMallProductGetRequest();
        request.productId = productId;
        request.productType = type;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Product.Get");
        packetData.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                MallProductInfo.class, ImGameCoinMall.GameMallProductGetResponse.class, true);
    }

    /**
     * All three arguments must be present (a non-zero type and a non-empty productId and
     * clientSeq), or null comes back with nothing sent. clientSeq goes out as clientSeqId, and
     * MallProductBuyResponseData reads a clientSeqId field from the reply as well.
     */
    public static GlobalPBParseResponse<MallProductBuyResponseData> buyProduct(int type, String productId, String clientSeq){
        if (type == 0) {
            MyLog.e(TAG, "buyProduct Error -- invalid type");
            return null;
        }
        if (TextUtils.isEmpty(productId)) {
            MyLog.e(TAG, "buyProduct Error -- invalid productId");
            return null;
        }
        if (TextUtils.isEmpty(clientSeq)) {
            MyLog.e(TAG, "buyProduct Error -- invalid clientSeq");
            return null;
        }
        ImGameCoinMall.GameMallProductBuyRequest request = new ImGameCoinMall.GameMallProductBuyRequest();
        request.productId = productId;
        request.productType = type;
        request.clientSeqId = clientSeq;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Product.Buy");
        packetData.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                MallProductBuyResponseData.class, ImGameCoinMall.GameMallProductBuyResponse.class, true);
    }

    /**
     * 根据商品itemId打开道具盲盒
     */
    public static GlobalPBParseResponse<MallLuckyBoxOpenData> openLuckyBox (String itemId){
        // Only an empty or null itemId is rejected here. The reward coin and reward items in the
        // reply are read by MallLuckyBoxOpenData.
        if (TextUtils.isEmpty(itemId)) {
            MyLog.e(TAG, "openLuckyBox Error -- invalid itemId");
            return null;
        }

        ImGameCoinMall.GameMallLuckyBoxOpenRequest request = new ImGameCoinMall.GameMallLuckyBoxOpenRequest();
        request.itemId = itemId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.LuckyBox.Open");
        packetData.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                MallLuckyBoxOpenData.class, ImGameCoinMall.GameMallLuckyBoxOpenResponse.class, true);
    }
}
