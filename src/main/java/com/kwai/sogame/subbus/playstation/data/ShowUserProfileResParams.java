package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.combus.account.AccountManager;

/**
 * The profile card of a user that a game asked to show: filled in the main process and shown by
 * GameUserInfoView in the game's process.
 */
public class ShowUserProfileResParams {
    @SerializedName("userId")
    public long userId;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("gender")
    public int gender;
    @SerializedName("ageText")
    public String ageText;
    @SerializedName("address")
    public String address;
    @SerializedName("medalImage")
    public String medalImage;
    @SerializedName("followed")
    public boolean followed;
    @SerializedName("friend")
    public boolean friend;
    @SerializedName("level")
    public int level;
    /**
     * True when the card is the current user's own; the card then offers no follow button.
     */
    @SerializedName("self")
    public boolean self;

    public ShowUserProfileResParams(long userId, String avatar, String nickname, int gender, String ageText,
                                    String address, String medalImage, boolean followed, boolean friend, int level) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.ageText = ageText;
        this.address = address;
        this.medalImage = medalImage;
        this.followed = followed;
        this.friend = friend;
        this.level = level;
        this.self = AccountManager.getInstance().isUserId(userId);
    }
}
