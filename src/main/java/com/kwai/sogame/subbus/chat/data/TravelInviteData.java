/*
 * Holds a travel invite card decoded from TravelInviteMessage and encodes it back through toProto
 * and toBytes, writing every field as it stands. Invite status and creation time have setters, so
 * an updated status or time appears in the bytes produced afterwards. A null proto, or the empty
 * constructor, leaves strings null and numbers 0.
 */
package com.kwai.sogame.subbus.chat.data;

import android.support.annotation.IntRange;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TravelInviteData implements MessageContent {

    private String background;
    private String description;
    private long travelId;
    private int inviteStatus;
    private long createTime;
    private String city;
    private String inviteDescription;

    public TravelInviteData() {
    }

    public TravelInviteData(ImGameFriendTravel.TravelInviteMessage proto) {
        if (proto != null) {
            this.background = proto.background;
            this.description = proto.description;
            this.travelId = proto.travelId;
            this.inviteStatus = proto.inviteStatus;
            this.createTime = proto.createTime;
            this.city = proto.city;
            this.inviteDescription = proto.inviteDescription;
        }
    }

    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public long getTravelId() {
        return travelId;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCity() {
        return city;
    }

    public String getInviteDescription() {
        return inviteDescription;
    }

    /**
     * Builds a fresh proto on each call, so setter changes made since the last encoding are
     * reflected.
     */
    public ImGameFriendTravel.TravelInviteMessage toProto() {
        ImGameFriendTravel.TravelInviteMessage proto = new ImGameFriendTravel.TravelInviteMessage();
        proto.background = background;
        proto.description = description;
        proto.travelId = travelId;
        proto.inviteStatus = inviteStatus;
        proto.createTime = createTime;
        proto.city = city;
        proto.inviteDescription = inviteDescription;
        return proto;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(this.toProto());
    }

    /**
     * Declares the range 1 to 2 with source retention, so nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = 2)
    public @interface TIDS {
    }

    /**
     * Plain equality tests on a status value, usable without an instance; for example,
     * isStatusThree(3) is true and isStatusThree(4) is false.
     */
    public static boolean isStatusOne(int inviteStatus) {
        return 1 == inviteStatus;
    }

    public static boolean isStatusThree(int inviteStatus) {
        return 3 == inviteStatus;
    }

    public static boolean isStatusFour(int inviteStatus) {
        return 4 == inviteStatus;
    }
}
