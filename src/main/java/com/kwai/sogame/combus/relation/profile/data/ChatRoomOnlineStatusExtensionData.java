/*
 * Chat-room payload for an online-status extension: it copies the user uid, owner uid, player ids,
 * topic and room id out of a MultiPlayerChatRoomData message and moves them through Parcels.
 * OnlineStatusExtension creates one and calls fillFromPb when the extension type is 1. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;

import com.kuaishou.im.game.nano.ImGameStatus;

import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomOnlineStatusExtensionData extends OnlineStatusExtension.ExtensionData implements PbParser<ChatRoomOnlineStatusExtensionData> {

    public long userUid;
    public long ownerUid;
    public List<Long> playerUids;
    public String topic;
    public String roomId;

    public ChatRoomOnlineStatusExtensionData() {

    }

    /**
     * Reads fields in the order writeToParcel writes them: the two uids, the topic, the room id,
     * then the player list.
     */
    public ChatRoomOnlineStatusExtensionData(Parcel in) {
        userUid = in.readLong();
        ownerUid = in.readLong();
        topic = in.readString();
        roomId = in.readString();
        // A fresh object has no list yet, so one is created for Parcel.readList to fill.
        if (playerUids == null) {
            playerUids = new ArrayList<>();
        }
        in.readList(playerUids, Long.class.getClassLoader());
    }

    public static final Creator<ChatRoomOnlineStatusExtensionData> CREATOR = new ChatRoomOnlineStatusExtensionDataCreator();

    @Override
    public ChatRoomOnlineStatusExtensionData parsePb(Object... pbData) {
        return fillFromPb(pbData);
    }

    public ChatRoomOnlineStatusExtensionData fillFromPb(Object... pbData) {
        // Returns null for no input, and also when the first element is not a
        // MultiPlayerChatRoomData; on success the fields are filled in place and this object is
        // returned.
        if (pbData== null || pbData.length <= 0) {
            return null;
        }

        if (pbData[0] instanceof ImGameStatus.MultiPlayerChatRoomData) {
            ImGameStatus.MultiPlayerChatRoomData cr = (ImGameStatus.MultiPlayerChatRoomData) pbData[0];
            // A missing user or owner message leaves that uid as it was, which is zero on a fresh
            // object.
            if (cr.user != null) {
                userUid = cr.user.uid;
            }
            if (cr.owner != null) {
                ownerUid = cr.owner.uid;
            }
            topic = cr.topic;
            roomId = cr.roomId;
            // When players is null the previous list, possibly null, is kept.
            if (cr.players != null) {
                playerUids = new ArrayList<>();
                for (long pUid : cr.players) {
                    playerUids.add(pUid);
                }

            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomOnlineStatusExtensionData> parsePbArray(Object... pbData) {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userUid);
        dest.writeLong(ownerUid);
        dest.writeString(topic);
        dest.writeString(roomId);
        dest.writeList(playerUids);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
