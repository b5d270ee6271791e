/*
 * Mutable profile summary for one user, with a numeric id, icon, name, gender, account type,
 * signature, a follow-or-friend flag and a chat room id, each mapped to a JSON key. It has no
 * constructor arguments, so every field starts at its default of 0, false or null until a setter
 * or deserialization fills it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserCard {
    /**
     * Stored as a long here, while UserIdRequest carries a user id as a String.
     */
    @SerializedName("userId")
    private long userId;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("gender")
    private int gender;
    @SerializedName("accountType")
    private int accountType;
    @SerializedName("signature")
    private String signature;
    /**
     * The JSON key and the field are isMyFollowOrFriend, but the accessors are named
     * setFollowOrFriend and isFollowOrFriend.
     */
    @SerializedName("isMyFollowOrFriend")
    private boolean isMyFollowOrFriend;
    @SerializedName("chatRoomId")
    private String chatRoomId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setFollowOrFriend(boolean followOrFriend) {
        isMyFollowOrFriend = followOrFriend;
    }

    public boolean isFollowOrFriend() {
        return isMyFollowOrFriend;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }
}
