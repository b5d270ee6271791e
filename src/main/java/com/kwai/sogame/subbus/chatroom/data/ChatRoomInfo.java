/*
 * Summarises one chat room for listing, built from the server's MultiPlayerChatRoom message and
 * carried in Parcels. parsePbArray turns a recommendation list response into a list of these, one
 * per non-null room, through the message constructor. fillFromPb fills an existing instance from a
 * single room message. The two copy the same fields the same way, so a field added to one must be
 * added to the other. writeToParcel and readFromParcel must keep the same order, and the Parcel
 * constructor hands all reading to readFromParcel.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * ImGameMultiPlayerChatRoom.MultiPlayerChatRoom
 */
public class ChatRoomInfo implements Parcelable, PbParser {

    public long ownerUid;
    public String roomId;
    public String topic;
    /**
     * Holds only the uid of each linked-mic player in the message, not the whole user.
     */
    public List<Long> linkmicPlayerUids;
    public int totalPlayerCount;
    public String description;
    public String gameIcon;
    public String linkMicId;
    public int mediaEngineType;
    public String tag;

    @Override
    public Object parsePb(Object[] data) {
        return fillFromPb(data);
    }

    /**
     * Returns null unless data[0] is a recommendation list response with at least one room.
     * Example: a response with three rooms, one of them null, yields a list of two.
     */
    @Override
    public ArrayList<ChatRoomInfo> parsePbArray(Object... data) {
        ArrayList<ChatRoomInfo> res = null;
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRecoListResponse) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRecoListResponse resp =
                        (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRecoListResponse) data[0];
                if (resp != null && resp.chatRoom != null && resp.chatRoom.length > 0) {
                    res = new ArrayList<>(resp.chatRoom.length);
                    for (ImGameMultiPlayerChatRoom.MultiPlayerChatRoom pb : resp.chatRoom) {
                        if (pb == null) {
                            continue;
                        }
                        res.add(new ChatRoomInfo(pb));
                    }
                }
            }
        }
        return res;
    }

    /**
     * Returns this for a MultiPlayerChatRoom message, otherwise null with nothing changed; a
     * missing owner or player list leaves the earlier value in place.
     */
    public ChatRoomInfo fillFromPb(Object... data) {
        ChatRoomInfo res = null;
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoom) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoom pb = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoom) data[0];
                res = this;
                if (pb.owner != null) {
                    this.ownerUid = pb.owner.uid;
                }
                this.topic = pb.topic;
                if (pb.linkmicPlayers != null) {
                    this.linkmicPlayerUids = new ArrayList<>();
                    for (ImBasic.User linkmicPlayer : pb.linkmicPlayers) {
                        this.linkmicPlayerUids.add(linkmicPlayer.uid);
                    }
                }
                this.totalPlayerCount = pb.totalPlayerCount;
                this.description = pb.description;
                this.gameIcon = pb.gameIcon;
                this.linkMicId = pb.linkMicId;
                this.mediaEngineType = pb.mediaEngineType;
                this.roomId = pb.roomId;
                this.tag = pb.tag;
            }
        }
        return res;
    }

    public ChatRoomInfo() {
    }

    /**
     * A null message leaves every field at its default of 0 or null.
     */
    public ChatRoomInfo(ImGameMultiPlayerChatRoom.MultiPlayerChatRoom pb) {
        if (pb != null) {
            if (pb.owner != null) {
                this.ownerUid = pb.owner.uid;
            }
            this.topic = pb.topic;
            if (pb.linkmicPlayers != null) {
                this.linkmicPlayerUids = new ArrayList<>();
                for (ImBasic.User linkmicPlayer : pb.linkmicPlayers) {
                    this.linkmicPlayerUids.add(linkmicPlayer.uid);
                }
            }
            this.totalPlayerCount = pb.totalPlayerCount;
            this.description = pb.description;
            this.gameIcon = pb.gameIcon;
            this.linkMicId = pb.linkMicId;
            this.mediaEngineType = pb.mediaEngineType;
            this.roomId = pb.roomId;
            this.tag = pb.tag;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel line for line, with the uid list last.
        dest.writeLong(this.ownerUid);
        dest.writeString(this.roomId);
        dest.writeString(this.topic);
        dest.writeInt(this.totalPlayerCount);
        dest.writeString(this.description);
        dest.writeString(this.gameIcon);
        dest.writeString(this.linkMicId);
        dest.writeString(this.roomId);
        dest.writeInt(this.mediaEngineType);
        dest.writeString(this.tag);
        dest.writeList(this.linkmicPlayerUids);
    }

    public void readFromParcel(Parcel source) {
        this.ownerUid = source.readLong();
        this.roomId = source.readString();
        this.topic = source.readString();
        this.totalPlayerCount = source.readInt();
        this.description = source.readString();
        this.gameIcon = source.readString();
        this.linkMicId = source.readString();
        this.roomId = source.readString();
        this.mediaEngineType = source.readInt();
        this.tag = source.readString();
        // Gives readList a list to fill, since an instance built by the Parcel
        // constructor starts with null.
        if (this.linkmicPlayerUids == null) {
            this.linkmicPlayerUids = new ArrayList<>();
        }
        // readList adds to the given list rather than replacing it, and reads each uid back as a
        // Long.
        source.readList(this.linkmicPlayerUids, Long.class.getClassLoader());
    }

    /**
     * All reading lives in readFromParcel, so an existing instance can be refilled from a Parcel
     * the same way.
     */
    public ChatRoomInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ChatRoomInfo> CREATOR = new Creator<ChatRoomInfo>() {
        @Override
        public ChatRoomInfo createFromParcel(Parcel source) {
            return new ChatRoomInfo(source);
        }

        @Override
        public ChatRoomInfo[] newArray(int size) {
            return new ChatRoomInfo[size];
        }
    };
}
