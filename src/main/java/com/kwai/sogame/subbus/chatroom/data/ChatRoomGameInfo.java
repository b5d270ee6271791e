/*
 * Holds the state of the game running in a chat room, filled from the server's ChatRoomGameInfo
 * message and passed between components as a Parcelable. fillFromPb copies status, id, seat
 * positions, remaining seconds and, through ChatRoomSupportedGameItem.fromItem, the game's
 * descriptor. The message constructor copies the first four only.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ImGameMultiPlayerChatRoom.ChatRoomGameInfo
 */
public class ChatRoomGameInfo implements Parcelable, PbParser {

    public int gameStatus;

    public String gameId;

    /**
     * Keyed by Integer with Long values; fillFromPb and the message constructor store the
     * message's own map object, so it is shared, not copied.
     */
    public Map<Integer, Long> position;

    public int leftSeconds;

    public ChatRoomSupportedGameItem gameItem;

    @Override
    public Object parsePb(Object[] data) {
        return fillFromPb(data);
    }

    @Override
    public ArrayList<ChatRoomGameInfo> parsePbArray(Object... data) {
        return null;
    }

    /**
     * Returns this when data[0] is a ChatRoomGameInfo message, else null with no field changed; a
     * null gameItem in the message leaves gameItem null, because fromItem returns null for it.
     */
    public ChatRoomGameInfo fillFromPb(Object... data) {
        ChatRoomGameInfo res = null;
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameMultiPlayerChatRoom.ChatRoomGameInfo) {
                ImGameMultiPlayerChatRoom.ChatRoomGameInfo pb = (ImGameMultiPlayerChatRoom.ChatRoomGameInfo) data[0];
                res = this;
                this.gameId = pb.gameId;
                this.gameStatus = pb.gameStatus;
                this.position = pb.position;
                this.leftSeconds = pb.leftSeconds;
                this.gameItem = ChatRoomSupportedGameItem.fromItem(pb.gameItem);
            }
        }
        return res;
    }

    public ChatRoomGameInfo(ImGameMultiPlayerChatRoom.ChatRoomGameInfo chatRoomGameInfo) {
        this.gameStatus = chatRoomGameInfo.gameStatus;
        this.gameId = chatRoomGameInfo.gameId;
        this.leftSeconds = chatRoomGameInfo.leftSeconds;
        this.position = chatRoomGameInfo.position;
    }

    public ChatRoomGameInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameStatus);
        dest.writeString(this.gameId);
        // writeMap and readHashMap pair up here; Integer keys and Long values need no app class
        // loader, and after a round trip the map is always a HashMap.
        dest.writeMap(this.position);
        dest.writeInt(this.leftSeconds);
        dest.writeParcelable(this.gameItem, flags);
    }

    protected ChatRoomGameInfo(Parcel in) {
        this.gameStatus = in.readInt();
        this.gameId = in.readString();
        this.position = in.readHashMap(HashMap.class.getClassLoader());
        this.leftSeconds = in.readInt();
        this.gameItem = in.readParcelable(ChatRoomSupportedGameItem.class.getClassLoader());
    }

    public static final Creator<ChatRoomGameInfo> CREATOR = new Creator<ChatRoomGameInfo>() {
        @Override
        public ChatRoomGameInfo createFromParcel(Parcel source) {
            return new ChatRoomGameInfo(source);
        }

        @Override
        public ChatRoomGameInfo[] newArray(int size) {
            return new ChatRoomGameInfo[size];
        }
    };
}
