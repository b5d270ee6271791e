/*
 * Holds one auto-renew agreement for display and for passing between screens in a Parcel.
 * Instances are built from a TradeAutoRenewItem proto, either one at a time or through
 * parsePbArray from a list response. Getters then format the stored prices and map the provider
 * code to an icon and a label. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, and CREATOR hands its work to that constructor.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class VipAutoRenewData implements Parcelable, PbParser {
    private String agreementId;
    private String productId;
    private String productName;
    /**
     * Both amounts are divided by 100 for display, so a stored 1999 shows as 19.99.
     */
    private long price;
    private long originPrice;
    private long autoRenewTime;
    private int provider;

    public VipAutoRenewData() {
    }

    public VipAutoRenewData(ImGameTrade.TradeAutoRenewItem proto) {
        agreementId = proto.agreementId;
        productId = proto.productId;
        productName = proto.productName;
        price = proto.price;
        originPrice = proto.originPrice;
        autoRenewTime = proto.autoRenewTime;
        provider = proto.provider;
    }

    @Override
    public VipAutoRenewData parsePb(Object... obj) {
        return null;
    }

    @Override
    public ArrayList<VipAutoRenewData> parsePbArray(Object... obj) {
        // Stays null when no argument is given or the first one is not a list response, so callers
        // get null in that case; a response with no items yields an empty list instead.
        ArrayList<VipAutoRenewData> list = null;

        if (obj != null && obj.length > 0) {
            if (obj[0] instanceof ImGameTrade.TradeAutoRenewListResponse) {
                ImGameTrade.TradeAutoRenewListResponse rsp = (ImGameTrade.TradeAutoRenewListResponse) obj[0];

                // Sized to the item count up front so the list never has to grow while it is
                // filled.
                list = new ArrayList<>(rsp.autoRenewItem.length);

                for (ImGameTrade.TradeAutoRenewItem item : rsp.autoRenewItem) {
                    list.add(new VipAutoRenewData(item));
                }
            }
        }

        return list;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Divides price by 100 and formats it to two decimals, so 1999 becomes "19.99", then places
     * that text into the vip_auto_renew_yuan string.
     */
    public String getPriceText() {
        return AppContext.getContext().getString(R.string.vip_auto_renew_yuan,
                String.format("%.2f", price / 100f));
    }

    public String getDisplayPrice() {
        // With no discount (origin price equal to or below the price) only the actual price is
        // shown; otherwise both go into the multi-price string, origin first, so 3000 and 1999
        // give "30.00" and "19.99".
        if (originPrice <= price) {
            return getPriceText();
        }

        String originPriceStr = String.format("%.2f", originPrice / 100f);
        String priceStr = String.format("%.2f", price / 100f);

        return AppContext.getContext().getString(R.string.vip_auto_renew_multi_yuan,
                originPriceStr, priceStr);
    }

    public long getAutoRenewTime() {
        return autoRenewTime;
    }

    public int getProvider() {
        return provider;
    }

    /**
     * Codes 1 to 3 each select a deposit icon; any other code returns 0, which the holder treats
     * as no icon.
     */
    public int getIconRes() {
        switch (provider) {
            case 1:
                return R.drawable.icon_deposit_wechat;
            case 2:
                return R.drawable.icon_deposit_alipay;
            case 3:
                return R.drawable.icon_deposit_apple;
            default:
                break;
        }

        return 0;
    }

    /**
     * Codes 1 to 3 each map to a payment label, and any other code falls back to the
     * pay_provider_unknown string.
     */
    public String getProviderName() {
        switch (provider) {
            case 1:
                return AppContext.getContext().getString(R.string.pay_wechat);
            case 2:
                return AppContext.getContext().getString(R.string.pay_alipay);
            case 3:
                return AppContext.getContext().getString(R.string.pay_apple);
            default:
                break;
        }

        return AppContext.getContext().getString(R.string.pay_provider_unknown);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout; the Parcel constructor below reads
        // the fields in the same order.
        dest.writeString(this.agreementId);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeLong(this.price);
        dest.writeLong(this.originPrice);
        dest.writeLong(this.autoRenewTime);
        dest.writeInt(this.provider);
    }

    /**
     * Kept non-private so the creator class in this package can rebuild instances from a Parcel.
     */
    protected VipAutoRenewData(Parcel in) {
        this.agreementId = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.price = in.readLong();
        this.originPrice = in.readLong();
        this.autoRenewTime = in.readLong();
        this.provider = in.readInt();
    }

    public static final Parcelable.Creator<VipAutoRenewData> CREATOR = new VipAutoRenewDataCreator();
}
