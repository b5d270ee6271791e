/*
 * Wraps a FriendRequest2 record and exposes its fields under friend-request names, such as leave
 * message for message, source type for channel and phone book name for contact name. fromPb builds
 * one from a protobuf request and, for some source types and statuses, swaps in phone details from
 * a matching local contact. getDisplayText picks the text to show, equals and hashCode key on the
 * user id, and parceling writes and reads nine fields in a fixed order.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.combus.relation.friendrquest.db.FriendRequest2;
import com.kwai.sogame.combus.relation.localcontact.Contact;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class FriendRequest implements Parcelable {

    /**
     * Never null: every constructor assigns a record, so the delegating getters and setters need
     * no null check.
     */
    private FriendRequest2 requestData;

    public static final Creator<FriendRequest> CREATOR = new FriendRequestCreator();

    /**
     * Returns null when the outer or inner request is missing. Fields under findWay are copied
     * only when it is present, otherwise source type, phone and discussion fields keep the
     * record's defaults.
     */
    public static FriendRequest fromPb(ImGameFriend.FriendRequest request) {
        if (request == null || request.request == null) {
            return null;
        }
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setStatus(request.status);
        friendRequest.setSeqId(request.request.seqId);
        friendRequest.setLeaveMessage(request.request.leaveMessage);
        if (request.request.user != null) {
            friendRequest.setUserId(request.request.user.uid);
        }
        if (request.request.findWay != null) {
            friendRequest.setSourceType(request.request.findWay.type);
            friendRequest.setPhoneNo(request.request.findWay.phoneNo);
            // The MD5 bytes are kept as a hex string, which the contact lookup below uses as its
            // key.
            friendRequest.setPhoneNoMd5(ByteConvertUtils.bytesToHexStr(request.request.findWay.phoneNoMd5));
            friendRequest.setPhoneBookName(request.request.findWay.phoneBookName);
            friendRequest.setDiscussionId(request.request.findWay.discussionId);
        }
        friendRequest.setNickname(request.request.thirdPartyNickname);
        // The local contact book is consulted only when isStatus5 accepts the find-way type and
        // one of isStatus4, isStatus1 or isStatus3 accepts the status.
        if (request.request.findWay != null && FriendRequestEnum.isStatus5(request.request.findWay.type) && (
                FriendRequestEnum.isStatus4(request.status) ||
                        FriendRequestEnum.isStatus1(request.status) ||
                        FriendRequestEnum.isStatus3(request.status))) {
            Contact contact = null;
            // Looks up by the MD5 key first, then by the raw phone number if that finds nothing;
            // each step is skipped when its string is empty.
            if (!TextUtils.isEmpty(friendRequest.getPhoneNoMd5())) {
                contact = ContactManager.getInstance().findContact(friendRequest.getPhoneNoMd5());
            }

            if (contact == null && !TextUtils.isEmpty(friendRequest.getPhoneNo())) {
                contact = ContactManager.getInstance().findContactByPhone(friendRequest.getPhoneNo());
            }
            // A found contact overwrites phone, key and phone book name with local values; with no
            // match the server values stay.
            if (contact != null) {
                friendRequest.setPhoneNo(contact.getPhone());
                friendRequest.setPhoneNoMd5(contact.getKey());
                friendRequest.setPhoneBookName(contact.getName());
            }
        }
        return friendRequest;
    }


    public FriendRequest() {
        this.requestData = new FriendRequest2();
    }

    /**
     * A null record is replaced with an empty one instead of being stored.
     */
    public FriendRequest(FriendRequest2 requestData) {
        if (requestData != null) {
            this.requestData = requestData;
        } else {
            this.requestData = new FriendRequest2();
        }
    }


    /**
     * Source types 33 and 34 return a from-SNS text built with the qq or wechat string. Types 15
     * and 5 format the nickname or phone book name into a template, but break out to the leave
     * message when that name is empty; e.g. type 5 with an empty phone book name returns
     * getLeaveMessage(), as does any other type.
     */
    public String getDisplayText() {
        switch (getSourceType()) {
            case 33: {
                String name = AppContext.getContext().getString(R.string.qq);
                String text = AppContext.getContext().getString(R.string.cipher_from_sns, name);
                return text;
            }
            case 34: {
                String name = AppContext.getContext().getString(R.string.wechat);
                String text = AppContext.getContext().getString(R.string.cipher_from_sns, name);
                return text;
            }
            case 15: {
                if (!TextUtils.isEmpty(getNickname())) {
                    return String.format(AppContext.getContext().getString
                            (R.string.friend_request_message_kwai), getNickname());
                }
                break;
            }
            case 5: {
                if (!TextUtils.isEmpty(getPhoneBookName())) {
                    return String.format(AppContext.getContext().getString
                            (R.string.friend_request_message_contact), getPhoneBookName());
                }
                break;
            }
            default:
                break;
        }
        return getLeaveMessage();
    }


    /**
     * Valid only with a positive user id, so a request that fromPb built without a user fails.
     */
    public boolean isValid(){
        return requestData!=null && requestData.getUserId()>0 ;
    }

    /**
     * 获取数据
     */
    public FriendRequest2 getRequestData() {
        return requestData;
    }

    //region 对profile的扩展
    private ProfileCore profile;

    /**
     * The profile lives on this wrapper, not in the record, so it is not written to a parcel.
     */
    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    public ProfileCore getProfile() {
        return profile;
    }
    //endregion

    public long getUserId(){
        return this.requestData.getUserId();
    }

    public void setUserId(long userId){
        this.requestData.setUserId(userId);
    }

    public String getLeaveMessage(){
        return this.requestData.getMessage();
    }

    public void setLeaveMessage(String leaveMessage){
        this.requestData.setMessage(leaveMessage);
    }

    public int getSourceType(){
        return this.requestData.getChannel();
    }

    public void setSourceType(int sourceType){
        this.requestData.setChannel(sourceType);
    }

    public int getStatus(){
        return this.requestData.getStatus();
    }

    public void setStatus(int status){
        this.requestData.setStatus(status);
    }

    public long getSeqId(){
        return this.requestData.getSeqId();
    }

    public void setSeqId(long seqId){
        this.requestData.setSeqId(seqId);
    }

    public String getPhoneNo(){
        return this.requestData.getPhone();
    }

    public void setPhoneNo(String phoneNo){
        this.requestData.setPhone(phoneNo);
    }

    public long getDiscussionId(){
        return this.requestData.getDiscussionId();
    }

    public void setDiscussionId(long discussionId){
        this.requestData.setDiscussionId(discussionId);
    }

    public String getPhoneBookName(){
        return this.requestData.getContactName();
    }

    public void setPhoneBookName(String phoneBookName){
        this.requestData.setContactName(phoneBookName);
    }

    public String getPhoneNoMd5(){
        return this.requestData.getPhoneMd5();
    }

    public void setPhoneNoMd5(String phoneNoMd5){
        this.requestData.setPhoneMd5(phoneNoMd5);
    }

    public int getExtraFlag(){
        return this.requestData.getGender();
    }

    public void setExtraFlag(int extraFlag){
        this.requestData.setGender(extraFlag);
    }
    /**
     * Nickname maps to the record's third-party name, which fromPb fills from thirdPartyNickname.
     */
    public void setNickname(String nickname){
        this.requestData.setThirdPartyName(nickname);
    }


    public String getNickname(){
        return this.requestData.getThirdPartyName();
    }

    /**
     * Equal only when both requests are valid and share a user id.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj instanceof FriendRequest){
            if(isValid() && ((FriendRequest)obj).isValid()){
                return this.requestData.getUserId() == ((FriendRequest) obj).getUserId();
            }
        }

        return false;
    }

    /**
     * Folds the 64-bit user id into 32 bits as Long.hashCode does; e.g. id 1 hashes to 1.
     */
    @Override
    public int hashCode() {
        long userId = getUserId();
        return (int) (userId ^ (userId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields in an order the Parcel constructor reads back identically; adding or
     * moving a field means changing both. Nickname and extra flag are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getUserId());
        dest.writeString(getLeaveMessage());
        dest.writeInt(getSourceType());
        dest.writeInt(getStatus());
        dest.writeLong(getSeqId());
        dest.writeString(getPhoneNo());
        dest.writeLong(getDiscussionId());
        dest.writeString(getPhoneBookName());
        dest.writeString(getPhoneNoMd5());
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, or every later value
     * shifts.
     */
    FriendRequest(Parcel in) {
        requestData = new FriendRequest2();
        setUserId(in.readLong());
        setLeaveMessage(in.readString());
        setSourceType(in.readInt());
        setStatus(in.readInt());
        setSeqId(in.readLong());
        setPhoneNo(in.readString());
        setDiscussionId(in.readLong());
        setPhoneBookName(in.readString());
        setPhoneNoMd5(in.readString());
    }
}
