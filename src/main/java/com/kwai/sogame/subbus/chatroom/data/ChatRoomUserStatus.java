/*
 * Chat room user state: uid, mic link status, in-game status and a mic-open flag. It can be filled
 * from a multiplayer chat room user status message through parsePb and passed between Android
 * components as a Parcelable. parsePb overwrites this instance and returns it, so one object can
 * be reused.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ChatRoomUserStatus implements Parcelable, PbParser<ChatRoomUserStatus> {
    public long uid;
    public int linkMicStatus;
    public int userInGameStatus;
    public boolean openLinkMic;


    @Override
    public ChatRoomUserStatus parsePb(Object... obj) {
        // Returns null without touching any field when no argument is given or the first one is
        // not a user status message. A matching message must have a non-null user field.
        if (obj != null && obj.length > 0) {
            if (obj[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus multiPlayerChatRoomUserStatus =
                        (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus) obj[0];
                uid = multiPlayerChatRoomUserStatus.user.uid;
                linkMicStatus = multiPlayerChatRoomUserStatus.linkMicStatus;
                userInGameStatus = multiPlayerChatRoomUserStatus.userInGameStatus;
                openLinkMic = multiPlayerChatRoomUserStatus.openLinkMic;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomUserStatus> parsePbArray(Object... obj) {
        return null;
    }

    public ChatRoomUserStatus() {

    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public ChatRoomUserStatus(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<ChatRoomUserStatus> CREATOR = new Creator<ChatRoomUserStatus>() {
        @Override
        public ChatRoomUserStatus createFromParcel(Parcel in) {
            return new ChatRoomUserStatus(in);
        }

        @Override
        public ChatRoomUserStatus[] newArray(int size) {
            return new ChatRoomUserStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(linkMicStatus);
        dest.writeInt(userInGameStatus);
        // The flag is written as 1 or 0, and readFromParcel maps any nonzero int back to true.
        dest.writeInt(openLinkMic ? 1 : 0);
    }

    /**
     * Must read long, int, int, int in exactly the order writeToParcel writes them; reordering
     * either side would shift every following value.
     */
    public void readFromParcel(Parcel parcel) {
        uid = parcel.readLong();
        linkMicStatus = parcel.readInt();
        userInGameStatus = parcel.readInt();
        openLinkMic = parcel.readInt() != 0;
    }
}
