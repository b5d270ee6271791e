/*
 * Describes one VIP product: product id, month count, price, discount text and the auto-renew and
 * selected flags. It converts to and from the trade VipItem message, and it is Parcelable so it
 * can be passed between Android components. The list response is parsed through parsePbArray.
 * parseResponse always returns null, so parsePb yields null for any input. VipProductItem wraps
 * these objects for display and changes the selected flag through setSelected.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 功能描述：会员商品
 *
 */
public class VipItemData implements Parcelable, PbParser {

    private String vipProductId;
    private int months;
    private long price;
    private String discount;
    private boolean autoRenew;
    /**
     * The selected flag is the only field that can change after construction, through setSelected,
     * and it is written back by toPb and writeToParcel.
     */
    private boolean selected;

    @Override
    public Object parsePb(Object[] objs) {
        return parseResponse(objs);
    }

    public VipItemData() {

    }

    /**
     * Copies the message field by field; a null message throws a NullPointerException when it is
     * read.
     */
    public VipItemData(ImGameTrade.VipItem pb) {
        vipProductId = pb.vipProductId;
        months = pb.months;
        price = pb.price;
        discount = pb.discount;
        autoRenew = pb.autoRenew;
        selected = pb.selected;
    }

    /**
     * Always returns null, which is all that parsePb can return here.
     */
    public VipItemData parseResponse(Object... objs) {
        return null;
    }

    /**
     * Builds one VipItemData for each VipItem, in the response's order, from a
     * TradeVipListResponse first argument. Any other input gives null rather than an empty list.
     */
    @Override
    public ArrayList<VipItemData> parsePbArray(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameTrade.TradeVipListResponse) {
                ImGameTrade.TradeVipListResponse pb = (ImGameTrade.TradeVipListResponse) objs[0];
                ArrayList<VipItemData> list = new ArrayList<>(pb.vipItem.length);
                for (ImGameTrade.VipItem item : pb.vipItem) {
                    list.add(new VipItemData(item));
                }
                return list;
            }
        }
        return null;
    }

    public String getVipProductId() {
        return vipProductId;
    }

    public int getMonths() {
        return months;
    }

    public long getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds a new VipItem with the same six field values as the constructor reads, so a round
     * trip keeps the current selected state.
     */
    public ImGameTrade.VipItem toPb() {
        ImGameTrade.VipItem pb = new ImGameTrade.VipItem();
        pb.vipProductId = vipProductId;
        pb.months = months;
        pb.price = price;
        pb.discount = discount;
        pb.autoRenew = autoRenew;
        pb.selected = selected;
        return pb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vipProductId);
        dest.writeInt(this.months);
        dest.writeLong(this.price);
        dest.writeString(this.discount);
        dest.writeByte(this.autoRenew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected VipItemData(Parcel in) {
        this.vipProductId = in.readString();
        this.months = in.readInt();
        this.price = in.readLong();
        this.discount = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 written above.
        this.autoRenew = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    /**
     * The Parcelable framework finds this static CREATOR field by name to rebuild instances;
     * VipItemCreator calls the Parcel constructor.
     */
    public static final Creator<VipItemData> CREATOR = new VipItemCreator();
}
