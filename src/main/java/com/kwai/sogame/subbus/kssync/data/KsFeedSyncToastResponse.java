/*
 * Holds whether a sync toast should pop and the title it shows. parsePb copies both from the
 * protobuf toast response. writeToParcel stores pop as a byte and then the title, and the Parcel
 * constructor reads them back in that order.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kwai.sogame.combus.data.PbParser;

import java.io.Serializable;
import java.util.ArrayList;

public class KsFeedSyncToastResponse implements PbParser<KsFeedSyncToastResponse>, Serializable, Parcelable {

    @SerializedName("pop")
    public boolean pop;
    @SerializedName("title")
    public String title;

    /**
     * Order must match writeToParcel: the flag byte comes first, then the title string.
     */
    protected KsFeedSyncToastResponse(Parcel in) {
        pop = in.readByte() != 0;
        title = in.readString();
    }

    public KsFeedSyncToastResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (pop ? 1 : 0));
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KsFeedSyncToastResponse parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameKsFeedSync.KuaishouSyncToastResponse) {
            ImGameKsFeedSync.KuaishouSyncToastResponse response =
                    (ImGameKsFeedSync.KuaishouSyncToastResponse) objs[0];
            title = response.title;
            pop = response.pop;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<KsFeedSyncToastResponse> parsePbArray(Object... objs) {
        return null;
    }

    public static final Creator<KsFeedSyncToastResponse> CREATOR =
            new KsFeedSyncToastResponseCreator();
}
