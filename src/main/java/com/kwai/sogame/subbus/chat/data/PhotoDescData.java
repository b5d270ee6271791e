/*
 * Carries a title, a text and one album photo decoded from a DescAndAlbumPhotoMessage, with the
 * photo wrapped as TravelPhotoData. toBytes encodes all three back into the same message type.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

/**
 * 相册标题＋图片消息
 */

public class PhotoDescData implements ChatMessageData {
    private String title;
    private String text;
    private TravelPhotoData photo;

    /**
     * photo stays null when the message or its photo is absent.
     */
    public PhotoDescData(ImGameFriendTravel.DescAndAlbumPhotoMessage message) {
        if (message != null) {
            this.title = message.title;
            this.text = message.text;
            if (message.photo != null) {
                photo = new TravelPhotoData(message.photo);
            }
        }
    }

    public String getText() {
        return text;
    }

    public TravelPhotoData getPhoto() {
        return photo;
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.DescAndAlbumPhotoMessage message = new ImGameFriendTravel.DescAndAlbumPhotoMessage();
        message.title = title;
        message.text = text;
        // Copies the photo by encoding the TravelPhotoData and parsing those bytes as a
        // TravelPhoto. If photo is null or parsing throws, the exception is caught and the message
        // is encoded without a photo.
        try {
            message.photo = ImGameFriendTravel.TravelPhoto.parseFrom(photo.toBytes());
        } catch (Exception e) {
        }
        return MessageNano.toByteArray(message);
    }
}
