/*
 * Builds and sends the mall's server requests. Each method fills a nano protobuf request and wraps
 * its bytes in a PacketData under a command string. It then sends the packet through
 * KwaiLinkClientManager.sendPacketSync and returns what PbResult.parsePacket makes of the reply,
 * given the target data class and the response class. The methods are static and share no state.
 * Those that take arguments check them first and return null, rather than a PbResult, when a check
 * fails, so callers must test for null before reading the result.
 */
package com.kwai.sogame.subbus.mall.api;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.mall.data.CoinBalance;
import com.kwai.sogame.subbus.mall.data.LuckyBoxOpenResult;
import com.kwai.sogame.subbus.mall.data.ProductBuyResult;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.data.ProductList;

import javax.annotation.Nullable;

public class MallBiz {
    private static final String TAG = "MallBiz";

    /**
     * Sends an empty request; unlike the other calls, it passes no trailing flag to parsePacket.
     */
    public static PbResult<CoinBalance> getCoinBalance() {
        ImGameCoinMall.GameMallCoinGetRequest req = new ImGameCoinMall.GameMallCoinGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Coin.Get");
        packetData.setData(MessageNano.toByteArray(req));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                CoinBalance.class,
                ImGameCoinMall.GameMallCoinGetResponse.class);
    }

    /**
     * Both filters are optional. A type of 0 and an empty or null offset leave their request
     * fields unset, so getProductList(0, null) sends a request with neither field set.
     */
    public static PbResult<ProductList> getProductList(int type, @Nullable String offset) {
        ImGameCoinMall.GameMallProductListRequest req = new ImGameCoinMall.GameMallProductListRequest();
        if (type != 0) {
            req.productType = type;
        }
        if (!TextUtils.isEmpty(offset)) {
            req.offset = offset;
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Product.List");
        packetData.setData(MessageNano.toByteArray(req));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                ProductList.class,
                ImGameCoinMall.GameMallProductListResponse.class,
                true);
    }

    /**
     * Logs which check failed and returns null when type is 0 or productId is empty; nothing is
     * sent in that case.
     */
    public static PbResult<ProductInfo> getProductDetail(int type, String productId) {
        if (type == 0) {
            Logger.e(TAG, "getProductDetail Error -- invalid type");
            return null;
        }
        if (TextUtils.isEmpty(productId)) {
            Logger.e(TAG, "getProductDetail Error -- invalid productId");
            return null;
        }
        ImGameCoinMall.GameMallProductGetRequest req = new ImGameCoinMall.GameMallProductGetRequest();
        req.productId = productId;
        req.productType = type;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Product.Get");
        packetData.setData(MessageNano.toByteArray(req));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                ProductInfo.class,
                ImGameCoinMall.GameMallProductGetResponse.class,
                true);
    }

    /**
     * All three inputs are required, and any failed check logs and returns null before sending.
     * clientSeq travels in the request's clientSeqId field alongside the product id and type.
     */
    public static PbResult<ProductBuyResult> buyProduct(int type, String productId, String clientSeq) {
        if (type == 0) {
            Logger.e(TAG, "buyProduct Error -- invalid type");
            return null;
        }
        if (TextUtils.isEmpty(productId)) {
            Logger.e(TAG, "buyProduct Error -- invalid productId");
            return null;
        }
        if (TextUtils.isEmpty(clientSeq)) {
            Logger.e(TAG, "buyProduct Error -- invalid clientSeq");
            return null;
        }
        ImGameCoinMall.GameMallProductBuyRequest req = new ImGameCoinMall.GameMallProductBuyRequest();
        req.productId = productId;
        req.productType = type;
        req.clientSeqId = clientSeq;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.Product.Buy");
        packetData.setData(MessageNano.toByteArray(req));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                ProductBuyResult.class,
                ImGameCoinMall.GameMallProductBuyResponse.class,
                true);
    }

    /**
     * The caseId argument is sent in the request's itemId field; an empty one logs and returns
     * null without sending.
     */
    public static PbResult<LuckyBoxOpenResult> openLuckyBox(String caseId) {
        if (TextUtils.isEmpty(caseId)) {
            Logger.e(TAG, "openLuckyBox Error -- invalid itemId");
            return null;
        }
        ImGameCoinMall.GameMallLuckyBoxOpenRequest req = new ImGameCoinMall.GameMallLuckyBoxOpenRequest();
        req.itemId = caseId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Mall.LuckyBox.Open");
        packetData.setData(MessageNano.toByteArray(req));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                LuckyBoxOpenResult.class,
                ImGameCoinMall.GameMallLuckyBoxOpenResponse.class,
                true);
    }
}
