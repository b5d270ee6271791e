/*
 * Status extension holding a numeric type and its decoded payload. fromProto keeps the type of any
 * GameStatusExtension but decodes the raw bytes only for type 1, into
 * ChatRoomOnlineStatusExtensionData. The payload then travels through Parcels via writeParcelable.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameStatus;
import com.kwai.chat.components.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OnlineStatusExtension implements Parcelable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OGT {

    }

    public int type;

    /**
     * Null when the type is not 1, when decoding failed, or when fillFromPb returned null.
     */
    public ExtensionData data;

    public OnlineStatusExtension() {

    }

    public OnlineStatusExtension(Parcel in) {
        type = in.readInt();
        // readParcelable finds the payload's concrete class from the Parcel, so each ExtensionData
        // subclass needs its own CREATOR.
        data = in.readParcelable(OnlineStatusExtension.class.getClassLoader());
    }

    public static final Creator<OnlineStatusExtension> CREATOR = new OnlineStatusExtensionCreator();

    public static OnlineStatusExtension fromProto(ImGameStatus.GameStatusExtension extension) {
        if (extension == null) {
            return null;
        }
        OnlineStatusExtension onlineStatusExtension = new OnlineStatusExtension();
        onlineStatusExtension.type = extension.type;
        try {
            if (extension.type == 1) {
                ImGameStatus.MultiPlayerChatRoomData crd = ImGameStatus.MultiPlayerChatRoomData.parseFrom(extension.data);
                onlineStatusExtension.data = new ChatRoomOnlineStatusExtensionData().fillFromPb(crd);

            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e(e.getMessage());
        }
        return onlineStatusExtension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(data, flags);
    }

    public static abstract class ExtensionData implements Parcelable {

    }
}
