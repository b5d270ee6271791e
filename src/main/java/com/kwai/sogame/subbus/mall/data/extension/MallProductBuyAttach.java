/*
 * Parcelable copy of a bought product's type and id. It is built from a ProductBoughtAttach and
 * rebuilt from a Parcel through CREATOR.
 */
package com.kwai.sogame.subbus.mall.data.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

public class MallProductBuyAttach implements Parcelable {

    private int productType;

    private String productId;

    public MallProductBuyAttach(ImGameCoinMall.ProductBoughtAttach attach) {
        // A null attach leaves productType at 0 and productId null.
        if (null != attach) {
            productType = attach.productType;
            productId = attach.productId;
        }
    }

    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads the int first and then
        // the string.
        dest.writeInt(this.productType);
        dest.writeString(this.productId);
    }

    protected MallProductBuyAttach(Parcel in) {
        this.productType = in.readInt();
        this.productId = in.readString();
    }

    public static final Creator<MallProductBuyAttach> CREATOR = new MallProductBuyAttachCreator();
}
