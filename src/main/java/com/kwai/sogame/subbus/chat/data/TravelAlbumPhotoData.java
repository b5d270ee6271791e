/*
 * Wraps a travel album message, with a title, text and one photo, received as
 * ImGameFriendTravel.DescAndAlbumPhotoMessage, and writes it back to bytes as message content. The
 * photo is held as a TravelPhotoData and turned back into a protobuf TravelPhoto by serializing it
 * with toBytes and parsing the result.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

public class TravelAlbumPhotoData implements IMessageContentData {

    private String title;
    private String text;
    private TravelPhotoData travelPhotoData;

    public TravelAlbumPhotoData(ImGameFriendTravel.DescAndAlbumPhotoMessage descAndAlbumPhotoMessage) {
        if (descAndAlbumPhotoMessage != null) {
            title = descAndAlbumPhotoMessage.title;
            text = descAndAlbumPhotoMessage.text;
            if (descAndAlbumPhotoMessage.photo != null) {
                // Left null when the message carries no photo.
                travelPhotoData = new TravelPhotoData(descAndAlbumPhotoMessage.photo);
            }
        }
    }

    public String getText() {
        return text;
    }

    public TravelPhotoData getTravelPhotoData() {
        return travelPhotoData;
    }

    @Override
    public byte[] toByte() {
        ImGameFriendTravel.DescAndAlbumPhotoMessage descAndAlbumPhotoMessage =
                new ImGameFriendTravel.DescAndAlbumPhotoMessage();
        descAndAlbumPhotoMessage.title = title;
        descAndAlbumPhotoMessage.text = text;
        try {
            // The conversion goes through bytes, toBytes then TravelPhoto.parseFrom; a null
            // travelPhotoData also ends in the catch block below.
            descAndAlbumPhotoMessage.photo = ImGameFriendTravel.TravelPhoto.parseFrom(travelPhotoData.toBytes());
        } catch (Exception e) {
            // photo stays unset when it cannot be converted
        }
        return MessageNano.toByteArray(descAndAlbumPhotoMessage);
    }
}
