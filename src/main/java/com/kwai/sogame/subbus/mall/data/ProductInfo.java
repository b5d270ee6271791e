/*
 * Describes one mall product and builds it from protobuf in two ways. parseResponse reads the
 * productInfo of a GameMallProductGetResponse into this instance. The static fromPb creates a new
 * instance from a GameMallProductInfo, and fromPbArray does the same for a whole array. Both paths
 * copy the same fields and keep the raw extension bytes. They then decode those bytes into a typed
 * ProductExt chosen by productType. A product whose type has no matching case keeps a null
 * extension but still carries extensionBytes.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.mall.data.extension.AvatarFrameExt;
import com.kwai.sogame.subbus.mall.data.extension.LoadingImageExt;
import com.kwai.sogame.subbus.mall.data.extension.LuckyBoxExt;
import com.kwai.sogame.subbus.mall.data.extension.ProductExt;
import com.kwai.sogame.subbus.mall.data.extension.SkinExt;

import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements PbParser {

    public String productId;

    public int productType;

    public String productName;

    public long coinPrice;

    public String productImage;

    public String productDescription;

    public int productStatus;

    // 商品的扩展信息
    public ProductExt extension;

    // bytes类型扩展信息
    public byte[] extensionBytes;

    // 用户剩余的可购买次数
    public int remainBoughtTimes;

    /**
     * Hands the same array to parseResponse, so a caller using the PbParser interface gets this
     * instance or null.
     */
    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public ProductInfo parseResponse(Object... objects) {
        if (null != objects && objects.length > 0) {
            if (objects[0] instanceof ImGameCoinMall.GameMallProductGetResponse) {
                ImGameCoinMall.GameMallProductGetResponse response =
                        (ImGameCoinMall.GameMallProductGetResponse) objects[0];
                // A response with no productInfo returns null even though its type matched, and
                // this object stays unfilled.
                if (null == response.productInfo) {
                    return null;
                }

                productId = response.productInfo.productId;
                productType = response.productInfo.productType;
                productName = response.productInfo.productName;
                coinPrice = response.productInfo.coinPrice;
                productImage = response.productInfo.productImage;
                productDescription = response.productInfo.productDescription;
                productStatus = response.productInfo.productStatus;
                // The raw bytes are kept beside the decoded extension, so a product whose type the
                // switch does not handle still carries its extension data.
                extensionBytes = response.productInfo.extension;
                remainBoughtTimes = response.productInfo.remainBoughtTimes;
                // Type codes 3 to 6 select the decoder for skin, avatar frame, loading image and
                // lucky box. For any other type nothing is assigned, so a reused instance keeps
                // its earlier extension. Each decoder also returns null for empty or unparsable
                // bytes, so type 4 with a zero-length extension ends with extension null.
                switch (productType) {
                    case 3: // 皮肤
                        extension = SkinExt.fromBytes(response.productInfo.extension);
                        break;
                    case 4: // 头像框
                        extension = AvatarFrameExt.fromBytes(response.productInfo.extension);
                        break;
                    case 5: // 加载图
                        extension = LoadingImageExt.fromBytes(response.productInfo.extension);
                        break;
                    case 6: // 幸运盲盒
                        extension = LuckyBoxExt.fromBytes(response.productInfo.extension);
                        break;
                    default:
                        break;
                }

            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ProductInfo> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * pb bean 2 java bean
     *
     * @param pb ImGameCoinMall.GameMallProductInfo pb bean
     * @return 转换的java bean
     */
    public static ProductInfo fromPb(ImGameCoinMall.GameMallProductInfo pb) {
        // Null input gives null, which fromPbArray skips.
        if (null == pb) {
            return null;
        }

        ProductInfo data = new ProductInfo();
        data.productId = pb.productId;
        data.productType = pb.productType;
        data.productName = pb.productName;
        data.coinPrice = pb.coinPrice;
        data.productImage = pb.productImage;
        data.productDescription = pb.productDescription;
        data.productStatus = pb.productStatus;
        data.extensionBytes = pb.extension;
        data.remainBoughtTimes = pb.remainBoughtTimes;
        // This uses the same type-to-decoder mapping as parseResponse, so the two switches must
        // change together when a product type is added.
        switch (data.productType) {
            case 3: // 皮肤
                data.extension = SkinExt.fromBytes(pb.extension);
                break;
            case 4: // 头像框
                data.extension = AvatarFrameExt.fromBytes(pb.extension);
                break;
            case 5: // 加载图
                data.extension = LoadingImageExt.fromBytes(pb.extension);
                break;
            case 6: // 幸运盲盒
                data.extension = LuckyBoxExt.fromBytes(pb.extension);
                break;
            default:
                break;
        }

        return data;
    }

    /**
     * pb bean 2 java bean
     *
     * @param pbs GameMallProductInfo[] pb 数组
     * @return 转换的java bean集合
     */
    public static List<ProductInfo> fromPbArray(ImGameCoinMall.GameMallProductInfo[] pbs) {
        // A null or empty array gives null, not an empty list. Otherwise each element is converted
        // in order and those that come back null are left out.
        if (null == pbs || pbs.length == 0) {
            return null;
        } else {
            List<ProductInfo> data = new ArrayList<>();
            for (int i = 0; i < pbs.length; i++) {
                ProductInfo item = fromPb(pbs[i]);
                if (null != item) {
                    data.add(item);
                }
            }
            return data;
        }
    }

}
