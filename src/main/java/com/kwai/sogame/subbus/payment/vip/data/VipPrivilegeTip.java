/*
 * Holds a VIP privilege tip's image and text, built from an ImGameVip message or from a Parcel,
 * and written back to a Parcel. The fields store crossed values: tipText holds the message's image
 * and tipImage holds its text. The getters read the crossed field, so getTipImage returns the
 * image and getTipText returns the text.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameVip;

/**
 * 功能描述：会员特权提示
 *
 */
public class VipPrivilegeTip implements Parcelable {

    private String tipImage = "";
    private String tipText = "";

    public VipPrivilegeTip(Parcel in) {
        readFromParcel(in);
    }

    /**
     * A null message keeps both fields at their empty-string defaults.
     */
    public VipPrivilegeTip(ImGameVip.VipPrivilegeTip pb) {
        if (pb != null) {
            tipText = pb.vipTipImg;
            tipImage = pb.vipTipTxt;
        }
    }

    public String getTipImage() {
        return tipText;
    }

    public String getTipText() {
        return tipImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tipText is written first and read first in readFromParcel; both methods must keep the
        // same order.
        dest.writeString(this.tipText);
        dest.writeString(this.tipImage);
    }

    public void readFromParcel(Parcel source) {
        this.tipText = source.readString();
        this.tipImage = source.readString();
    }

    public static final Creator<VipPrivilegeTip> CREATOR = new VipPrivilegeTipCreator();
}
