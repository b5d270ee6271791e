/*
 * Wraps a FriendRequestRecord with friend-request accessors, builds one from the server's
 * ImGameFriend message, and carries it through Android Parcels. The field getters and setters all
 * read or write a field of the wrapped record, so the record holds the state and the profile is
 * the only value kept outside it. fromProto fills the record. For some find-way types and statuses
 * it also replaces the phone fields with those of a matching local contact. getMessage then picks
 * the display text from those fields. Equality and hashing use only the user id.
 */
package com.kwai.sogame.subbus.relation.friendrquest.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.subbus.relation.friendrquest.db.FriendRequestRecord;
import com.kwai.sogame.combus.relation.localcontact.Contact;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;

/**
 * @desc 好友申请
 */
public class FriendRequest implements Parcelable {

    /**
     * Kept beside the record, not inside it. It is not written to a Parcel, so a parcelled copy
     * has no profile.
     */
    private ProfileCore profile;

    private FriendRequestRecord record;

    public FriendRequest() {
        record = new FriendRequestRecord();
    }

    /**
     * An empty record replaces a null argument, so the accessors never dereference null.
     */
    public FriendRequest(FriendRequestRecord record) {
        if (record != null) {
            this.record = record;
        } else {
            this.record = new FriendRequestRecord();
        }
    }

    /**
     * Returns null when the message or its inner request is missing. Status and seq id come from
     * the outer message. The user id is set only when the user is present, and the find-way fields
     * only when findWay is present; otherwise they keep the new record's defaults. The third-party
     * nickname is copied in every case.
     */
    public static FriendRequest fromProto(ImGameFriend.FriendRequest pbData) {
        if (pbData == null || pbData.request == null) {
            return null;
        }

        FriendRequest request = new FriendRequest();
        request.setStatus(pbData.status);
        request.setSeqId(pbData.request.seqId);
        request.setLeaveMessage(pbData.request.leaveMessage);

        if (pbData.request.user != null) {
            request.setId(pbData.request.user.uid);
        }
        if (pbData.request.findWay != null) {
            request.setFindWayType(pbData.request.findWay.type);

            request.setPhoneNo(pbData.request.findWay.phoneNo);
            // The MD5 arrives as bytes and becomes a String with the platform default charset
            // before it is stored.
            request.setPhoneNoMd5(new String(pbData.request.findWay.phoneNoMd5));
            request.setPhoneBookName(pbData.request.findWay.phoneBookName);
            request.setDiscussionId(pbData.request.findWay.discussionId);
        }
        request.setThirdPartyNickname(pbData.request.thirdPartyNickname);

        // The phone fields are overwritten from a local contact only when isCode5 accepts the
        // find-way type and one of isCode4, isCode1 or isCode3 accepts the status.
        if (pbData.request.findWay != null && FriendRequestEnum.isCode5(pbData.request.findWay.type)) {
            if (FriendRequestEnum.isCode4(pbData.status) || FriendRequestEnum.isCode1(pbData.status)
                    || FriendRequestEnum.isCode3(pbData.status)) {
                // 通过本地联系人找到的好友，用本地联系人的号码和名字更新
                Contact contact = null;
                // The MD5 lookup runs first. The plain number is a fallback, used only when that
                // lookup finds nothing. If neither lookup finds a contact, the server's values
                // stay.
                if (!TextUtils.isEmpty(request.getPhoneNoMd5())) {
                    contact = SingletonManager.getInstance(ContactManager.class)
                            .findContactByPhone(request.getPhoneNoMd5());
                }
                if (contact == null && !TextUtils.isEmpty(request.getPhoneNo())) {
                    contact = SingletonManager.getInstance(ContactManager.class)
                            .findContact(request.getPhoneNo());
                }

                if (contact != null) {
                    // All three phone fields are replaced together, so number, key and name come
                    // from the same contact.
                    request.setPhoneNo(contact.getPhone());
                    request.setPhoneNoMd5(contact.getKey());
                    request.setPhoneBookName(contact.getName());
                }
            }
        }
        return request;
    }

    /**
     * Switches on getStatus, which reads the record's channel field. For 5 with a phone-book name,
     * it formats the contact template with that name. For 15 with a third-party nickname, it
     * formats the other template with the nickname. Any other value, or an empty name, falls back
     * to the leave message.
     */
    public String getMessage() {
        switch (getStatus()) {
            case 5:
                if (!TextUtils.isEmpty(getPhoneBookName())) {
                    return String.format(AppContext.getContext().getString(R.string.friend_request_message_contact),
                            getPhoneBookName());
                }
                break;
            case 15:
                if (!TextUtils.isEmpty(getThirdPartyNickname())) {
                    return String.format(AppContext.getContext().getString(R.string.friend_request_message_kwai),
                            getThirdPartyNickname());
                }
                break;
            default:
                break;
        }

        return getLeaveMessage();
    }

