/*
 * Turns a chat room detail message from the server into a plain object that can be passed inside
 * an Android Parcel. fillFromPb accepts the detail message itself or one of six response messages
 * that carry it. It takes the detail out and copies it field by field into this instance, building
 * child objects for users, supported games, the current game and the VIP tip. writeToParcel and
 * the Parcel constructor move the same data between components, and both must list the fields in
 * the same order. getUserCount gives a count of the parsed users that does not fail on null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;

import java.util.ArrayList;
import java.util.List;

/**
 * ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail
 */
public class ChatRoomDetailInfo implements Parcelable, PbParser {

    public long seqId;
    public String roomId;
    public String topic;
    public String linkMicId;
    /**
     * Null until a message with a users list is parsed; getUserCount treats null as zero.
     */
    public List<ChatRoomUserStatus> users;
    public int power;
    public String backgroundImg;
    public int privacyType;
    public int memberLimit;
    public int mediaEngineType;
    public List<ChatRoomSupportedGameItem> gameList;
    public int chatRoomStatus;
    public ChatRoomGameInfo gameInfo;
    public VipPrivilegeTip vipTip;
    public String[] seatNames;
    public int themeType;
    public String announcement;
    public String[] playUrl;
    /**
     * Stays 0 on a new instance when the message has no owner; on a reused instance the earlier
     * value is kept.
     */
    public long ownerUid;

    public String roomOwnerBackground;
    public int gradientColor;
    public int ownerGradientColor;

    @Override
    public Object parsePb(Object[] data) {
        // The array is passed straight through as fillFromPb's varargs, so data[0] is the caller's
        // first element, not the array itself.
        return fillFromPb(data);
    }

    @Override
    public ArrayList<ChatRoomDetailInfo> parsePbArray(Object... data) {
        // Returns null for every input.
        return null;
    }

