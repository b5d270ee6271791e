/*
 * Describes one user's profile, with a plain getter and setter per field and Gson keys equal to
 * the field names. It is filled field by field through setters, so any field never set keeps its
 * Java default: null for strings, 0 for ints and false for the flag.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserInfoParams {
    /**
     * Serialized as uid, unlike the userId key used by the request parameter classes.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("name")
    private String name;
    @SerializedName("gender")
    private int gender;
    @SerializedName("headImage")
    private String headImage;
    @SerializedName("year")
    private int year;
    @SerializedName("relation")
    private int relation;
    /**
     * Gson reads and writes this field under the annotated key isVip, while the setter's parameter
     * is named vip.
     */
    @SerializedName("isVip")
    private boolean isVip;
    //头像框
    @SerializedName("headFrame")
    private String headFrame;
    //用户等级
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

    public String getName() {
        return name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getRelation() {
        return relation;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public String getHeadFrame() {
        return headFrame;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