    /**
     * After construction the record is never null, so the id decides: zero or negative means
     * invalid.
     */
    public boolean isValid() {
        return record != null && record.getUserId() > 0;
    }

    public FriendRequestRecord getRecord() {
        return record;
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    public ProfileCore getProfile() {
        return profile;
    }

    public long getId() {
        return record.getUserId();
    }

    public void setId(long id) {
        record.setUserId(id);
    }

    public String getLeaveMessage() {
        return record.getMessage();
    }

    public void setLeaveMessage(String leaveMessage) {
        record.setMessage(leaveMessage);
    }

    /**
     * Reads the record's channel field, which is the field setFindWayType writes.
     */
    public int getStatus() {
        return record.getChannel();
    }

    public void setFindWayType(int type) {
        record.setChannel(type);
    }

    /**
     * Reads the record's status field, which is the field setStatus writes.
     */
    public int getFindWayType() {
        return record.getStatus();
    }

    public void setStatus(int status) {
        record.setStatus(status);
    }

    public long getSeqId() {
        return record.getSeqId();
    }

    public void setSeqId(long seqId) {
        record.setSeqId(seqId);
    }

    public String getPhoneNo() {
        return record.getPhone();
    }

    public void setPhoneNo(String phoneNo) {
        record.setPhone(phoneNo);
    }

    public long getDiscussionId() {
        return record.getDiscussionId();
    }

    public void setDiscussionId(long discussionId) {
        record.setDiscussionId(discussionId);
    }

    public String getPhoneBookName() {
        return record.getContactName();
    }

    public void setPhoneBookName(String phoneBookName) {
        record.setContactName(phoneBookName);
    }

    public String getPhoneNoMd5() {
        return record.getPhoneMd5();
    }

    public void setPhoneNoMd5(String phoneNoMd5) {
        record.setPhoneMd5(phoneNoMd5);
    }

    /**
     * The source type is kept in the record's gender field.
     */
    public int getSourceType() {
        return record.getGender();
    }

    public void setSourceType(int sourceType) {
        record.setGender(sourceType);
    }

    public void setThirdPartyNickname(String third) {
        record.setThirdPartyName(third);
    }

    public String getThirdPartyNickname() {
        return record.getThirdPartyName();
    }

    /**
     * Two requests are equal only when both have a positive user id and the ids match. A request
     * that is not valid equals nothing, not even itself. Seq id, status and message are ignored,
     * so two requests from the same user count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof FriendRequest)) {
            return false;
        }

        if (this.isValid()) {
            FriendRequest other = (FriendRequest) o;
            if (other.isValid()) {
                return record.getUserId() == other.getId();
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it
        // consistent with equals. For example, id 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, which casts to 3.
        long id = getId();
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and the Parcel constructor must read in exactly this
        // order. Profile, source type and third-party nickname are not written.
        dest.writeLong(getId());
        dest.writeString(getLeaveMessage());
        dest.writeInt(getStatus());
        dest.writeInt(getFindWayType());
        dest.writeLong(getSeqId());
        dest.writeString(getPhoneNo());
        dest.writeLong(getDiscussionId());
        dest.writeString(getPhoneBookName());
        dest.writeString(getPhoneNoMd5());
    }

    /**
     * Android finds this static field by name when it rebuilds a FriendRequest from a Parcel.
     */
    public static final Creator<FriendRequest> CREATOR = new FriendRequestCreator();

    /**
     * Reads in writeToParcel's order. The third value was written from getStatus (the record's
     * channel) and goes back through setFindWayType, which writes the channel. The fourth goes
     * back through setStatus. So each record field returns to the field it came from.
     */
    FriendRequest(Parcel in) {
        record = new FriendRequestRecord();
        setId(in.readLong());
        setLeaveMessage(in.readString());
        setFindWayType(in.readInt());
        setStatus(in.readInt());
        setSeqId(in.readLong());
        setPhoneNo(in.readString());
        setDiscussionId(in.readLong());
        setPhoneBookName(in.readString());
        setPhoneNoMd5(in.readString());
    }
}