    /**
     * Returns this after filling it, or null when data is null or empty, or when data[0] is none
     * of the seven accepted types or carries a null detail; in the null case no field changes.
     * Example: a JoinMultiPlayerChatRoomResponse gives its chatRoomDetail, while a bare
     * MultiPlayerChatRoomDetail is used directly.
     */
    public ChatRoomDetailInfo fillFromPb(Object... data) {
        ChatRoomDetailInfo res = null;
        if (data != null && data.length > 0) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail = null;
            // Only data[0] is checked, in this branch order, and extra arguments are ignored;
            // three of the response types name the field roomDetail rather than chatRoomDetail.
            if (data[0] instanceof ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse) {
                ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse resp =
                        (ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse) data[0];
                detail = resp.chatRoomDetail;
            } else if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse resp =
                        (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse) data[0];
                detail = resp.chatRoomDetail;
            } else if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse resp =
                        (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse) data[0];
                detail = resp.roomDetail;
            } else if (data[0] instanceof ImGameMultiPlayerChatRoom.QuickMatchSyncResponse) {
                ImGameMultiPlayerChatRoom.QuickMatchSyncResponse resp =
                        (ImGameMultiPlayerChatRoom.QuickMatchSyncResponse) data[0];
                detail = resp.roomDetail;
            } else if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail) {
                detail = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail) data[0];
            } else if (data[0] instanceof ImGameMultiPlayerChatRoom.QuickMatchResponse) {
                ImGameMultiPlayerChatRoom.QuickMatchResponse resp =
                        (ImGameMultiPlayerChatRoom.QuickMatchResponse) data[0];
                detail = resp.roomDetail;
            } else if (data[0] instanceof ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse) {
                ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse resp =
                        (ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse) data[0];
                detail = resp.chatRoomDetail;
            }

            if (detail != null) {
                res = this;
                this.seqId = detail.seqId;
                this.roomId = detail.roomId;
                if (detail.owner != null) {
                    this.ownerUid = detail.owner.uid;
                }
                this.topic = detail.topic;
                // A new list replaces the old one only when the message has users; each entry is
                // parsed by a fresh ChatRoomUserStatus.
                if (detail.users != null) {
                    this.users = new ArrayList<>();
                    for (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus pb : detail.users) {
                        this.users.add(new ChatRoomUserStatus().parsePb(pb));
                    }
                }
                this.power = detail.power;
                this.backgroundImg = detail.backgroundImg;
                this.privacyType = detail.privacyType;
                this.linkMicId = detail.linkMicId;
                this.mediaEngineType = detail.mediaEngineType;
                // Each game item fills a new ChatRoomSupportedGameItem, which also builds that
                // item's background drawable.
                if (detail.gameList != null) {
                    this.gameList = new ArrayList<>();
                    for (ImGameMultiPlayerChatRoom.MultiPlayerGameItem pb : detail.gameList) {
                        this.gameList.add(new ChatRoomSupportedGameItem().fillFromPb(pb));
                    }
                }
                this.chatRoomStatus = detail.chatRoomStatus;
                // A null gameInfo still becomes a one-element varargs array holding null, which
                // fails the instanceof check, so this field is set to null.
                this.gameInfo = new ChatRoomGameInfo().fillFromPb(detail.gameInfo);
                this.memberLimit = detail.memberLimit;
                this.vipTip = new VipPrivilegeTip(detail.vipTip);
                this.themeType = detail.themeType;
                // The two string arrays are the message's own array objects, assigned by reference
                // rather than copied.
                this.seatNames = detail.seatNames;
                this.announcement = detail.announcement;
                this.roomOwnerBackground = detail.roomOwnerBackground;
                this.gradientColor = detail.gradientColor;
                this.ownerGradientColor = detail.ownerGradientColor;
                this.playUrl = detail.playUrl;
            }
        }

        return res;
    }

    public ChatRoomDetailInfo() {
    }

    /**
     * Zero when no users list has been parsed.
     */
    public int getUserCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly; ownerUid comes right after
        // roomId, not in declaration order, and any new field must go in at the same position in
        // both.
        dest.writeLong(this.seqId);
        dest.writeString(this.roomId);
        dest.writeLong(this.ownerUid);
        dest.writeString(this.topic);
        // writeTypedList stores a null list as a marker, so createTypedArrayList reads it back as
        // null rather than as an empty list.
        dest.writeTypedList(this.users);
        dest.writeInt(this.power);
        dest.writeString(this.backgroundImg);
        dest.writeInt(this.privacyType);
        dest.writeString(this.linkMicId);
        dest.writeInt(this.mediaEngineType);
        dest.writeTypedList(this.gameList);
        dest.writeInt(this.chatRoomStatus);
        dest.writeParcelable(this.gameInfo, flags);
        dest.writeInt(this.memberLimit);
        dest.writeParcelable(this.vipTip, flags);
        dest.writeInt(this.themeType);
        dest.writeStringArray(this.seatNames);
        dest.writeString(this.announcement);
        dest.writeString(this.roomOwnerBackground);
        dest.writeInt(this.gradientColor);
        dest.writeInt(this.ownerGradientColor);
        dest.writeStringArray(this.playUrl);
    }

    /**
     * Reads in the same order as writeToParcel; a single mismatch shifts every later value.
     */
    protected ChatRoomDetailInfo(Parcel in) {
        this.seqId = in.readLong();
        this.roomId = in.readString();
        this.ownerUid = in.readLong();
        this.topic = in.readString();
        this.users = in.createTypedArrayList(ChatRoomUserStatus.CREATOR);
        this.power = in.readInt();
        this.backgroundImg = in.readString();
        this.privacyType = in.readInt();
        this.linkMicId = in.readString();
        this.mediaEngineType = in.readInt();
        this.gameList = in.createTypedArrayList(ChatRoomSupportedGameItem.CREATOR);
        this.chatRoomStatus = in.readInt();
        // gameInfo and vipTip may be null; writeParcelable and readParcelable carry null through
        // unchanged.
        this.gameInfo = in.readParcelable(ChatRoomGameInfo.class.getClassLoader());
        this.memberLimit = in.readInt();
        this.vipTip = in.readParcelable(VipPrivilegeTip.class.getClassLoader());
        this.themeType = in.readInt();
        this.seatNames = in.createStringArray();
        this.announcement = in.readString();
        this.roomOwnerBackground = in.readString();
        this.gradientColor = in.readInt();
        this.ownerGradientColor = in.readInt();
        this.playUrl = in.createStringArray();
    }

    public static final Creator<ChatRoomDetailInfo> CREATOR = new Creator<ChatRoomDetailInfo>() {
        @Override
        public ChatRoomDetailInfo createFromParcel(Parcel source) {
            return new ChatRoomDetailInfo(source);
        }

        @Override
        public ChatRoomDetailInfo[] newArray(int size) {
            return new ChatRoomDetailInfo[size];
        }
    };
}
