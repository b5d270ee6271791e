/*
 * Represents one travel photo and converts between the protobuf TravelPhoto message, an Android
 * Parcel and, through toBytes, serialized protobuf bytes for use as chat message content. The
 * friend is kept only as friendUid, so toBytes rebuilds a User from that uid. listFromPhotos turns
 * a response's photo array into a list of these objects.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.subbus.chat.data.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class TravelPhotoData implements Parcelable, MessageContent {
    public long photoId;
    public long friendUid;
    public String photoUrl;
    public String photoDesc;
    public long photoTime;
    public String address;
    public String province;
    public String city;

    public TravelPhotoData() {

    }

    /**
     * travelPhoto and its friend must both be non-null, since both are dereferenced without a
     * check.
     */
    public TravelPhotoData(ImGameFriendTravel.TravelPhoto travelPhoto) {
        photoTime = travelPhoto.photoTime;
        province = travelPhoto.province;
        photoDesc = travelPhoto.photoDesc;
        city = travelPhoto.city;
        address = travelPhoto.address;
        photoId = travelPhoto.photoId;
        photoUrl = travelPhoto.photoUrl;
        friendUid = travelPhoto.friend.uid;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: photoTime, province, photoDesc,
     * city, address, photoId, photoUrl, friendUid. Changing one side without the other shifts
     * every later value.
     */
    protected TravelPhotoData(Parcel in) {
        photoTime = in.readLong();
        province = in.readString();
        photoDesc = in.readString();
        city = in.readString();
        address = in.readString();
        photoId = in.readLong();
        photoUrl = in.readString();
        friendUid = in.readLong();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoTime);
        dest.writeString(province);
        dest.writeString(photoDesc);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeLong(photoId);
        dest.writeString(photoUrl);
        dest.writeLong(friendUid);
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.TravelPhoto travelPhoto = new ImGameFriendTravel.TravelPhoto();
        travelPhoto.photoTime = photoTime;
        travelPhoto.province = province;
        travelPhoto.photoDesc = photoDesc;
        travelPhoto.city = city;
        travelPhoto.address = address;
        travelPhoto.photoId = photoId;
        travelPhoto.photoUrl = photoUrl;
        ImBasic.User user = new ImBasic.User();
        user.uid = friendUid;
        user.appId = 3;
        travelPhoto.friend = user;
        // MessageNano.toByteArray encodes the filled message in protobuf wire format.
        return MessageNano.toByteArray(travelPhoto);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<TravelPhotoData> CREATOR = new TravelPhotoDataCreator();

    /**
     * Returns null for a null or empty array and skips null elements. An array of three with one
     * null yields a list of two, and an all-null array yields an empty list rather than null.
     */
    public static List<TravelPhotoData> listFromPhotos(ImGameFriendTravel.TravelPhoto[] photos) {
        if (photos == null || photos.length == 0) {
            return null;
        }
        List<TravelPhotoData> list = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] == null) {
                continue;
            }
            list.add(new TravelPhotoData(photos[i]));
        }
        return list;
    }

}
