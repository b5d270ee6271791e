/*
 * Holds a user's profile for JSON: uid, name, head image, gender, year, relation, VIP flag, head
 * frame and level. Every field is set through a setter, and only uid has a getter, so the values
 * are read back mainly through the JSON form. ErrorResponseParams extends it to add errCode and
 * errMsg beside these fields.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("uid")
    private String uid;

    @SerializedName("name")
    private String name;

    @SerializedName("headImage")
    private String headImage;

    @SerializedName("gender")
    private int gender;

    @SerializedName("year")
    private int year;

    @SerializedName("relation")
    private int relation;

    /**
     * The field is isVip while the setter is setVip; the JSON key stays isVip either way.
     */
    @SerializedName("isVip")
    private boolean isVip;

    @SerializedName("headFrame")
    private String headFrame;

    /**
     * Stored as given; unlike UserInfoResponseParams.add, nothing here caps the value at 999.
     */
    @SerializedName("userLevel")
    private int userLevel;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
