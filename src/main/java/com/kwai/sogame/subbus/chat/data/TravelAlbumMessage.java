/*
 * Holds an album message's title, text and photo copied from their protobuf form, and writes them
 * back into that form as bytes.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

public class TravelAlbumMessage implements MessageContent {
    private String title;
    private String text;
    private TravelPhotoData photo;

    public TravelAlbumMessage(ImGameFriendTravel.DescAndAlbumPhotoMessage source) {
        if (source != null) {
            title = source.title;
            text = source.text;
            // photo stays null when the source has none.
            if (source.photo != null) {
                photo = new TravelPhotoData(source.photo);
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
        ImGameFriendTravel.DescAndAlbumPhotoMessage target = new ImGameFriendTravel.DescAndAlbumPhotoMessage();
        target.title = title;
        target.text = text;
        try {
            // The photo is copied by serializing TravelPhotoData and parsing the bytes again; any
            // exception is swallowed, which leaves target.photo unset while title and text are
            // still encoded.
            target.photo = ImGameFriendTravel.TravelPhoto.parseFrom(photo.toBytes());
        } catch (Exception ignored) {
        }
        return MessageNano.toByteArray(target);
    }
}
