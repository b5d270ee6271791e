/*
 * Holds one incoming invite push as plain fields and carries it between Android components as a
 * Parcelable. It is filled either from an ImGameInvite.GameInvitePush message or from a Parcel
 * that writeToParcel produced. The inherited linkMicId and medieEngineType travel with the
 * subclass fields. Several accessors return the same field under different names: inviteSeq,
 * payload and inviterUid each back more than one getter. The handled flag starts false, changes
 * only through setHandled and survives parceling.
 */
package com.kwai.sogame.subbus.linkmic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.combus.account.MyAccountManager;

/**
 * @see ImGameInvite.GameInvitePush
 */
public class MicInvitePushModel extends InviteModelBase implements Parcelable {

    // parcelable
    public static final Parcelable.Creator<MicInvitePushModel> CREATOR = new Parcelable.Creator<MicInvitePushModel>() {
        @Override
        public MicInvitePushModel createFromParcel(Parcel source) {
            return new MicInvitePushModel(source);
        }

        @Override
        public MicInvitePushModel[] newArray(int size) {
            return new MicInvitePushModel[size];
        }
    };
    /**
     * Set only by the constructors; no setter exists, so these fields are fixed once built.
     */
    private long inviterUid;
    private int callType;
    private String payload;
    private String inviteSeq;
    /**
     * Defaults to false both here and for a model built from a push; only setHandled or a parcel
     * written after setHandled(true) makes it true.
     */
    private boolean handled = false;
    private long chatRoomId;

    /**
     * A null message leaves every field at its default: zero numbers, null strings and handled
     * false.
     */
    public MicInvitePushModel(ImGameInvite.GameInvitePush imModel) {
        if (imModel != null) {
            // The inviter is read through a nested object, so the message must carry a non-null
            // inviter.
            inviterUid = imModel.inviter.uid;
            callType = imModel.callType;
            payload = imModel.payload;
            inviteSeq = imModel.inviteSeq;
            linkMicId = imModel.linkMicId;
            medieEngineType = imModel.medieEngineType;
            chatRoomId = imModel.chatRoomId;
        }
    }

    /**
     * Private so that only CREATOR rebuilds a model from a parcel.
     */
    private MicInvitePushModel(Parcel in) {
        readFromParcel(in);
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public int getCallType() {
        return callType;
    }

    public String getPayload() {
        return payload;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel exactly, inherited fields first, since a Parcel is
     * read back positionally; reordering one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.linkMicId);
        dest.writeInt(this.medieEngineType);

        dest.writeLong(this.inviterUid);
        dest.writeInt(this.callType);
        dest.writeString(this.payload);
        dest.writeString(this.inviteSeq);
        // Parcel has no boolean writer used here, so the flag goes out as 1 or 0.
        dest.writeInt(this.handled ? 1 : 0);
        dest.writeLong(this.chatRoomId);
    }

    private void readFromParcel(Parcel source) {
        this.linkMicId = source.readString();
        this.medieEngineType = source.readInt();
        this.inviterUid = source.readLong();
        this.callType = source.readInt();
        this.payload = source.readString();
        this.inviteSeq = source.readString();
        // Only the value 1 reads back as true; any other int gives false.
        this.handled = (source.readInt() == 1);
        this.chatRoomId = source.readLong();

    }

    /** The invite's id: its inviteSeq. */
    public String getId() {
        return inviteSeq;
    }

    /**
     * Same value as getId; both return inviteSeq.
     */
    public String getInviteId() {
        return inviteSeq;
    }

    /** What the inviter passed along: the payload. */
    public String getInviteData() {
        return payload;
    }

    /**
     * Same value as getInviteData; both return payload.
     */
    public String getExtra() {
        return payload;
    }

    public long getInviterId() {
        return inviterUid;
    }

    /**
     * getInviterId, getFromUser and getTargetId all return inviterUid.
     */
    public long getFromUser() {
        return inviterUid;
    }

    public long getTargetId() {
        return inviterUid;
    }

    /** The invited user: the signed-in one. */
    public long getToUser() {
        return MyAccountManager.getInstance().getUserId();
    }

    /** The chat room the invite came from; 0 for a one-to-one call. */
    public long getRoomId() {
        return chatRoomId;
    }

    /** An invite that its call page has taken (handled) is joined when it is accepted. */
    public boolean isAutoAccept() {
        return handled;
    }
}
