/*
 * Holds one flag, popShow, telling whether a bind pop-up should show. parsePb fills it from the
 * popBind field of the protobuf KuaishouBindPopResponse. The Parcel methods carry it as a single
 * byte.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.PbParser;

import java.io.Serializable;
import java.util.ArrayList;

public class KsPhoneCheckResponse implements Serializable, Parcelable, PbParser<KsPhoneCheckResponse> {

    @SerializedName("popShow")
    public boolean popShow;

    protected KsPhoneCheckResponse(Parcel in) {
        // A non-zero byte means true, matching the 1 or 0 written by writeToParcel.
        popShow = in.readByte() != 0;
    }

    public KsPhoneCheckResponse() {
    }

    public static final Creator<KsPhoneCheckResponse> CREATOR = new KsPhoneCheckResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (popShow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KsPhoneCheckResponse parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameProfile.KuaishouBindPopResponse) {
            ImGameProfile.KuaishouBindPopResponse response =
                    (ImGameProfile.KuaishouBindPopResponse) objs[0];
            popShow = response.popBind;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<KsPhoneCheckResponse> parsePbArray(Object... objs) {
        return null;
    }
}
