/*
 * Describes one mall product and builds it from a GameMallProductInfo in two ways. The static
 * fromPb creates a new instance, while parsePb fills the current instance from the productInfo
 * nested in a GameMallProductGetResponse. Both copy the same fields and keep the raw extension
 * bytes in byteExt. For product types 3 to 6, both also decode those bytes into a typed IMallExt.
 * fromPbArray applies fromPb across a product array.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.mall.data.extension.AvatarFrameProductExt;
import com.kwai.sogame.subbus.mall.data.extension.IMallExt;
import com.kwai.sogame.subbus.mall.data.extension.LoadingImageProductExt;
import com.kwai.sogame.subbus.mall.data.extension.LuckyBoxProductExt;
import com.kwai.sogame.subbus.mall.data.extension.SkinProductExt;

import java.util.ArrayList;
import java.util.List;

public class MallProductInfo implements IPBParse<MallProductInfo>{

    public String id;
    public String name;
    public String image;
    public String desc;
    public int type;
    public long price;
    public int status;
    /**
     * Raw extension bytes, kept for every type, including types with no parser.
     */
    public byte[] byteExt;
    /**
     * Typed view of byteExt. It is set only for types 3 to 6, and then holds whatever that type's
     * parse method returns.
     */
    public IMallExt ext;
    public int remainBuyCount;

    /**
     * Returns a new instance, or null for null input. For example, a product of type 4 gets ext
     * from AvatarFrameProductExt.parse, while one of type 2 keeps ext null but still has byteExt.
     */
    public static MallProductInfo fromPb(ImGameCoinMall.GameMallProductInfo pbInfo){
        if (pbInfo == null) {
            return null;
        }
        MallProductInfo info = new MallProductInfo();
        info.id = pbInfo.productId;
        info.type = pbInfo.productType;
        info.name = pbInfo.productName;
        info.price = pbInfo.coinPrice;
        info.image = pbInfo.productImage;
        info.desc = pbInfo.productDescription;
        info.status = pbInfo.productStatus;
        info.byteExt = pbInfo.extension;
        info.remainBuyCount = pbInfo.remainBoughtTimes;

        // product type decides how the extension bytes are parsed
        switch (info.type) {
            case 3:
                info.ext = SkinProductExt.parse(pbInfo.extension);
                break;
            case 4:
                info.ext = AvatarFrameProductExt.parse(pbInfo.extension);
                break;
            case 5:
                info.ext = LoadingImageProductExt.parse(pbInfo.extension);
                break;
            case 6:
                info.ext = LuckyBoxProductExt.parse(pbInfo.extension);
                break;
            // Any other type, such as 0 or 7, gets no extension object.
            default:
                break;
        }
        return info;
    }

    /**
     * Returns null for a null or empty array, not an empty list. Null elements are dropped, so the
     * list holds only non-null products.
     */
    public static List<MallProductInfo> fromPbArray(ImGameCoinMall.GameMallProductInfo[] pbArray){
        if (pbArray == null || pbArray.length == 0) {
            return null;
        }
        List<MallProductInfo> infoList = new ArrayList<>();
        for (int i = 0; i < pbArray.length; i++) {
            MallProductInfo info = MallProductInfo.fromPb(pbArray[i]);
            if (info != null) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * Changes and returns this instance rather than a new one. It returns null, with no field
     * changed, when objs is empty, when objs[0] is not a GameMallProductGetResponse, or when that
     * response has no productInfo.
     */
    @Override
    public MallProductInfo parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameCoinMall.GameMallProductGetResponse) {
            ImGameCoinMall.GameMallProductGetResponse response = (ImGameCoinMall.GameMallProductGetResponse) objs[0];
            if (response.productInfo != null) {
                id = response.productInfo.productId;
                type = response.productInfo.productType;
                name = response.productInfo.productName;
                price = response.productInfo.coinPrice;
                image = response.productInfo.productImage;
                desc = response.productInfo.productDescription;
                status = response.productInfo.productStatus;
                byteExt = response.productInfo.extension;
                remainBuyCount = response.productInfo.remainBoughtTimes;

                // Uses the same type-to-parser mapping as fromPb, so both paths yield the same ext
                // only while the two switches stay alike.
                switch (type) {
                    case 3:
                        ext = SkinProductExt.parse(response.productInfo.extension);
                        break;
                    case 4:
                        ext = AvatarFrameProductExt.parse(response.productInfo.extension);
                        break;
                    case 5:
                        ext = LoadingImageProductExt.parse(response.productInfo.extension);
                        break;
                    // As in fromPb, type 6 here parses the extension bytes into a LuckyBoxProductExt.
                    // The bytes also remain in byteExt.
                    case 6:
                        ext = LuckyBoxProductExt.parse(response.productInfo.extension);
                        break;
                    // For other types ext is not assigned here, so it keeps any value this
                    // instance already held.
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

    /**
     * Always returns null; the static fromPbArray handles arrays.
     */
    @Override
    public ArrayList<MallProductInfo> parsePbArray(Object... objs) {
        return null;
    }
}
